/*
 * Holds an address inside a city wrapper and builds display strings from it. The address is made
 * of a server city name, street, house, label, an apartment or entrance value, a comment, a point
 * and an optional list of named places. save and load move this state through a DataStore, and
 * cloneAddress makes copies by a round trip through a compressed byte stream. The CityWrapper is
 * not stored, so it is passed to the public constructor or reattached after cloning, and the
 * methods that read it need it set. A static current-city short name, shared by all instances,
 * lets getShortDescription leave the city out when it matches.
 */
package com.jaldario.data;

import com.jaldario.data.compatibility.AddressWrapper;
import com.jaldario.data.compatibility.CityWrapper;
import com.jaldario.location.GeoPoint;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.readwrite.DataStore;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.utils.EqualityUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class TaxiAddress implements Soft373Object, AddressWrapper
{
	/**
	 * Set through setCurrentCityShortName with the marker suffix already cut. While it is null,
	 * the city is never omitted from getShortDescription.
	 */
	private static String currentCityShortName;

	/**
	 * save does not write this field. cloneAddress copies the reference over, and the byte-array
	 * constructor leaves it null.
	 */
	private CityWrapper city;


	@Override
	public CityWrapper getCity()
	{
		return city;
	}

	@Override
	public String getShortCity()
	{
		// Returns the city name read from the stream, not anything taken from the city wrapper.
		return shortCityNameFromServer;
	}


	/**
	 * Cuts a long name at the first occurrence of the marker text, so "A" + marker + "B" gives
	 * "A", and a name without the marker comes back unchanged. The name must not be null.
	 */
	private static String shortCityName(String longCity)
	{
		int index = longCity.indexOf(" и а/п ");
		if (index < 0)
		{
			return longCity;
		}
		else
		{
			return longCity.substring(0, index);
		}
	}


	@Override
	public String getLongCity()
	{
		return city.getLongCity();
	}

	private static final long serialVersionUID = 7776452576540659533L;

	public static void setCurrentCityShortName(String currentCityShortName)
	{
		TaxiAddress.currentCityShortName = (currentCityShortName == null) ? null : shortCityName(currentCityShortName);
	}




	@Override
	public GeoPoint getCostGeoPoint()
	{
		return city.getGeoPoint();
	}

	@Override
	public boolean isInexactCoords()
	{
		return false;
	}

	/**
	 * Null becomes "", because toString, equals and isApartmentOrCommentSet call methods on
	 * comment.
	 */
	public void setComment(String comment)
	{
		this.comment = (comment == null) ? "" : comment;
	}

	private String shortCityNameFromServer;

	private String street;
	private String house;
	private String label;
	private ArrayList<TaxiPlace> places;
	private String comment;
	private int id;


	private GeoPoint pos;
	private boolean my;
	/**
	 * Holds either an apartment number or an entrance number with a trailing marker, for example
	 * "12" or "3п".
	 */
	private String apartment;
	private boolean hasApartments = false;

	@Override
	public boolean isMy()
	{
		return my;
	}

	@Override
	public boolean setMy(boolean my)
	{
		this.my = my;
		return my;
	}

	private double distance = 0;

	@Override
	public double getDistance()
	{
		return distance;
	}

	@Override
	public void setDistance(double distance)
	{
		this.distance = distance;
	}

	private static String stripEntranceMarker(String apartment)
	{
		// For "3п" this returns "3". A value without the marker gives "", not the value itself.
		return hasEntranceMarker(apartment) ? apartment.substring(0, apartment.length() - 1) : "";
	}

	// A trailing 'п' marks the apartment value as an entrance number
	private static boolean hasEntranceMarker(String apartment)
	{
		return apartment.length() > 0 && apartment.charAt(apartment.length() - 1) == 'п';
	}






	@Override
	public boolean hasPos()
	{
		// A zero point counts as no position. setPos and load keep pos non-null for this call.
		return !pos.isZero();
	}

	public void setPos(GeoPoint pos)
	{
		if (pos == null)
		{
			pos = new GeoPoint();
		}
		this.pos = pos;
	}

	public GeoPoint getPos()
	{
		return pos;
	}

	@Override
	public GeoPoint getGeoPoint()
	{
		return pos;
	}

	public TaxiPlace[] getPlaces()
	{
		return places == null ? null : places.toArray(new TaxiPlace[places.size()]);
	}

	public boolean hasPlaces()
	{
		return places != null && places.size() > 0;
	}

	@Override
	public boolean hasStreet()
	{
		return street.length() > 0;
	}

	/**
	 * Joins city and street with ", " and skips whichever is missing, so a null city with street
	 * "B" gives just "B".
	 */
	private String joinCityStreet(String city)
	{
		StringBuilder b = new StringBuilder();

		if (city != null)
			b.append(city);

		if (hasStreet())
		{
			if (b.length() > 0) b.append(", ");
			b.append(getStreet());
		}

		return b.toString();
	}

	@Override
	public boolean hasHouse()
	{
		return house.length() > 0;
	}

	/**
	 * Works like joinCityStreet but adds house and label. City "A", street "B", house "5" and
	 * label "Home" give "A, B, 5 (Home)", while a label alone gets no parentheses.
	 */
	private String joinCityStreetHouse(String city)
	{
		StringBuilder b = new StringBuilder();

		if (city != null)
			b.append(city);

		if (hasStreet())
		{
			if (b.length() > 0) b.append(", ");
			b.append(getStreet());
		}

		if (hasHouse())
		{
			if (b.length() > 0) b.append(", ");
			b.append(getHouse());
		}

		if (hasLabel())
		{
			{
				boolean needParens = b.length() > 0;
				if (needParens) b.append(" (");
				b.append(getLabel());
				if (needParens) b.append(")");
			}
		}

		return b.toString();
	}

	@Override
	public String getHouse()
	{
		return house;
	}

	@Override
	public String getShortCityStreet()
	{
		return joinCityStreet(getShortCity());
	}

	@Override
	public String getShortCityStreetHouse()
	{
		return joinCityStreetHouse(getShortCity());
	}

	@Override
	public String getShortCityStreet(String cityName)
	{
		// When the given city shortens to this address's city, ignoring case, the city is dropped
		// and only the street is returned.
		return (cityName != null && shortCityName(cityName).equalsIgnoreCase(getShortCity()))
			? getStreet() : getShortCityStreet();
	}

	@Override
	public String getShortCityStreetHouse(String cityName)
	{
		return (cityName != null && shortCityName(cityName).equalsIgnoreCase(getShortCity()))
			? getStreetHouse() : getShortCityStreetHouse();
	}


	@Override
	public String getLongCityStreet()
	{
		return joinCityStreet(getLongCity());
	}

	@Override
	public String getLongCityStreetHouse()
	{
		return joinCityStreetHouse(getLongCity());
	}

	@Override
	public String getStreetHouse()
	{
		// A null city leaves only street, house and label.
		return joinCityStreetHouse(null);
	}

	@Override
	public String getStreet()
	{
		return street;
	}

	@Override
	public boolean hasLabel()
	{
		return label.length() > 0;
	}

	public String getComment()
	{
		return comment;
	}

	public boolean isApartmentOrCommentSet()
	{
		// Checks the raw apartment value, so an entrance alone also counts.
		return apartment.length() > 0 || comment.length() > 0;
	}

	public void setApartment(String apartment)
	{
		this.apartment = (apartment == null) ? "" : apartment;
	}

	public boolean hasEntrance()
	{
		return hasEntranceMarker(apartment);
	}

	public boolean hasApartment()
	{
		// A marked value is an entrance, not an apartment: "12" gives true and "3п" gives false.
		return !hasEntrance() && apartment.length() > 0;
	}

	public String getEntrance()
	{
		return stripEntranceMarker(apartment);
	}

	public void setEntrance(String entrance)
	{
		// Adds the marker unless it is already there, so "3" and "3п" both store "3п", and null or
		// "" store "". This overwrites any apartment value.
		this.apartment = (hasEntranceMarker(entrance)) ? entrance : ((entrance == null || entrance.length() == 0) ? "" : entrance + "п");
	}

	public String getApartment()
	{
		// Returns "" for an entrance value, so entrance and apartment never show through each
		// other's getters.
		return hasApartment() ? apartment : "";
	}

	@Override
	public String getLabel()
	{
		return label;
	}

	public boolean hasApartments()
	{
		return hasApartments;
	}

	public void setHouse(String house)
	{
		this.house = (house == null) ? "" : house;
	}

	public TaxiAddress(CityWrapper city, DataStore s) throws Exception
	{
		this.city = city;
		load(s);
	}

	TaxiAddress(byte[] encodedData) throws Exception
	{
		// Used by cloneAddress. The city wrapper stays null here and must be set by the caller.
		this(null, new com.jaldario.readwrite.StreamSerializer(new PacketReader(new ByteArrayInputStream(encodedData))));
	}

	@Override
	public void save(DataStore s) throws Exception
	{
		// The keys are written in the same order that load reads them, so keep the two in step
		// when adding a key.
		s.putInt("id", id);
		s.putString("city", shortCityNameFromServer);
		s.putString("street", street);
		s.putString("house", house);
		s.putString("label", label);
		s.putString("apartment", apartment);
		s.putString("comment", comment);
		s.putBoolean("hasApartments", hasApartments);
		pos.save(s.asNested("pos"));

		// The places key is written only for a non-null list.
		if (places != null)
		{
			s.putObjectList("places", places);
		}
	}

	@Override
	public void load(DataStore s) throws Exception
	{
		// A missing id reads as -1.
		id = s.getIntOrDefault("id", -1);
		// Trimmed, so stray spaces from the stored value do not break the case-insensitive city
		// matches.
		shortCityNameFromServer = s.getString("city").trim();

		street = s.getStringOrEmpty("street");
		house = s.getStringOrEmpty("house");
		label  = s.getStringOrEmpty("label");
		apartment = s.getStringOrEmpty("apartment");
		comment = s.getStringOrEmpty("comment");
		hasApartments = s.getBooleanOrFalse("hasApartments");

		// A missing pos becomes a zero GeoPoint, which hasPos reports as no position.
		DataStore posDS = s.getIfNotEnd("pos");
		if (posDS != null)
		{
			pos = new GeoPoint(posDS);
		}
		else
		{
			pos = new GeoPoint();
		}

		// places is replaced only when the stream carries a list, so in a freshly built object it
		// stays null otherwise.
		DataStore[] placesArray = s.getObjectArrayOrNull("places");
		if (placesArray != null)
		{
			places = new ArrayList<TaxiPlace>();
			for (int i = 0; i < placesArray.length; i++)
			{
				places.add(new TaxiPlace(placesArray[i]));
			}
		}
	}

	public TaxiAddress cloneWithLabel(String newLabel) throws Exception
	{
		// Places are dropped so the copy is a single labelled address. A null label becomes "".
		TaxiAddress a = cloneAddress();
		a.label = (newLabel == null) ? "" : newLabel;
		a.places = null;
		return a;
	}

	public TaxiAddress cloneAddress() throws Exception
	{
		// The byte round trip copies every stored field. my and distance are not stored, so the
		// copy gets false and 0.
		byte[] addressData = getBytesArray();
		TaxiAddress a = new TaxiAddress(addressData);
		a.city = this.city;
		return a;
	}

	public TaxiAddress cloneWithPlace(int index) throws Exception
	{
		// An out-of-range index or a missing list gives an empty label and a zero point. Otherwise
		// the clone shares the place's GeoPoint object.
		TaxiPlace place = places != null && places.size() > index && index >= 0 ? places.get(index) : null;

		TaxiAddress a = cloneAddress();
		a.label = place == null ? "" : place.label;
		a.pos = place == null ? new GeoPoint() : place.pos;
		a.places = null;

		return a;
	}

	byte[] getBytesArray() throws Exception
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		CompressingDataOutput cdo = new CompressingDataOutput(bos);
		save(new com.jaldario.readwrite.StreamSerializer(cdo));
		// Flushed and closed before bos is read, so everything written through the compressing
		// stream is in the returned bytes.
		cdo.flush();
		cdo.close();
		return bos.toByteArray();
	}

	public int getId()
	{
		return id;
	}

	@Override
	public String toString()
	{
		StringBuilder b = new StringBuilder(getShortDescription());
		// The raw apartment is appended only when there is no label. "Lenina 5" with apartment
		// "12" reads "Lenina 5-12", and an entrance shows with its marker.
		if (label.length() == 0 && apartment.length() > 0)
		{
			b.append('-');
			b.append(apartment);
		}
		if (comment.length() > 0)
		{
			b.append('\n');
			b.append(comment);
		}
		return b.toString();
	}

	public String getShortDescription()
	{
		StringBuilder b = new StringBuilder();

		if (currentCityShortName == null || !currentCityShortName.equalsIgnoreCase(getShortCity()))
		{
			b.append(getShortCity());
		}

		// With a label, street and house go in parentheses: label "Home", street "Lenina" and
		// house "5" give "Home (Lenina 5)".
		if (label.length() > 0)
		{
			if (b.length() > 0)
			{
				b.append(' ');
			}

			b.append(label);

			if (street.length() > 0)
			{
				b.append(" (");
				b.append(street);
				if (house.length() > 0)
				{
					b.append(' ');
					b.append(house);
				}
				b.append(')');
			}
			else if (house.length() > 0)
			{
				b.append(' ');
				b.append(house);
			}
		}
		else if (street.length() > 0)
		{
			if (b.length() > 0)
			{
				b.append(' ');
			}
			b.append(street);
			if (house.length() > 0)
			{
				b.append(' ');
				b.append(house);
			}
		}
		else if (house.length() > 0)
		{
			if (b.length() > 0)
			{
				b.append(' ');
			}
			b.append(house);
		}

		// If nothing was added, for example when the city matched and every part is empty, the
		// city name is used after all.
		if (b.length() == 0)
		{
			b.append(getShortCity());
		}

		return b.toString();
	}

	public boolean isCorrect()
	{
		// Needs city set. Compares the stored server city with the wrapper's short name after the
		// marker suffix is cut.
		return shortCityNameFromServer.equalsIgnoreCase(shortCityName(city.getShortCity()));
	}

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
		{
			return true;
		}
		if (other == null ||
			other.getClass() != getClass())
		{
			return false;
		}
		TaxiAddress that = (TaxiAddress)other;
		// city, my and distance take no part in equality, and strings compare ignoring case.
		return
			(that.id == this.id) &&
				EqualityUtils.isSamePoint(that.pos, this.pos) &&
				(that.shortCityNameFromServer.equalsIgnoreCase(this.shortCityNameFromServer)) &&
				(that.street.equalsIgnoreCase(this.street)) &&
				(that.house.equalsIgnoreCase(this.house)) &&
				(that.label.equalsIgnoreCase(this.label)) &&
				(that.apartment.equalsIgnoreCase(this.apartment)) &&
				(that.comment.equalsIgnoreCase(this.comment)) &&
				(that.hasApartments == this.hasApartments) &&
				EqualityUtils.listsEqual(that.places, this.places);
	}

	@Override
	public int hashCode()
	{
		// pos and places are left out, but every field folded in here is also compared by equals,
		// so equal objects hash alike.
		int h = id;
		h = 31 * h + ignoreCaseHash(shortCityNameFromServer);
		h = 31 * h + ignoreCaseHash(street);
		h = 31 * h + ignoreCaseHash(house);
		h = 31 * h + ignoreCaseHash(label);
		h = 31 * h + ignoreCaseHash(apartment);
		h = 31 * h + ignoreCaseHash(comment);
		h = 31 * h + (hasApartments ? 1 : 0);
		return h;
	}

	static int ignoreCaseHash(String s)
	{
		int h = 0;
		for (int i = 0; i < s.length(); i++)
		{
			// Folds each character through upper then lower case, so strings equal under
			// equalsIgnoreCase get the same hash.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return h;
	}

	@Override
	public boolean isBigCity()
	{
		return city.isBigCity();
	}

}
