package com.jaldario.taxi.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The free orders and pre-orders the dispatch server lists (OrdersPacket carries them as JSON).
 */
public class Orders implements Serializable {
    private List<DetailedOrder> orders = new ArrayList<>();
    private List<DetailedOrder> preOrders = new ArrayList<>();

    public List<DetailedOrder> getOrders() {
        return orders;
    }

    public void setOrders(List<DetailedOrder> orders) {
        this.orders = orders;
    }

    public List<DetailedOrder> getPreOrders() {
        return preOrders;
    }

    public void setPreOrders(List<DetailedOrder> preOrders) {
        this.preOrders = preOrders;
    }
}
