package com.jaldario.taxi.data;

/**
 * One entry of an item list. ItemsPacket sends type and id; ItemArrayPacket sends kind and label.
 */
public class ItemEntry {
    public byte type;
    public String id;
    public byte kind;
    public String label;
}
