package com.jaldario.taxi.data;

/**
 * A driver of the car, as the dispatch server lists them at the start of a shift (NewsPacket).
 */
public class Driver {
    public int id;
    public String name;
    public String phone;
    public boolean enabled;
    public boolean canAcceptCards;
    public String password;
}
