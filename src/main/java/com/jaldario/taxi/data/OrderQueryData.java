package com.jaldario.taxi.data;

/**
 * The body of an OrderQueryPacket, sent as JSON: the query code, the place it asks about (-1 for
 * none) and the orders it names.
 */
public class OrderQueryData {
    private byte query;
    private Integer placeId;
    private String orders;

    public OrderQueryData(byte query, Integer placeId, String orders) {
        this.query = query;
        this.placeId = placeId;
        this.orders = orders;
    }

    public byte getQuery() {
        return query;
    }

    public Integer getPlaceId() {
        return placeId;
    }

    public String getOrders() {
        return orders;
    }
}
