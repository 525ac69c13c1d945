/*
 * Holds one call's details (order id, driver name, distance, duration, token, completion flag) and
 * moves them between Android components as a Parcelable. writeToParcel writes these fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must change together.
 */
package com.jaldario.taxi.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CallRecord implements Parcelable {

    /**
     * Type codes for a record; nothing in this class reads them.
     */
    static public final byte TYPE_PING =(byte) 2;
    static public final byte TYPE_ORDER = (byte)4;

    public int orderId;
    public int distance;
    public int duration ;
    public String driverName;
    public String token = "";
    public byte status;
    public int priority;
    public boolean completed;

    public CallRecord() {

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderId);
        dest.writeString(driverName);
        dest.writeInt(distance);
        dest.writeInt(duration);
        dest.writeString(token);
        dest.writeInt(completed?1:0);
    }

    public CallRecord(Parcel from) {
        orderId = from.readInt();
        driverName = from.readString();
        distance = from.readInt();
        duration = from.readInt();
        token = from.readString();
        completed = from.readInt()==1;
    }


    public static final Creator<CallRecord> CREATOR = new Creator<CallRecord>() {

        @Override
        public CallRecord[] newArray(int size) {
            return new CallRecord[size];
        }

        @Override
        public CallRecord createFromParcel(Parcel source) {
            return new CallRecord(source);
        }
    };

}
