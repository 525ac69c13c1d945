package com.jaldario.taxi.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An option the driver can tick at the start of a shift (NewsPacket); checked is the tick.
 * Parcelable, because the options go to the options screen and back in an intent.
 */
public class ShiftOption implements Parcelable {
    public int id;
    public String name;
    public boolean enabled;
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
        out.writeByte((byte) ((enabled ? 1 : 0) | (checked ? 2 : 0)));
    }

    public static final Creator<ShiftOption> CREATOR = new Creator<ShiftOption>() {
        @Override
        public ShiftOption createFromParcel(Parcel in) {
            ShiftOption option = new ShiftOption();
            option.id = in.readInt();
            option.name = in.readString();
            byte bits = in.readByte();
            option.enabled = (bits & 1) != 0;
            option.checked = (bits & 2) != 0;
            return option;
        }

        @Override
        public ShiftOption[] newArray(int size) {
            return new ShiftOption[size];
        }
    };
}
