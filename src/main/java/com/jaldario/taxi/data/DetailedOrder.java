/*
 * Holds one taxi order as Gson deserializes it: pickup and destination addresses, stop points,
 * prices, payment type, source and client data. The nested Address and StopPoint classes carry
 * address parts and coordinates. The outer class reads and writes Address coordinates directly to
 * build GeoPoints and to update them. setAddress and setAddressTo fill an order from BridgeAddress
 * objects and start it with zero coordinates, so setGeoPoint and setGeoPointTo are needed
 * afterwards to give it a location. getAddressList turns the addresses, comment and first two
 * stops into labeled AddressRow lines, and distance texts come from OrderAddressFormatter.
 */
package com.jaldario.taxi.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.jaldario.location.GeoPoint;
import com.jaldario.taxi.bridge.data.BridgeAddress;
import com.jaldario.taxi.ui.AddressRow;
import com.jaldario.taxi.utils.OrderAddressFormatter;
import com.taptaxi.terminal.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DetailedOrder implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized
     * DetailedOrder data fail to deserialize.
     */
    private static final long serialVersionUID = -3968734013654302986L;

    /**
     * Codes stored in paymentType. Cash is the default when the JSON has no paymentType, and
     * isSourcePartner tests for the partner code.
     */
    public static final byte PAYMENT_TYPE_CASH = 0;
    public static final byte PAYMENT_TYPE_CONTRACT = 1;
    public static final byte PAYMENT_TYPE_BANK_CARD = 2;
    public static final byte PAYMENT_TYPE_PARTNER = 3;


    /**
     * Codes compared with the source field. isSourceApp checks SOURCE_TAPTAXI, and any other
     * number is kept as received.
     */
    public static final int SOURCE_INTERNET       = 1;
    public static final int SOURCE_SMS            = 2;
    public static final int SOURCE_BOOMERANG      = 3;
    public static final int SOURCE_TAPTAXI        = 4;
    public static final int SOURCE_ROBOT          = 5;
    public static final int SOURCE_GETT           = 6;
    public static final int SOURCE_TELEGRAM       = 7;
    public static final int SOURCE_GETT_B2B       = 8;


    /**
     * Gson keeps these initializers when a key is missing, so an order without id reads 0 and one
     * without group reads an empty string. An explicit JSON null still overwrites them.
     */
    @SerializedName("id")
    private int         id       = 0;
    @SerializedName("group")
    private String      group    = "";
    @SerializedName("address")
    private Address     address;
    @SerializedName("addressTo")
    private Address     addressTo;
    @SerializedName("stopPoints")
    private List<StopPoint> stopPoints;
    @SerializedName("client")
    private String      client;
    @SerializedName("time")
    private String      time;
    @SerializedName("orderTime")
    private String      orderTime;
    @SerializedName("comment")
    private String      comment;
    @SerializedName("fixPrice")
    private int         fixPrice;
    @SerializedName("initialFixPrice")
    private int         initialFixPrice;
    @SerializedName("markup")
    private int         markup;
    @SerializedName("estimateCost")
    private int         estimateCost;
    @SerializedName("distance")
    private double      distance;
    @SerializedName("endPlace")
    private String      endPlace;
    @SerializedName("source")
    private int         source;
    @SerializedName("minCostRushHour")
    private double      minCostRushHour;
    @SerializedName("techHelp")
    private boolean     techHelp;
    @SerializedName("withMarkup")
    private boolean     withMarkup;
    @SerializedName("isViewed")
    private boolean     isViewed;
    @SerializedName("withExtraUp")
    private boolean     withExtraUp;
    @SerializedName("contractLimit")
    private double      contractLimit;
    @SerializedName("availableForChatDriver")
    private boolean     availableForChatDriver;
    @SerializedName("tariff")
    private String      tariff;
    @SerializedName("tariffCost")
    private int         tariffCost;
    @SerializedName("paymentType")
    private byte        paymentType = PAYMENT_TYPE_CASH;
    @SerializedName("bonusBalls")
    private int         bonusBalls;
    @SerializedName("clientRating")
    private double      clientRating;
    @SerializedName("clientCategory")
    private String      clientCategory;

    /**
     * Maps the category string to a drawable. SLOW, NORMAL and FAST, in exact case, give their
     * icons. Null, any other text, or lower case such as "fast" give 0, meaning no icon. The null
     * check comes first because a switch on a null String throws.
     */
    @DrawableRes
    public int getClientCategoryIcon() {
        if (getClientCategory() == null) return 0;
        switch (getClientCategory()) {
            case "SLOW":
                return R.drawable.ic_slow;
            case "NORMAL":
                return R.drawable.ic_middle;
            case "FAST":
                return R.drawable.ic_fast;
            default:
                return 0;
        }
    }

    public static enum OrderType {
        newOrder, freeOrder, preOrder, curOrder;
    }

    public int getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getGroup() {
        return group;
    }

    /**
     * Distance text for this order as built by OrderAddressFormatter.formatOrderDistance; an empty
     * result stays empty.
     */
    public String getDistanceToShow(final Context context){
        String distance = OrderAddressFormatter.formatOrderDistance(context,this);
        return distance.length() > 0 ? distance : "";
    }

    /**
     * Distance from the given point to the pickup point. getPoint reads address, so the order
     * needs a pickup address.
     */
    public String getDistanceToShow(final Context context, GeoPoint geoPoint){
        String distance = OrderAddressFormatter.formatDistanceBetween(context,geoPoint,getPoint());
        return distance.length() > 0 ? distance : "";
    }


    /**
     * Address parts plus coordinates. There are no coordinate accessors here, so the outer class
     * reads latitude and longitude directly in getPoint and getPointTo and overwrites them in
     * setGeoPoint and setGeoPointTo.
     */
    public static class Address implements Serializable {
        @SerializedName("city")
        private String city;
        @SerializedName("place")
        private String place;
        @SerializedName("street")
        private String street;
        @SerializedName("building")
        private String building;
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;

        public String getBuilding() {
            return building;
        }

        public String getCity() {
            return city;
        }

        public String getPlace() {
            return place;
        }

        public String getStreet() {
            return street;
        }

        /**
         * Labeled form that drops empty parts. City "A", street "B", building "1" and no place
         * give "city: A, street: B, building: 1".
         */
        @Override
        public String toString() {
            return (!TextUtils.isEmpty(city) ? "city: " + city + ", " : "")
                    + (!TextUtils.isEmpty(place) ? "place: " + place + ", " : "")
                    + (!TextUtils.isEmpty(street) ? "street: " + street : "")
                    + (!TextUtils.isEmpty(building) ?  ", building: " + building : "");
        }
    }

    /**
     * An intermediate stop. Unlike Address, it has getters for its coordinates, a pointNum that is
     * null when the JSON lacks it, and a freePlace text.
     */
    public static class StopPoint implements Serializable {
        @SerializedName("pointNum")
        private Integer pointNum;
        @SerializedName("city")
        private String  city;
        @SerializedName("place")
        private String  place;
        @SerializedName("street")
        private String  street;
        @SerializedName("building")
        private String  building;
        @SerializedName("latitude")
        private double  latitude;
        @SerializedName("longitude")
        private double  longitude;
        @SerializedName("freePlace")
        private String  freePlace;

        public String getBuilding() {
            return building;
        }

        public String getCity() {
            return city;
        }

        public String getPlace() {
            return place;
        }

        public String getStreet() {
            return street;
        }

        public String getFreePlace() {
            return freePlace;
        }

        public Integer getPointNum() {
            return pointNum;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }


        /**
         * Same skipping rules as Address.toString but without labels: city "A", place "P", street
         * "B", building "1" give "A, P, B, 1".
         */
        @Override
        public String toString() {
            return (!TextUtils.isEmpty(city) ? city + ", " : "")
                    + (!TextUtils.isEmpty(place) ? place + ", " : "")
                    + (!TextUtils.isEmpty(street) ? street : "")
                    + (!TextUtils.isEmpty(building) ? ", " + building : "");
        }
    }


    /**
     * True unless the pickup coordinates are the zero point, which an address built by setAddress
     * has until setGeoPoint runs. It throws if address is null, because getPoint reads it.
     */
    public boolean hasCoord() {
        return !getPoint().isZero();
    }

    public Address getAddress() {
        return address;
    }

    public Address getAddressTo() {
        return addressTo;
    }

    public String getClient() {
        return client;
    }

    public String getTime() {
        return time;
    }

    public String getOrderTime() {
        return orderTime;
    }

    /**
     * Pickup address text followed by the formatted distance in parentheses when there is one. The
     * formatter is called even when address is null, and the result is then the empty string.
     */
    public String getAddressToShow(final Context context){
        String zone = OrderAddressFormatter.formatOrderDistance(context,this);
        return this.address != null ? this.address.toString() + (zone.length() > 0 ? " (" + zone + ")" : "") : "";
    }

    /**
     * Builds a new GeoPoint on each call from the pickup coordinates; address must be non-null.
     */
    public GeoPoint getPoint() {
        return new GeoPoint(address.latitude, address.longitude);
    }

    public GeoPoint getPointTo() {
        // an order without a destination has the zero point, which the callers test with isZero
        return addressTo == null ? new GeoPoint() : new GeoPoint(addressTo.latitude, addressTo.longitude);
    }

    public String getComment() {
        return comment;
    }

    public int getFixPrice() {
        return fixPrice;
    }

    /**
     * Any positive fixPrice marks a fixed-price ride. Zero, the value when the JSON omits it,
     * means not fixed.
     */
    public boolean isFixRide() {
        return fixPrice > 0;
    }

    /**
     * Returns initialFixPrice, not the markup field, when withMarkup is set, and 0 otherwise. For
     * example, initialFixPrice 300 with withMarkup true gives 300.
     */
    public int getMarkUpPrice() {
        if (withMarkup) {
            return initialFixPrice;
        } else {
            return 0;
        }
    }

    public int getInitialFixPrice() {
        return initialFixPrice;
    }

    public int getMarkup() {
        return markup;
    }

    public int getEstimateCost() {
        return estimateCost;
    }

    public double getDistance() {
        return distance;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public double getMinCostRushHour() {
        return minCostRushHour;
    }

    public boolean isTechHelp() {
        return techHelp;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public boolean isWithExtraUp() {
        return withExtraUp;
    }

    public boolean isWithMarkup() {
        return withMarkup;
    }

    public boolean isAvailableForChatDriver() {
        return availableForChatDriver;
    }

    public String getTariff() {
        return tariff;
    }

    public int getTariffCost() {
        return tariffCost;
    }

    public byte getPaymentType() {
        return paymentType;
    }

    public boolean isSourceApp() {
        return source == SOURCE_TAPTAXI;
    }

    /**
     * Decided by paymentType being PAYMENT_TYPE_PARTNER, not by the source field.
     */
    public boolean isSourcePartner() {
        return paymentType == PAYMENT_TYPE_PARTNER;
    }

    /**
     * Returns false for every order, whatever source holds.
     */
    public boolean isSourceGett() {
        return false;
    }

    public int getBonusBalls() {
        return bonusBalls;
    }

    public String getClientCategory() {
        return clientCategory;
    }

    public double getClientRating() {
        return clientRating;
    }

    public double getContractLimit() {
        return contractLimit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTariffCost(int tariffCost) {
        this.tariffCost = tariffCost;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public void setAvailableForChatDriver(boolean availableForChatDriver) {
        this.availableForChatDriver = availableForChatDriver;
    }

    public void setContractLimit(double contractLimit) {
        this.contractLimit = contractLimit;
    }

    /**
     * Writes the point's coordinates into the existing pickup Address, so call it after
     * setAddress. It does nothing when there is no address, and the point itself must not be null.
     */
    public void setGeoPoint(GeoPoint point) {
        if (address != null) {
            address.latitude = point.getLatitude();
            address.longitude = point.getLongitude();
        }
    }

    /**
     * Same as setGeoPoint for the destination. With a null addressTo nothing is stored, and
     * getPointTo keeps returning the zero point.
     */
    public void setGeoPointTo(GeoPoint point) {
        if (addressTo!= null) {
            addressTo.latitude = point.getLatitude();
            addressTo.longitude = point.getLongitude();
        }
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFixPrice(int fixPrice) {
        this.fixPrice = fixPrice;
    }

    public void setTechHelp(boolean techHelp) {
        this.techHelp = techHelp;
    }

    public void setWithExtraUp(boolean withExtraUp) {
        this.withExtraUp = withExtraUp;
    }

    public void setWithMarkup(boolean withMarkup) {
        this.withMarkup = withMarkup;
    }

    public void setInitialFixPrice(int initialFixPrice) {
        this.initialFixPrice = initialFixPrice;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setBonusBalls(int bonusBalls) {
        this.bonusBalls = bonusBalls;
    }

    public void setClientCategory(String clientCategory) {
        this.clientCategory = clientCategory;
    }

    public void setClient(String client) {
        this.client = client;
    }

    /**
     * Replaces the pickup with a new Address: street house becomes building, label becomes place
     * and long city becomes city. Coordinates start at 0, so hasCoord is false until setGeoPoint
     * is called. The argument must not be null.
     */
    public void setAddress(BridgeAddress address) {
        this.address = new Address();
        this.address.building = address.getStreetHouse();
        this.address.street = address.getStreet();
        this.address.place = address.getLabel();
        this.address.city = address.getLongCity();
    }

    /**
     * Same mapping as setAddress for the destination. A new Address is created even if addressTo
     * already existed, which drops its coordinates.
     */
    public void setAddressTo(BridgeAddress address) {
        this.addressTo = new Address();
        this.addressTo.building = address.getStreetHouse();
        this.addressTo.street = address.getStreet();
        this.addressTo.place = address.getLabel();
        this.addressTo.city = address.getLongCity();
    }

    public List<StopPoint> getStopPoints() {
        return stopPoints;
    }

    /**
     * Builds display rows in a fixed order: start, optional comment, up to two stops, finish. The
     * pickup address must be set; the destination may be missing.
     */
    public List<AddressRow> getAddressList(){
        List<AddressRow> addressList = new ArrayList<>();

        // First pass; its result is kept only when both street and building are present. City and
        // place are put in front when non-empty, e.g. city "A", no place, street "B", building "1"
        // give "A, B, 1".
        String startAddress = TextUtils.isEmpty(getAddress().getStreet()) || TextUtils.isEmpty(getAddress().getBuilding()) ? "Адрес не указан" :
                                !TextUtils.isEmpty(getAddress().getCity()) && !TextUtils.isEmpty(getAddress().getPlace()) ? getAddress().getCity()+", "+getAddress().getPlace()+", "+getAddress().getStreet()+", "+getAddress().getBuilding() :
                                    !TextUtils.isEmpty(getAddress().getPlace()) ? getAddress().getPlace()+", "+getAddress().getStreet()+", "+getAddress().getBuilding() :
                                        !TextUtils.isEmpty(getAddress().getCity()) ? getAddress().getCity()+", "+getAddress().getStreet()+", "+getAddress().getBuilding() :
                                            getAddress().getStreet()+", "+getAddress().getBuilding();

        // Second pass for the case without street or building. It falls back to "city, place",
        // then place alone, then city alone, and uses the placeholder only when place and city are
        // empty too. For example, city "A", place "P" and no street give "A, P".
        startAddress = TextUtils.isEmpty(getAddress().getStreet()) || TextUtils.isEmpty(getAddress().getBuilding())
                        ? (TextUtils.isEmpty(getAddress().getPlace())
                            ? TextUtils.isEmpty(getAddress().getCity()) ? "Адрес не указан" : getAddress().getCity()
                            :   (TextUtils.isEmpty(getAddress().getCity())
                                    ? getAddress().getPlace()
                                    : getAddress().getCity() + ", " + getAddress().getPlace()
                                )

                        ) : startAddress;

        // Same rules for the destination. The fallback below additionally uses endPlace, so
        // endPlace "Airport::12" gives "Airport". An order without a destination has no addressTo.
        Address to = addressTo != null ? addressTo : new Address();
        // With no addressTo, the empty Address has only null parts, so this pass gives the
        // placeholder and the next pass chooses place, city or endPlace.
        String finalAddress = TextUtils.isEmpty(to.getStreet()) || TextUtils.isEmpty(to.getBuilding()) ? "Адрес не указан" :
                                        !TextUtils.isEmpty(to.getCity()) && !TextUtils.isEmpty(to.getPlace()) ? to.getCity()+", "+to.getPlace()+", "+to.getStreet()+", "+to.getBuilding() :
                                            !TextUtils.isEmpty(to.getPlace()) ? to.getPlace()+", "+to.getStreet()+", "+to.getBuilding() :
                                                !TextUtils.isEmpty(to.getCity()) ? to.getCity()+", "+to.getStreet()+", "+to.getBuilding() :
                                                    to.getStreet()+", "+to.getBuilding();

        // without street and building fall back to place/city, then to the end place text before "::"
        finalAddress = TextUtils.isEmpty(to.getStreet()) || TextUtils.isEmpty(to.getBuilding())
                        ? (TextUtils.isEmpty(to.getPlace())
                            ? TextUtils.isEmpty(to.getCity()) ? (TextUtils.isEmpty(getEndPlace()) ? "Адрес не указан" : (getEndPlace().contains("::") ? getEndPlace().split("::")[0] : getEndPlace())) : to.getCity()
                            :   (TextUtils.isEmpty(to.getCity())
                                ? to.getPlace()
                                : to.getCity() + ", " + to.getPlace()
                            )

                        ) : finalAddress;

        // The start row is always first and the finish row always last; comment and stop rows only
        // appear between them.
        addressList.add(new AddressRow(R.string.taximeter_address_list_start_label,startAddress));
        // A null or empty comment adds no row.
        if(getComment() != null && !getComment().isEmpty()) {
            addressList.add(new AddressRow(R.string.taximeter_address_list_comment_label, getComment()));
        }
        // Only the first two stop points get rows, each formatted by
        // OrderAddressFormatter.formatStopPointAddress; a third or later stop is not listed.
        if(getStopPoints() != null && !getStopPoints().isEmpty()) {
            String stopAddress = OrderAddressFormatter.formatStopPointAddress(getStopPoints().get(0));
            addressList.add(new AddressRow(R.string.taximeter_address_list_stop_label,stopAddress));

            if(getStopPoints().size() > 1){
                stopAddress = OrderAddressFormatter.formatStopPointAddress(getStopPoints().get(1));
                addressList.add(new AddressRow(R.string.taximeter_address_list_stop_2_label,stopAddress));
            }
        }
        addressList.add(new AddressRow(R.string.taximeter_address_list_finish_label,finalAddress));

        return addressList;
    }



    /**
     * Debug text of the main fields. address must be non-null because it is dereferenced here,
     * while addressTo is printed only when present.
     */
    @Override
    public String toString() {
        return "DetailedOrder( address: " + address.toString() + ","
                + (addressTo != null ? "address to: " + addressTo.toString() : "")
                + client + "," + time + "," + orderTime + "," + comment + ", fix: " + fixPrice
                + ", initial fix: " + initialFixPrice + ", tariff: " + tariffCost + ", distance: " + distance + " )";
    }
}
