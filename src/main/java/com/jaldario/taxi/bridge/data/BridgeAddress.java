/*
 * A postal-style address that copies its city, street, house, label and both coordinates from any
 * AddressWrapper through the createFrom factories, then sets its own flags for inexact coordinates
 * and big city. The display getters join those parts in a fixed order of city, street, house and
 * bracketed label, with long variants using the full city name and short variants using the name
 * cut at the first comma. The short variants can leave the city out when it matches a caller's
 * current city. Only the *Comment getters and toString add the free-text comment. The my flag and
 * distance are set from outside through the interface setters.
 */
package com.jaldario.taxi.bridge.data;

import com.jaldario.data.compatibility.AddressWrapper;
import com.jaldario.data.compatibility.CityWrapper;
import com.jaldario.location.GeoPoint;
import com.jaldario.utils.EqualityUtils;

import java.util.Arrays;

public class BridgeAddress implements AddressWrapper {
	private static final long serialVersionUID = 6837454970605803568L;
	private boolean my;
	private double distance = 0;

	private CityWrapper city;
	String cityName;
	String street;
	String house;
	String poi;
	String comment;
	GeoPoint coord;
	GeoPoint costCoord;

	boolean inexactCoords;
	boolean bigCity;

	/**
	 * A city with streets yields an address whose coordinates are marked inexact, since
	 * hasStreets() is copied straight into inexactCoords.
	 */
	public static BridgeAddress createFrom(BridgeCity city) {
		BridgeAddress r = copyFieldsFrom(city);
		r.inexactCoords = city.hasStreets();
		r.bigCity = city.isBigCity();
		return r;
	}

	public static BridgeAddress createFrom(BridgeAddress address) {
		BridgeAddress r = copyFieldsFrom(address);
		r.inexactCoords = address.isInexactCoords();
		r.bigCity = address.isBigCity();
		return r;
	}

	/**
	 * The caller decides the inexact flag here instead of reading it from the source address.
	 */
	public static BridgeAddress createFrom(AddressWrapper address, boolean isInexact) {
		BridgeAddress r = copyFieldsFrom(address);
		r.inexactCoords = isInexact;
		r.bigCity = address.isBigCity();
		return r;
	}

	/**
	 * Copies only the parts exposed by AddressWrapper; comment, my, distance and the two flags
	 * stay at their defaults until the calling factory or a setter sets them.
	 */
	private static BridgeAddress copyFieldsFrom(AddressWrapper address) {
		BridgeAddress r = new BridgeAddress();
		r.city = address.getCity();
		r.cityName = address.getLongCity();
		r.street = address.getStreet();
		r.house = address.getHouse();
		r.poi = address.getLabel();
		r.coord = address.getGeoPoint();
		r.costCoord = address.getCostGeoPoint();
		return r;
	}

	/**
	 * Joins the non-empty parts with ", " and wraps the label in " (...)" only when something
	 * precedes it, e.g. "Minsk", "Lenina", "5", "Mall" gives "Minsk, Lenina, 5 (Mall)" while a
	 * label alone gives "Mall"; a null cityStr leaves the city out.
	 */
	private String buildFullText(String cityStr) {
		StringBuilder res = new StringBuilder();
		if (cityStr != null) {
			res.append(cityStr);
		}

		if (hasStreet()) {
			if (res.length() > 0) {
				res.append(", ");
			}
			res.append(getStreet());
		}

		if (hasHouse()) {
			if (res.length() > 0) {
				res.append(", ");
			}
			res.append(getHouse());
		}

		if (hasLabel()) {
			boolean brackets = res.length() > 0;
			if (brackets) {
				res.append(" (");
			}
			res.append(getLabel());
			if (brackets) {
				res.append(")");
			}
		}
		return res.toString();
	}

	/**
	 * Adds " [comment]" only when both the text and the comment are non-null and non-empty, e.g.
	 * "Lenina, 5" with comment "gate 2" gives "Lenina, 5 [gate 2]"; otherwise the text is returned
	 * unchanged, including null.
	 */
	private String appendComment(String s) {
		return s != null && !s.equals("") && this.comment != null && !this.comment.equals("")
				? String.format("%s [%s]", s, this.comment)
				: s;
	}

	public String debugStr() {
		return "" + (bigCity ? " bigCity" : " smallCity") + (inexactCoords ? " inexact" : " exact");
	}

