package com.jaldario.taxi.data;

import java.io.Serializable;

import json.JsonFieldName;

public class CurrentOrderModel implements Serializable {
    @JsonFieldName("order")
    private DetailedOrder order;
    @JsonFieldName("tariffs")
    private Fare[] tariffs;
    @JsonFieldName("taximeterDelay")
    private int    taximeterDelay;
    @JsonFieldName("arriveZone")
    private double arriveZone;
    @JsonFieldName("timeToOrder")
    private int    timeToOrder;

    public double getArriveZone() {
        return arriveZone;
    }

    public DetailedOrder getOrder() {
        return order;
    }

    public Fare[] getTariffs() {
        return tariffs;
    }

    public int getTaximeterDelay() {
        return taximeterDelay;
    }

    public int getTimeToOrder() {
        return timeToOrder;
    }
}
