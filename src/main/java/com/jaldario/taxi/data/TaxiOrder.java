/*
 * Describes a taxi order and carries it two ways: readFrom and writeTo move it through the app's
 * packet stream, while writeToParcel and the Parcel constructor move it between Android
 * components. Each reader takes fields in exactly the order its writer puts them. Both read paths
 * turn a null token into an empty string, so getToken never returns null.
 */
package com.jaldario.taxi.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class TaxiOrder implements Parcelable {

    /**
     * Values for mode; readFrom and the Parcel constructor accept whatever byte arrives without
     * checking it against these.
     */
    static public final byte MODE_IDLE = 0;
    static public final byte MODE_ACTIVE = 1;
    static public final byte MODE_DONE = 2;

    public byte mode = MODE_IDLE;
    public String pickupAddress;
    public String destinationAddress;
    public String clientPhone;
    public String comment;
    private String token = "";
    public int recordNumber = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Expects the order writeTo produces: record number, pickup, destination, phone, mode byte,
     * comment, token; reordering one side shifts every later field.
     */
    public void readFrom(PacketReader dis) throws IOException {
        recordNumber = dis.readInt();
        pickupAddress = dis.readMappedString();
        destinationAddress = dis.readMappedString();
        clientPhone = dis.readMappedString();
        mode = dis.readByte();
        comment = dis.readMappedString();
        token = dis.readMappedString();
        if (token == null) {
            token = "";
        }
    }

    public void writeTo(CompressingDataOutput dos) throws IOException {

        dos.writeInt(recordNumber);
        dos.writeMappedString(pickupAddress);
        dos.writeMappedString(destinationAddress);
        dos.writeMappedString(clientPhone);
        dos.writeByte(mode);
        dos.writeMappedString(comment);
        dos.writeMappedString(token);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(recordNumber);
        dest.writeString(pickupAddress);
        dest.writeString(destinationAddress);
        dest.writeString(clientPhone);
        dest.writeByte(mode);
        dest.writeString(comment);
        dest.writeString(token);
    }

    public TaxiOrder(Parcel from) {
        recordNumber = from.readInt();
        pickupAddress = from.readString();
        destinationAddress = from.readString();
        clientPhone = from.readString();
        mode = from.readByte();
        comment = from.readString();

        token = from.readString();
        if (token == null) {
            token = "";
        }
    }

    public String getToken() {
        return token;
    }

    public TaxiOrder() {

    }

    @Override
    public String toString() {
        // Null fields print as the text null through string concatenation, e.g. a missing comment
        // gives "A,B,null,555".
        return pickupAddress + "," + destinationAddress + "," + comment + "," + clientPhone;
    }

    public static final Creator<TaxiOrder> CREATOR = new Creator<TaxiOrder>() {

        @Override
        public TaxiOrder[] newArray(int size) {
            return new TaxiOrder[size];
        }

        @Override
        public TaxiOrder createFromParcel(Parcel source) {
            return new TaxiOrder(source);
        }
    };
}
