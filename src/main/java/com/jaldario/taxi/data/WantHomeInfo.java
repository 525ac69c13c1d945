package com.jaldario.taxi.data;

/**
 * The want-to-go-home offer that a WantHomeInfoPacket carries as JSON.
 */
public class WantHomeInfo {
    private double cost;

    public double getCost() {
        return cost;
    }
}
