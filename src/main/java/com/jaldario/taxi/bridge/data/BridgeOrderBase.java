/*
 * Holds the short form of a taxi order: client, route addresses, prices, distances, state and
 * timing values, kept as package-visible fields behind plain getters and setters and serializable
 * as a whole. createOrder fills only the client, route and comment fields and leaves the rest at
 * Java defaults. Two behaviours go beyond storage. The execution and reservation prices are kept
 * as integer hundredths and returned as fractional amounts. Changing the current state clears
 * differenceStateTime.
 */
package com.jaldario.taxi.bridge.data;

import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.constants.BridgeOrderStateChild;

import java.io.Serializable;
import java.util.List;

/**
 * Заказ, краткая версия.
 */
public class BridgeOrderBase implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized orders fail to deserialize.
     */
    private static final long serialVersionUID = -3968734013678302986L;

    /** Доп. адреса */
    List<BridgeAddress> additionalAddresses;
    /** Адрес начала */
    BridgeAddress addressFrom;
    /** Адрес конца */
    BridgeAddress addressTo;
    /** Бонусные баллы */
    int bonusBall;
    /** Имя клиента */
    String clientName;
    /** Телефон клиента */
    String clientPhone;
    /**
     * Fractional price, returned unchanged by getCost, unlike the two integer prices below.
     */
    double cost;
    /**
     * Stored in hundredths: getCostExecution divides by 100.0, so 12345 reads back as 123.45.
     */
    int costExecution;
    /**
     * Same hundredths scaling as costExecution, read through getCostReservation.
     */
    int costReservation;
    /** Текущее состояние */
    BridgeOrderState currentState;
    /** Дочернее состояние (уточняющее состояние) */
    BridgeOrderStateChild currentStateChild;
    /** Желаемое время */
    long desiredTime;
    /** Сбрасывается в 0 при смене состояния */
    long differenceStateTime;
    /** Комментарий диспетчера */
    String dispatcherComment;
    double distanceToTerminal;
    boolean isContract;
    int orderId;
    /** Показывать полные адреса */
    boolean showFullAddress;
    long stateTime;
    /** Маркер, туда-обратно */
    boolean thereAndBackAgain;
    /** Время на прибытия */
    long timeForArrival;
    long timeForArrivalDecrement;
    long timeForArrivalDecrementForDriver;
    /** Общее расстояние */
    double totalDistance;
    /** Общее расстояние для водилы */
    double totalDistanceForDriver;

    /**
     * Orders built here have orderId 0, no state, cost 0 and a null additional-address list until
     * the setters fill them.
     */
    public static BridgeOrderBase createOrder(String clientPhone, String clientName, long desiredTime,
            BridgeAddress addressFrom, BridgeAddress addressTo, String dispatcherComment) {
        BridgeOrderBase order = new BridgeOrderBase();
        order.clientPhone = clientPhone;
        order.clientName = clientName;
        order.desiredTime = desiredTime;
        order.addressFrom = addressFrom;
        order.addressTo = addressTo;
        order.dispatcherComment = dispatcherComment;
        return order;
    }

    public List<BridgeAddress> getAdditionalAddresses() {
        return additionalAddresses;
    }

    public BridgeAddress getAddressFrom() {
        return addressFrom;
    }

    public BridgeAddress getAddressTo() {
        return addressTo;
    }

    public int getBonusBall() {
        return bonusBall;
    }

    public String getClientName() {
        return clientName;
    }

    public double getCost() {
        return cost;
    }

    /**
     * The division is floating-point, so a stored 5 yields 0.05 rather than being truncated to 0.
     */
    double getCostExecution() {
        return costExecution / 100.0;
    }

    double getCostReservation() {
        return costReservation / 100.0;
    }

    public BridgeOrderState getCurrentState() {
        return currentState;
    }

    BridgeOrderStateChild getCurrentStateChild() {
        return currentStateChild;
    }

    /**
     * Builds multi-line text for logs. Addresses and state appear through their own toString, and
     * null fields print as the word null.
     */
    public String getDebugString() {
        return "Информация о заказе\n"
            + "--Клиент: " + clientName + "\n"
            + "--Состояние: " + currentState + "\n"
            + "--orderId=" + orderId + "\n"
            + "От: " + addressFrom + "\n"
            + "До: " + addressTo + "\n"
            + "Стоимость: " + cost + "\n"
            + "Расстояние: " + totalDistance + "\n"
            + "Время: " + desiredTime + "\n"
            + "Комментарий: " + dispatcherComment + "\n"
            + "distanceToTerminal: " + distanceToTerminal
            + "\n";
    }

    long getDesiredTime() {
        return desiredTime;
    }

    long getDifferenceStateTime() {
        return differenceStateTime;
    }

    /**
     * Null becomes an empty string so callers can append or compare without a null check; the
     * other String getters do not do this.
     */
    public String getDispatcherComment() {
        return dispatcherComment == null ? "" : dispatcherComment;
    }

    public double getDistanceToTerminal() {
        return distanceToTerminal;
    }

    public int getOrderId() {
        return orderId;
    }

    long getStateTime() {
        return stateTime;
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

    public double getTotalDistance() {
        return totalDistance;
    }

    double getTotalDistanceForDriver() {
        return totalDistanceForDriver;
    }

    public boolean isContract() {
        return isContract;
    }

    public boolean isShowFullAddress() {
        return showFullAddress;
    }

    boolean isThereAndBackAgain() {
        return thereAndBackAgain;
    }

    public void setAdditionalAddresses(List<BridgeAddress> additionalAddresses) {
        this.additionalAddresses = additionalAddresses;
    }

    public void setAddressFrom(BridgeAddress addressFrom) {
        this.addressFrom = addressFrom;
    }

    public void setAddressTo(BridgeAddress addressTo) {
        this.addressTo = addressTo;
    }

    public void setBonusBall(int bonusBall) {
        this.bonusBall = bonusBall;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    /**
     * The field keeps the "is" prefix while this setter drops it; the getter isContract reads the
     * same field.
     */
    public void setContract(boolean contract) {
        isContract = contract;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCostExecution(int costExecution) {
        this.costExecution = costExecution;
    }

    public void setCostReservation(int costReservation) {
        this.costReservation = costReservation;
    }

    /**
     * differenceStateTime is reset only when the new state is a different reference from the
     * stored one, so setting the same state again keeps the running value. Call
     * setDifferenceStateTime after this setter, not before, or a state change wipes the value just
     * set.
     */
    public void setCurrentState(BridgeOrderState currentState) {
        if (this.currentState != currentState) {
            differenceStateTime = 0;
        }
        this.currentState = currentState;
    }

    public void setCurrentStateChild(BridgeOrderStateChild currentStateChild) {
        this.currentStateChild = currentStateChild;
    }

    public void setDesiredTime(long desiredTime) {
        this.desiredTime = desiredTime;
    }

    /**
     * Overwrites the counter directly; a later setCurrentState with a new state sets it back to 0.
     */
    public void setDifferenceStateTime(long differenceStateTime) {
        this.differenceStateTime = differenceStateTime;
    }

    public void setDispatcherComment(String dispatcherComment) {
        this.dispatcherComment = dispatcherComment;
    }

    public void setDistanceToTerminal(double distanceToTerminal) {
        this.distanceToTerminal = distanceToTerminal;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setShowFullAddress(boolean showFullAddress) {
        this.showFullAddress = showFullAddress;
    }

    public void setStateTime(long stateTime) {
        this.stateTime = stateTime;
    }

    public void setThereAndBackAgain(boolean thereAndBackAgain) {
        this.thereAndBackAgain = thereAndBackAgain;
    }

    public void setTimeForArrival(long timeForArrival) {
        this.timeForArrival = timeForArrival;
    }

    public void setTimeForArrivalDecrement(long timeForArrivalDecrement) {
        this.timeForArrivalDecrement = timeForArrivalDecrement;
    }

    public void setTimeForArrivalDecrementForDriver(long timeForArrivalDecrementForDriver) {
        this.timeForArrivalDecrementForDriver = timeForArrivalDecrementForDriver;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalDistanceForDriver(double totalDistanceForDriver) {
        this.totalDistanceForDriver = totalDistanceForDriver;
    }
}
