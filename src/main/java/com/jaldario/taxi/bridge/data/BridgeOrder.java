/*
 * An order whose data live in a BridgeOrderBase, which Gson fills from the "bridgeOrderBase" key.
 * Nearly every getter forwards to that base, so the base must be set, by deserialization or
 * setBridgeOrderBase, before any getter is called. State checks combine the current state with the
 * optional child state. toString appends the base's debug text and falls back to the exception
 * text if building it fails.
 */
package com.jaldario.taxi.bridge.data;

import android.content.Context;

import com.jaldario.location.GeoPoint;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.constants.BridgeOrderStateChild;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.utils.EqualityUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BridgeOrder extends DetailedOrder implements Serializable {
	private static final long serialVersionUID = -3968734013654302986L;

	@SerializedName("bridgeOrderBase")
	private BridgeOrderBase bridgeOrderBase;

	/**
	 * The child state refines the current state; the "not urgent" checks below require it to be
	 * null.
	 */
	private BridgeOrderStateChild getStateChild() {
		return bridgeOrderBase.getCurrentStateChild();
	}

	/**
	 * Only the short city names of the two ends are shown, e.g. "Minsk - Brest"; streets and
	 * houses are left out.
	 */
	public String getAddressToShow(Context context, GeoPoint myPos) {
		return getBridgeAddressFrom().getShortCity() + " - " + getBridgeAddressTo().getShortCity();
	}

	public BridgeAddress getBridgeAddressFrom() {
		return bridgeOrderBase.getAddressFrom();
	}

	public BridgeAddress getBridgeAddressTo() {
		return bridgeOrderBase.getAddressTo();
	}

	public BridgeOrderBase getBridgeOrderBase() {
		return this.bridgeOrderBase;
	}

	public double getCostExecution() {
		return bridgeOrderBase.getCostExecution();
	}

	public double getCostReservation() {
		return bridgeOrderBase.getCostReservation();
	}

	public BridgeOrderState getCurrentState() {
		return bridgeOrderBase.getCurrentState();
	}

	public long getDesiredTime() {
		return bridgeOrderBase.getDesiredTime();
	}

	public long getDifferenceStateTime() {
		return bridgeOrderBase.getDifferenceStateTime();
	}

	public double getDistanceToTerminal() {
		return bridgeOrderBase.getDistanceToTerminal();
	}

	/**
	 * The pre-amount is the base's cost value.
	 */
	public double getPreAmount() {
		return bridgeOrderBase.getCost();
	}

	public long getStateTime() {
		return bridgeOrderBase.getStateTime();
	}

	public long getTimeForArrival() {
		return bridgeOrderBase.getTimeForArrival();
	}

	public long getTimeForArrivalDecrement() {
		return bridgeOrderBase.getTimeForArrivalDecrement();
	}
	
	public long getTimeForArrivalDecrementForDriver() {
		return bridgeOrderBase.getTimeForArrivalDecrementForDriver();
	}
	

	/**
	 * Reports the driver's total distance from the base.
	 */
	public double getTotalDistance() {
		return bridgeOrderBase.getTotalDistanceForDriver();
	}

	/**
	 * The pickup point counts as explicit when its geo point differs from its cost point according
	 * to EqualityUtils.isSamePoint.
	 */
	public boolean isAddressFromGeoPointExplicit() {
		return !EqualityUtils.isSamePoint(this.getBridgeAddressFrom().getGeoPoint(),
				this.getBridgeAddressFrom().getCostGeoPoint());
	}

	public boolean isAddressToGeoPointExplicit() {
		return !EqualityUtils.isSamePoint(this.getBridgeAddressTo().getGeoPoint(),
				this.getBridgeAddressTo().getCostGeoPoint());
	}

	public boolean isContract() {
		return bridgeOrderBase.isContract();
	}

	/**
	 * A child state, whatever its value, makes a NEW order count as urgent here.
	 */
	public boolean isNewNotUrgent() {
		BridgeOrderState state = getCurrentState();
		BridgeOrderStateChild child = getStateChild();
		return state == BridgeOrderState.NEW && child == null;
	}

	/**
	 * The listed early and reservation states hide the full address; every other state shows it.
	 */
	public boolean isShowFullAddress(OrderType type) {
		BridgeOrderState state = getCurrentState();
		switch (state) {
		case DRIVER_CONFIRM:
		case LOADING:
		case NEW:
		case NEW_URGENT:
		case RESERVATION:
		case RESERVATION_ORDER_AWAITING_DRIVERS_APPROVAL:
		case RESERVATION_ORDER_IS_TAKEN:
			return false;
		default:
			return true;
		}
	}

	public boolean isTakenNotUrgent() {
		BridgeOrderState state = getCurrentState();
		BridgeOrderStateChild child = getStateChild();
		return state == BridgeOrderState.ORDER_IS_TAKEN && child == null;
	}

	public boolean isThereAndBackAgain() {
		return bridgeOrderBase.isThereAndBackAgain();
	}

	public boolean onMap() {
		return true;
	}

	public void setBridgeOrderBase(BridgeOrderBase bridgeOrderBase) {
		this.bridgeOrderBase = bridgeOrderBase;
	}

	/**
	 * LOADING is dropped silently, so this setter never writes it into the base.
	 */
	public void setCurrentState(BridgeOrderState value) {
		if (value == BridgeOrderState.LOADING) {
			return;
		}
		bridgeOrderBase.setCurrentState(value);
	}

	@Override
	public String toString() {
		// Any exception from the base, including a missing base, is turned into text so that
		// logging an order does not throw.
		try {
			return super.toString() + " " + this.bridgeOrderBase.getDebugString();
		} catch (Exception e) {
			return super.toString() + " " + e;
		}
	}
}
