package com.jaldario.taxi.data;

/**
 * One from/to pair of a RangesPacket.
 */
public class RangeEntry {
    public String from;
    public String to;
}
