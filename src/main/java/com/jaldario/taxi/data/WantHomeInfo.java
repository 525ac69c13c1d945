package com.jaldario.taxi.data;

/**
 * The want-to-go-home offer that a WantHomeInfoPacket carries as JSON.
 */
public class WantHomeInfo {
    private double cost;
    private double balance;
    private boolean lowBalance;
    private boolean freeRide;
    private int freeRides;
    private int rejections;
    private boolean active;

    public double getCost() {
        return cost;
    }

    public double getBalance() {
        return balance;
    }

    public boolean isLowBalance() {
        return lowBalance;
    }

    public boolean isFreeRide() {
        return freeRide;
    }

    public int getFreeRides() {
        return freeRides;
    }

    public int getRejections() {
        return rejections;
    }

    public boolean isActive() {
        return active;
    }
}
