/*
 * A labelled point, kept in the places list of a TaxiAddress and written and read through
 * DataStore under the keys label and pos. Equality ignores the case of the label and compares
 * points through EqualityUtils.
 */
package com.jaldario.data;

import com.jaldario.location.GeoPoint;
import com.jaldario.readwrite.DataStore;

public class TaxiPlace implements com.jaldario.data.Soft373Object
{
	private static final long serialVersionUID = -6081891988590431047L;

	/**
	 * Takes the address's label and its GeoPoint object itself, so the place and the address share
	 * that point.
	 */
	public static TaxiPlace createFromTaxiAddress(TaxiAddress adr)
	{
		return new TaxiPlace(adr.getLabel(), adr.getGeoPoint());
	}

	public TaxiPlace(DataStore source) throws Exception
	{
		load(source);
	}

	public TaxiPlace(String elabel, com.jaldario.location.GeoPoint epos)
	{
		label = elabel;
		pos = epos;
	}

	public String label;
	public com.jaldario.location.GeoPoint pos;

	@Override
	public void save(DataStore s) throws Exception
	{
		s.putString("label", label);
		pos.save(s.asNested("pos"));
	}

	@Override
	public void load(DataStore s) throws Exception
	{
		label = s.getString("label");
		pos = new com.jaldario.location.GeoPoint(s.getIfNotEnd("pos"));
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
		TaxiPlace that = (TaxiPlace) other;
		return
			that.label.equalsIgnoreCase(this.label) &&
				com.jaldario.utils.EqualityUtils.isSamePoint(that.pos, this.pos);
	}

	@Override
	public int hashCode()
	{
		// Uses only the label, folded as equalsIgnoreCase folds it; points compare through EqualityUtils.
		return label == null ? 0 : TaxiAddress.ignoreCaseHash(label);
	}

	@Override
	public String toString()
	{
		// Starts from Object.toString, so the text carries the class name and identity hash before
		// the fields.
		return super.toString() + " label = " + label + " pos = " + pos.toString();
	}
}
