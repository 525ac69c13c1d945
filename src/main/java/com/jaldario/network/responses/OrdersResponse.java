/*
 * Holds a driver's order lists and current-order status from a server response, and turns each
 * nested order record into bridge objects. Each list getter calls getBridgeOrder once per entry.
 * getBridgeOrder calls toBridgeOrderBase, which calls CurrentOrder.address for every Address it
 * needs. Boxed optional numbers are swapped for sentinels on the way out: -1 for most, 0 for bonus
 * points, so callers get primitives instead of null. Nothing is cached, so every getter call
 * builds fresh objects from the same fields.
 */
package com.jaldario.network.responses;

import androidx.annotation.Nullable;

import com.jaldario.location.GeoPoint;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.constants.BridgeOrderStateChild;
import com.jaldario.taxi.bridge.data.BridgeAddress;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.bridge.data.BridgeOrderBase;
import com.jaldario.taxi.bridge.services.BridgeAuthError;
import com.jaldario.taxi.bridge.services.BridgeRegistrationState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.CounterFormatter;

@SuppressWarnings("unused")
public class OrdersResponse extends BaseResponse {

  /**
   * Boxed so that a missing value stays null; the getter reports null as -1.
   */
  private Integer idCurrentOrder;
  private BridgeOrderState stateCurrentOrder;
  private boolean availableNewMessages;
  /**
   * These three counters are boxed for the same reason and are read back as -1 when null.
   */
  private Long homeOrdersCount;
  private Long homeOrdersLeft;
  private Long homeStatusEnd;
  private String carState;
  /**
   * The four lists hold raw order records and are converted again on every call of their getter; a
   * null or empty list gives a zero-length array, never null.
   */
  private List<CurrentOrder> freeOrders;
  private List<CurrentOrder> newOrders;
  private List<CurrentOrder> reservationOrders;
  private List<CurrentOrder> needApproveReservationOrders;
  private CurrentOrder currentOrder;

  /**
   * -1 is the sentinel for an absent value, so a real -1 from the server cannot be told apart from
   * a missing one.
   */
  private int unboxIntOrMinusOne(final Integer value) {
    return value != null ? value : -1;
  }

  private long unboxLongOrMinusOne(final Long value) {
    return value != null ? value : -1L;
  }

  /**
   * Copies the record field by field into a new BridgeOrderBase. Optional numbers are already
   * sentinels here because the CurrentOrder getters apply them. address() reads its argument
   * directly, so addressFrom and addressTo must both be non-null.
   */
  private BridgeOrderBase toBridgeOrderBase(CurrentOrder currentOrder) {
    final BridgeOrderBase bridgeOrderBase = new BridgeOrderBase();
    bridgeOrderBase.setClientPhone(currentOrder.getClientPhone());
    bridgeOrderBase.setClientName(currentOrder.getClientName());
    bridgeOrderBase.setDesiredTime(currentOrder.getDesiredTime());
    bridgeOrderBase.setAddressFrom(currentOrder.address(currentOrder.getAddressFrom()));
    bridgeOrderBase.setAddressTo(currentOrder.address(currentOrder.getAddressTo()));
    bridgeOrderBase.setCurrentState(currentOrder.getCurrentState());
    bridgeOrderBase.setCurrentStateChild(currentOrder.getCurrentStateChild());
    bridgeOrderBase.setCost(currentOrder.getCost());
    bridgeOrderBase.setTotalDistance(currentOrder.getTotalDistance());
    bridgeOrderBase.setTotalDistanceForDriver(currentOrder.getTotalDistanceForDriver());
    bridgeOrderBase.setBonusBall(currentOrder.getBonusBall());
    bridgeOrderBase.setDistanceToTerminal(currentOrder.getDistanceToTerminal());
    bridgeOrderBase.setDispatcherComment(currentOrder.getDispatcherComment());
    bridgeOrderBase.setOrderId(currentOrder.getOrderId());
    // The taking cost is stored through the execution-cost setter.
    bridgeOrderBase.setCostExecution(currentOrder.getCostTaking());
    bridgeOrderBase.setCostReservation(currentOrder.getCostReservation());
    bridgeOrderBase.setShowFullAddress(currentOrder.isShowFullAddress());
    bridgeOrderBase.setThereAndBackAgain(currentOrder.isThereAndBackAgain());
    bridgeOrderBase.setContract(currentOrder.isContract());
    bridgeOrderBase.setDifferenceStateTime(currentOrder.getDifferenceStateTime());
    bridgeOrderBase.setStateTime(currentOrder.getStateTime());
    // The setter is called only when there is at least one extra address; with null or an empty
    // list, BridgeOrderBase keeps its own default.
    if (currentOrder.getAdditionalAddresses() != null && currentOrder.getAdditionalAddresses().size() > 0) {
      final List<BridgeAddress> additionalAddresses = new ArrayList<>();
      // Keeps the server's order of extra addresses, converting each one the same way as the main
      // addresses.
      for (int i = 0; i < currentOrder.getAdditionalAddresses().size(); i++) {
        additionalAddresses.add(currentOrder.address(currentOrder.getAdditionalAddresses().get(i)));
      }
      bridgeOrderBase.setAdditionalAddresses(additionalAddresses);
    }
    bridgeOrderBase.setTimeForArrival(currentOrder.getTimeForArrival());
    bridgeOrderBase.setTimeForArrivalDecrement(currentOrder.getTimeForArrivalDecrement());
    bridgeOrderBase.setTimeForArrivalDecrementForDriver(currentOrder.getTimeForArrivalDecrementForDriver());
    return bridgeOrderBase;
  }

