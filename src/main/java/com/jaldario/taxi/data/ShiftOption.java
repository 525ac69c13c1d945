package com.jaldario.taxi.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An option the driver can tick at the start of a shift (NewsPacket); checked is the tick, the
 * server's in its list and the driver's in the shift opening.
 * Parcelable, because the options go to the options screen and back in an intent.
 */
public class ShiftOption implements Parcelable {
    public int id;
    public String name;
    public boolean checked;

    public ShiftOption() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeByte((byte) (checked ? 1 : 0));
    }

    public static final Creator<ShiftOption> CREATOR = new Creator<ShiftOption>() {
        @Override
        public ShiftOption createFromParcel(Parcel in) {
            ShiftOption option = new ShiftOption();
            option.id = in.readInt();
            option.name = in.readString();
            option.checked = in.readByte() != 0;
            return option;
        }

        @Override
        public ShiftOption[] newArray(int size) {
            return new ShiftOption[size];
        }
    };
}
