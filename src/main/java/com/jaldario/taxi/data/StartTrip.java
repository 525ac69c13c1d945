package com.jaldario.taxi.data;

import com.jaldario.location.GeoPoint;

/**
 * The start of a metered trip, sent as JSON by StartTripPacket: start time in seconds, the fare's
 * prices, the tariff, the order and the start point.
 */
public class StartTrip {
    private int timeStart;
    private Cost cost = new Cost();
    private short tariffId;
    private int orderId;
    private double latitude;
    private double longitude;

    public StartTrip() {
    }

    public StartTrip(int time, int fix, int posadka, int stoyanka, int km, short tariffId, int orderId,
                     GeoPoint startPoint) {
        this.timeStart = time;
        this.cost.fixPrice = fix;
        this.cost.start = posadka;
        this.cost.stay = stoyanka;
        this.cost.km = km;
        this.tariffId = tariffId;
        this.orderId = orderId;
        // Without a fix yet the start point stays empty (0, 0), as EndTripPacket does for its stop point.
        if (startPoint != null) {
            this.latitude = startPoint.getLatitude();
            this.longitude = startPoint.getLongitude();
        }
    }

    public int getTimeStart() {
        return timeStart;
    }

    public Cost getCost() {
        return cost;
    }

    public short getTariffId() {
        return tariffId;
    }

    public int getOrderId() {
        return orderId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The fare's prices: boarding (start), waiting (stay), fixed price and per kilometre. */
    public static class Cost {
        private int start;
        private int stay;
        private int fixPrice;
        private int km;

        public int getStart() {
            return start;
        }

        public int getStay() {
            return stay;
        }

        public int getFixPrice() {
            return fixPrice;
        }

        public int getKm() {
            return km;
        }
    }
}