  /**
   * Builds an auth error from the base response's error code and description, plus the
   * registration state looked up by the car state name.
   */
  public BridgeAuthError getBae() {
    return new BridgeAuthError(getErrorCode(), getErrorDescription(), BridgeRegistrationState.getByName(getCarState()));
  }

  /**
   * Never returns null despite the boxed type: a missing id gives -1, and id 42 gives 42.
   */
  public Integer getIdCurrentOrder() {
    return unboxIntOrMinusOne(this.idCurrentOrder);
  }

  public BridgeOrderState getStateCurrentOrder() {
    return this.stateCurrentOrder;
  }

  public boolean isAvailableNewMessages() {
    return this.availableNewMessages;
  }

  public long getHomeOrdersCount() {
    return unboxLongOrMinusOne(this.homeOrdersCount);
  }

  public long getHomeOrdersLeft() {
    return unboxLongOrMinusOne(this.homeOrdersLeft);
  }

  public long getHomeStatusEnd() {
    return unboxLongOrMinusOne(this.homeStatusEnd);
  }

  public String getCarState() {
    return this.carState;
  }

  /**
   * Produces one BridgeOrder per entry in list order. An entry that is null in the list becomes
   * null in the array, because getBridgeOrder passes null through.
   */
  public BridgeOrder[] getFreeOrders() {
    if (freeOrders != null && !freeOrders.isEmpty()) {
      final int length = freeOrders.size();
      final BridgeOrder[] orders = new BridgeOrder[length];
      for (int i = 0; i < length; i++) {
        orders[i] = getBridgeOrder(freeOrders.get(i));
      }

      return orders;
    } else {
      return new BridgeOrder[0];
    }
  }

  /**
   * Same conversion as getFreeOrders, applied to the new-orders list.
   */
  public BridgeOrder[] getNewOrders() {
    if (newOrders != null && !newOrders.isEmpty()) {
      final int length = newOrders.size();
      final BridgeOrder[] orders = new BridgeOrder[length];
      for (int i = 0; i < length; i++) {
        orders[i] = getBridgeOrder(newOrders.get(i));
      }

      return orders;
    } else {
      return new BridgeOrder[0];
    }
  }

  /**
   * Same conversion as getFreeOrders, applied to the reservation list.
   */
  public BridgeOrder[] getReservationOrders() {
    if (reservationOrders != null && !reservationOrders.isEmpty()) {
      final int length = reservationOrders.size();
      final BridgeOrder[] orders = new BridgeOrder[length];
      for (int i = 0; i < length; i++) {
        orders[i] = getBridgeOrder(reservationOrders.get(i));
      }

      return orders;
    } else {
      return new BridgeOrder[0];
    }
  }

