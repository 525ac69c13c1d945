/*
 * A city that also implements the address interface, so it can be passed wherever an address is
 * expected. Its address getters return fixed values: no street, house or label, the short name for
 * every short text, the long name for every long text, and inexact coordinates. Instances come
 * from a server place record, from an address's city name and point, or from a name and id with an
 * optional domain. Equality covers the id, the flags, population, importance, both names and the
 * position, but not the domain, my or distance.
 */
package com.jaldario.taxi.bridge.data;

import com.jaldario.data.compatibility.CityWrapper;
import com.jaldario.location.GeoPoint;
import com.jaldario.network.responses.BridgeAddressResponse;
import com.jaldario.utils.EqualityUtils;

import java.util.Objects;

public class BridgeCity implements CityWrapper {
	private static final long serialVersionUID = -1018428406929910816L;
	private boolean my;
	private double distance = 0;

	int id;
	String name;
	String longName;
	String domain;
	GeoPoint pos;
	boolean bigCity;
	boolean hasStreets;
	double importance;
	long population;

	BridgeCity() {
	}

	public BridgeCity(String name, String longName, GeoPoint pos) {}

	/**
	 * Both names take the address's single city name, and the city is marked as having streets.
	 */
	public BridgeCity(BridgeAddress a) {
		name = a.cityName;
		longName = a.cityName;
		pos = a.coord;
		hasStreets = true;
	}

	/**
	 * Copies every descriptive field from the response place; domain stays null.
	 */
	public BridgeCity(BridgeAddressResponse.Place place) {
		name = place.getCity();
		longName = place.getLongCity();
		id = place.getId();
		population = place.getPopulation();
		importance = place.getImportance();
		hasStreets = place.isHasStreets();
		bigCity = place.isBigCity();
		pos = place.getGeopoint();
	}

	/**
	 * With only one name given, the long name repeats it.
	 */
	public BridgeCity(String name, int id) {
		this.name = name;
		this.longName = name;
		this.id = id;
	}

	public BridgeCity(String name, int id, String domain) {
		this.name = name;
		this.longName = name;
		this.id = id;
		this.domain = domain;
	}

	public String debugStr() {
		return "" + (bigCity ? " bigCity" : " smallCity") + (hasStreets ? " hasStreets" : " hasNoStreets");
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (obj == null || obj.getClass() != this.getClass())
			return false;
		// Double.compare treats two NaN importances as equal and 0.0 and -0.0 as different,
		// matching what Double.equals does for the boxed value in hashCode.
		BridgeCity test = (BridgeCity) obj;
		return test.id == id && test.hasStreets == hasStreets && test.bigCity == bigCity
				&& test.population == population && Double.compare(test.importance, importance) == 0
				&& EqualityUtils.areEqual(test.name, name)
				&& EqualityUtils.areEqual(test.longName, longName)
				&& EqualityUtils.areEqual(test.pos, pos);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, hasStreets, bigCity, population, importance, name, longName, pos);
	}

	/**
	 * A city is its own city.
	 */
	@Override
	public CityWrapper getCity() {
		return this;
	}

	@Override
	public GeoPoint getCostGeoPoint() {
		return pos;
	}

	@Override
	public double getDistance() {
		return distance;
	}

	@Override
	public String getDomain() {
		return domain;
	}

	@Override
	public GeoPoint getGeoPoint() {
		return pos;
	}

	@Override
	public String getHouse() {
		return "";
	}

	@Override
	public int getId() {
		return id;
	}

	public double getImportance() {
		return importance;
	}

	@Override
	public String getLabel() {
		return "";
	}

	@Override
	public String getLongCity() {
		return longName;
	}

	@Override
	public String getLongCityStreet() {
		return longName;
	}

	@Override
	public String getLongCityStreetHouse() {
		return longName;
	}

	public long getPopulation() {
		return population;
	}

	@Override
	public String getShortCity() {
		return name;
	}

	@Override
	public String getShortCityStreet() {
		return name;
	}

	/**
	 * currentCity is not read; the short name is returned either way.
	 */
	@Override
	public String getShortCityStreet(String currentCity) {
		return name;
	}

	@Override
	public String getShortCityStreetHouse() {
		return name;
	}

	@Override
	public String getShortCityStreetHouse(String currentCity) {
		return name;
	}

	@Override
	public String getStreet() {
		return "";
	}

	@Override
	public String getStreetHouse() {
		return "";
	}

	@Override
	public boolean hasHouse() {
		return false;
	}

	@Override
	public boolean hasLabel() {
		return false;
	}

	/**
	 * Unlike BridgeAddress.hasPos, a null position gives false instead of being dereferenced.
	 */
	@Override
	public boolean hasPos() {
		return pos != null && !pos.isZero();
	}

	@Override
	public boolean hasStreet() {
		return false;
	}

	@Override
	public boolean hasStreets() {
		return hasStreets;
	}

	@Override
	public boolean isBigCity() {
		return bigCity;
	}

	/**
	 * Always true, so a city's point is never treated as an exact address point.
	 */
	@Override
	public boolean isInexactCoords() {
		return true;
	}

	@Override
	public boolean isMy() {
		return my;
	}

	@Override
	public void setDistance(double distance) {
		this.distance = distance;
	}

	@Override
	public boolean setMy(boolean my) {
		return this.my = my;
	}

	@Override
	public String toString() {
		return name;
	}
}
