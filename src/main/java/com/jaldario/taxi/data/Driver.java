package com.jaldario.taxi.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A driver of the car, as the dispatch server lists them at the start of a shift (NewsPacket).
 * Parcelable, because the shift screen keeps the loaded drivers in its saved state.
 */
public class Driver implements Parcelable {
    public int id;
    public String name;
    public String phone;
    /** Whether the driver may take bank cards; in a shift opening, whether this shift does. */
    public boolean canAcceptCards;
    public String password;

    public Driver() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(phone);
        out.writeByte((byte) (canAcceptCards ? 1 : 0));
        out.writeString(password);
    }

    public static final Creator<Driver> CREATOR = new Creator<Driver>() {
        @Override
        public Driver createFromParcel(Parcel in) {
            Driver driver = new Driver();
            driver.id = in.readInt();
            driver.name = in.readString();
            driver.phone = in.readString();
            driver.canAcceptCards = in.readByte() != 0;
            driver.password = in.readString();
            return driver;
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };
}