  /**
   * Same conversion as getFreeOrders, applied to the list of reservations awaiting approval.
   */
  public BridgeOrder[] getNeedApproveReservationOrders() {
    if (needApproveReservationOrders != null && !needApproveReservationOrders.isEmpty()) {
      final int length = needApproveReservationOrders.size();
      final BridgeOrder[] orders = new BridgeOrder[length];
      for (int i = 0; i < length; i++) {
        orders[i] = getBridgeOrder(needApproveReservationOrders.get(i));
      }

      return orders;
    } else {
      return new BridgeOrder[0];
    }
  }

  /**
   * Returns null for null input. Otherwise it wraps the converted base and copies several of the
   * base's values into the order's own flat fields: the pickup address and its point, the
   * destination and its point, the client, bonus points, the comment and the id. It inherits
   * toBridgeOrderBase's rule that both addresses must be non-null.
   */
  public BridgeOrder getBridgeOrder(final CurrentOrder currentOrder) {
    if (currentOrder == null) {
      return null;
    }

    final BridgeOrder bridgeOrder = new BridgeOrder();
    final BridgeOrderBase bridgeOrderBase = toBridgeOrderBase(currentOrder);
    bridgeOrder.setBridgeOrderBase(bridgeOrderBase);
    bridgeOrder.setAddress(bridgeOrderBase.getAddressFrom());
    bridgeOrder.setGeoPoint(bridgeOrderBase.getAddressFrom().getGeoPoint());
    // The tariff is the string form of the pre-amount, read back from bridgeOrder after the base
    // has been set.
    bridgeOrder.setTariff(bridgeOrder.getPreAmount() + "");
    bridgeOrder.setAddressTo(bridgeOrderBase.getAddressTo());
    bridgeOrder.setGeoPointTo(bridgeOrderBase.getAddressTo().getGeoPoint());
    bridgeOrder.setClient(bridgeOrderBase.getClientName());
    bridgeOrder.setBonusBalls(bridgeOrderBase.getBonusBall());
    // The desired time is read from bridgeOrder, not from the base, and formatted to text by
    // CounterFormatter.
    bridgeOrder.setTime(CounterFormatter.millisToCanonicalTime(bridgeOrder.getDesiredTime()));
    bridgeOrder.setComment(bridgeOrderBase.getDispatcherComment());
    bridgeOrder.setId(bridgeOrderBase.getOrderId());
    return bridgeOrder;
  }

  /**
   * Null when the response carries no current order.
   */
  @Nullable
  public CurrentOrder getCurrentOrder() {
    return currentOrder;
  }

  /**
   * One order record as received. Primitive fields default to 0 or false when absent, while boxed
   * fields stay null until their getters replace null with a sentinel.
   */
  public static class CurrentOrder implements Serializable {

    private List<Address> additionalAddresses;
    private Address addressFrom;
    private Address addressTo;
    /**
     * Boxed optional fields. bonusBall falls back to 0, and differenceStateTime,
     * distanceToTerminal, stateTime and totalDistanceForDriver fall back to -1.
     */
    private Integer bonusBall;
    private String clientName;
    private String clientPhone;
    private double cost;
    private int costReservation;
    private int costTaking;
    private BridgeOrderState currentState;
    private BridgeOrderStateChild currentStateChild;
    private long desiredTime;
    private Long differenceStateTime;
    private String dispatcherComment;
    private Double distanceToTerminal;
    private long timeForArrival;
    private long timeForArrivalDecrement;
    private long timeForArrivalDecrementForDriver;
    private boolean isContract;
    private int orderId;
    private boolean showFullAddress;
    private Long stateTime;
    private boolean thereAndBackAgain;
    private double totalDistance;
    private Double totalDistanceForDriver;

    /**
     * The private constructor stops other classes from creating records with new.
     */
    private CurrentOrder() { }

