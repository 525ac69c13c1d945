/*
 * Parcelable holder for a location provider type string, which defaults to GPS when an instance is
 * built without a Parcel.
 */
package com.jaldario.taxi.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationProvider implements Parcelable {
    public static final Creator<LocationProvider> CREATOR = new Creator<LocationProvider>() {
        @Override
        public LocationProvider[] newArray(int size) {
            return new LocationProvider[size];
        }

        @Override
        public LocationProvider createFromParcel(Parcel in) {
            return new LocationProvider(in);
        }
    };
    private String type;

    public LocationProvider() {
        super();
        this.type = "GPS";
    }

    public LocationProvider(Parcel in) {
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public LocationProvider setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the type string, which the Parcel constructor reads back as its single
        // field.
        dest.writeString(this.type);
    }
}
