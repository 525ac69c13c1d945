/*
 * Parcelable settings for a simple dialog: a type byte, a title, the two button labels, a
 * countdown and a tag. The chained setters return this, so a caller can build one in a single
 * expression. tickTimer counts the countdown down and raises the due flag once it runs out. The
 * parcel constructor and writeToParcel use one fixed field order, so instances survive being
 * passed through a Bundle.
 */
package com.jaldario.taxi.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogConfig implements Parcelable {
    public static final Creator<DialogConfig> CREATOR = new Creator<DialogConfig>() {
        public DialogConfig createFromParcel(Parcel in) {
            return new DialogConfig(in);
        }

        public DialogConfig[] newArray(int size) {
            return new DialogConfig[size];
        }
    };
    private byte type = 0;
    private String title;
    private String positiveButton;
    private String negativeButton;
    /**
     * Remaining ticks before the dialog becomes due; tickTimer decrements it.
     */
    private int timerDuration;
    private boolean due;
    private int tag;

    public DialogConfig() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later field onto the wrong value.
     */
    public DialogConfig(final Parcel in) {
        type = in.readByte();
        title = in.readString();
        positiveButton = in.readString();
        negativeButton = in.readString();
        timerDuration = in.readInt();
        // Parcel has no boolean call used here, so due travels as a byte: 1 means true, anything
        // else false.
        due = in.readByte() == 1;
        tag = in.readInt();
    }

    public DialogConfig setTitle(final String title) {
        this.title = title;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setDue(final boolean due) {
        this.due = due;
    }

    String getTitle() {
        return title;
    }

    String getNegativeButton() {
        return negativeButton;
    }

    public int getTag() {
        return tag;
    }

    public boolean isDue() {
        return due;
    }

    String getPositiveButton() {
        return positiveButton;
    }

    public DialogConfig setPositiveButton(final String positiveButton) {
        this.positiveButton = positiveButton;
        return this;
    }

    public DialogConfig setTag(final int tag) {
        this.tag = tag;
        return this;
    }

    byte getType() {
        return type;
    }

    /**
     * Each call decrements timerDuration until it reaches zero, and only the call after that sets
     * due. Starting at 2, calls one and two leave 1 and then 0, call three sets due, and later
     * calls keep it true. A start of zero or below sets due on the first call, and the count never
     * goes below zero.
     */
    void tickTimer() {
        if (timerDuration > 0) {
            timerDuration--;
        } else {
            due = true;
        }
    }

    int getTimerDuration() {
        return timerDuration;
    }

    public DialogConfig setTimerDuration(final int timerDuration) {
        this.timerDuration = timerDuration;
        return this;
    }

    public DialogConfig setType(final byte type) {
        this.type = type;
        return this;
    }

    public DialogConfig setNegativeButton(final String negativeButton) {
        this.negativeButton = negativeButton;
        return this;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte(type);
        dest.writeString(title);
        dest.writeString(positiveButton);
        dest.writeString(negativeButton);
        dest.writeInt(timerDuration);
        // Must stay paired with the in.readByte() == 1 check in the parcel constructor.
        dest.writeByte((byte) (due ? 1 : 0));
        dest.writeInt(tag);
    }
}