    /**
     * Builds two GeoPoints, one from the display coordinates and one from the cost coordinates. A
     * missing coordinate arrives as 0.0 because the fields are primitive.
     */
    BridgeAddress address(final Address address) {
      final BridgeAddress bridgeAddress = new BridgeAddress();
      bridgeAddress.setCoord(new GeoPoint(address.getLatitude(), address.getLongitude()));
      bridgeAddress.setCityName(address.getCity());
      bridgeAddress.setStreet(address.getStreet());
      bridgeAddress.setHouse(address.getHouse());
      bridgeAddress.setPoi(address.getPoi());
      bridgeAddress.setCostCoord(new GeoPoint(address.getCostLatitude(), address.getCostLongitude()));
      bridgeAddress.setComment(address.getComment());
      bridgeAddress.setBigCity(address.isBigCity());
      bridgeAddress.setInexactCoords(address.isInexactCoords());
      return bridgeAddress;
    }

    List<Address> getAdditionalAddresses() {
      return additionalAddresses;
    }

    Address getAddressFrom() {
      return addressFrom;
    }

    Address getAddressTo() {
      return addressTo;
    }

    /**
     * Unlike the other optional numbers, a missing bonus counts as 0 rather than -1.
     */
    int getBonusBall() {
      return bonusBall != null ? bonusBall : 0;
    }

    String getClientName() {
      return clientName;
    }

    String getClientPhone() {
      return clientPhone;
    }

    double getCost() {
      return cost;
    }

    int getCostReservation() {
      return costReservation;
    }

    int getCostTaking() {
      return costTaking;
    }

    BridgeOrderState getCurrentState() {
      return currentState;
    }

    BridgeOrderStateChild getCurrentStateChild() {
      return currentStateChild;
    }

    long getDesiredTime() {
      return desiredTime;
    }

    long getDifferenceStateTime() {
      return differenceStateTime != null ? differenceStateTime : -1;
    }

    String getDispatcherComment() {
      return dispatcherComment;
    }

    double getDistanceToTerminal() {
      return distanceToTerminal != null ? distanceToTerminal : -1;
    }

    long getTimeForArrival() {
      return timeForArrival;
    }

    long getTimeForArrivalDecrement() {
      return timeForArrivalDecrement;
    }

    long getTimeForArrivalDecrementForDriver() {
      return timeForArrivalDecrementForDriver;
    }

    public boolean isContract() {
      return isContract;
    }

    int getOrderId() {
      return orderId;
    }

    boolean isShowFullAddress() {
      return showFullAddress;
    }

    long getStateTime() {
      return stateTime != null ? stateTime : -1;
    }

    boolean isThereAndBackAgain() {
      return thereAndBackAgain;
    }

    double getTotalDistance() {
      return totalDistance;
    }

    double getTotalDistanceForDriver() {
      return totalDistanceForDriver != null ? totalDistanceForDriver : -1;
    }
  }

  /**
   * Address as received. Only comment and poi are normalised; every other value is passed through
   * unchanged.
   */
  private static class Address implements Serializable {

    private String city;
    private String comment;
    private double costLatitude;
    private double costLongitude;
    private String house;
    private double latitude;
    private double longitude;
    private String poi;
    private String street;
    private boolean bigCity;
    private boolean inexactCoords;

    String getCity() {
      return city;
    }

    /**
     * Gives an empty string instead of null, like getPoi. City, street and house may still be
     * null.
     */
    String getComment() {
      return comment != null ? comment : "";
    }

    double getCostLatitude() {
      return costLatitude;
    }

    double getCostLongitude() {
      return costLongitude;
    }

    String getHouse() {
      return house;
    }

    double getLatitude() {
      return latitude;
    }

    double getLongitude() {
      return longitude;
    }

    String getPoi() {
      return poi != null ? poi : "";
    }

    String getStreet() {
      return street;
    }

    boolean isBigCity() {
      return bigCity;
    }

    boolean isInexactCoords() {
      return inexactCoords;
    }
  }
}