	/**
	 * Compares the flags, the strings and both coordinates, but not the city object, my or
	 * distance; hashCode uses the same field set, so the two stay consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (obj == null || obj.getClass() != this.getClass())
			return false;
		BridgeAddress test = (BridgeAddress) obj;
		return test.bigCity == bigCity && test.inexactCoords == inexactCoords
				&& EqualityUtils.areEqual(test.cityName, cityName) && EqualityUtils.areEqual(test.street, street)
				&& EqualityUtils.areEqual(test.house, house) && EqualityUtils.areEqual(test.poi, poi)
				&& EqualityUtils.areEqual(test.comment, comment) && EqualityUtils.areEqual(test.coord, coord)
				&& EqualityUtils.areEqual(test.costCoord, costCoord);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] { bigCity, inexactCoords, cityName, street, house, poi, comment,
				coord, costCoord });
	}

	@Override
	public CityWrapper getCity() {
		return city;
	}

	public String getComment() {
		return comment;
	}

	@Override
	public GeoPoint getCostGeoPoint() {
		return costCoord;
	}

	@Override
	public double getDistance() {
		return distance;
	}

	@Override
	public GeoPoint getGeoPoint() {
		return coord;
	}

	@Override
	public String getHouse() {
		return house;
	}

	@Override
	public String getLabel() {
		return poi;
	}

	@Override
	public String getLongCity() {
		return cityName;
	}

	/**
	 * Unlike buildFullText, this stops after the street, so house and label never appear.
	 */
	@Override
	public String getLongCityStreet() {
		StringBuilder res = new StringBuilder();
		String cityStr = getLongCity();

		if (cityStr != null) {
			res.append(cityStr);
		}

		if (hasStreet()) {
			if (res.length() > 0) {
				res.append(", ");
			}
			res.append(getStreet());
		}

		return res.toString();

	}

	@Override
	public String getLongCityStreetHouse() {
		return buildFullText(getLongCity());
	}

	public String getLongCityStreetHouseComment() {
		return appendComment(getLongCityStreetHouse());
	}

	/**
	 * Filled on the first getShortCity call that finds a non-null cityName and returned as-is on
	 * later calls.
	 */
	private String shortCityName;

	// City name up to the first comma
	@Override
	public String getShortCity() {
		// Example: "Minsk, Minsk Region" has its comma at index 5, giving "Minsk"; a name without
		// a comma is used whole.
		if (shortCityName == null && cityName != null) {
			int commaIndex = cityName.indexOf(',');
			shortCityName = commaIndex < 0 ? cityName : cityName.substring(0, commaIndex);
		}
		return shortCityName;
	}

	@Override
	public String getShortCityStreet() {
		StringBuilder res = new StringBuilder();
		String str = getShortCity();
		if (str != null) {
			res.append(str);
		}

		if (hasStreet()) {
			if (res.length() > 0) {
				res.append(", ");
			}
			res.append(getStreet());
		}

		return res.toString();
	}

	/**
	 * Case-insensitive match against the short city name returns only the street, which may be
	 * null; otherwise the city is kept.
	 */
	@Override
	public String getShortCityStreet(String currentCity) {
		if (currentCity != null && currentCity.equalsIgnoreCase(getShortCity())) {
			return getStreet();
		}
		return getShortCityStreet();
	}

	@Override
	public String getShortCityStreetHouse() {
		return buildFullText(getShortCity());
	}

	/**
	 * A null or non-matching currentCity keeps the short city; a match passes null so
	 * buildFullText starts from the street.
	 */
	@Override
	public String getShortCityStreetHouse(String currentCity) {
		String cityStr;
		if (currentCity == null || !currentCity.equalsIgnoreCase(getShortCity())) {
			cityStr = getShortCity();
		} else {
			cityStr = null;
		}
		return buildFullText(cityStr);
	}

	public String getShortCityStreetHouseComment() {
		return appendComment(getShortCityStreetHouse());
	}

	@Override
	public String getStreet() {
		return street;
	}

	@Override
	public String getStreetHouse() {
		return buildFullText(null);
	}

	@Override
	public boolean hasHouse() {
		return house != null && house.length() > 0;
	}

	@Override
	public boolean hasLabel() {
		return poi != null && poi.length() > 0;
	}

	/**
	 * Expects coord to be set, because isZero is called on it directly.
	 */
	@Override
	public boolean hasPos() {
		return !coord.isZero();
	}

	@Override
	public boolean hasStreet() {
		return street != null && street.length() > 0;
	}

	@Override
	public boolean isBigCity() {
		return bigCity;
	}

	@Override
	public boolean isInexactCoords() {
		return inexactCoords;
	}

	@Override
	public boolean isMy() {
		return my;
	}

	public void setBigCity(boolean bigCity) {
		this.bigCity = bigCity;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCoord(GeoPoint coord) {
		this.coord = coord;
	}

	public void setCostCoord(GeoPoint coord) {
		this.costCoord = coord;
	}

	@Override
	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setHouse(String house) {
		this.house = house;
	}

	public void setInexactCoords(boolean inexactCoords) {
		this.inexactCoords = inexactCoords;
	}

	/**
	 * Returns the value just stored.
	 */
	@Override
	public boolean setMy(boolean my) {
		return this.my = my;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	/**
	 * The long text with the comment appended, as built by getLongCityStreetHouseComment.
	 */
	@Override
	public String toString() {
		return getLongCityStreetHouseComment(); 
	}
}
