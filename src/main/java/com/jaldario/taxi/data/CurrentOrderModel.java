/*
 * Wraps the current-order response as Gson reads it: the detailed order, its tariffs as an array,
 * and the taximeter delay, arrive zone and time-to-order numbers. The class has only getters, so
 * its values come from deserialization and cannot be changed through it afterwards.
 */
package com.jaldario.taxi.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class CurrentOrderModel implements Serializable {
    @SerializedName("order")
    private DetailedOrder order;
    @SerializedName("tariffs")
    private Fare[] tariffs;
    @SerializedName("taximeterDelay")
    private int    taximeterDelay;
    @SerializedName("arriveZone")
    private double arriveZone;
    @SerializedName("timeToOrder")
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
