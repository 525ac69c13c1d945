/*
 * Holds the settings for a dialog (texts for the title, message, three buttons and a checkbox, an
 * icon, enable flags, a tag and layout options) and carries them between Android components as a
 * Parcelable. Callers build a spec with the chaining setters, and the package's dialog code reads
 * it back through getters, several of which are package-private. writeToParcel and the Parcel
 * constructor must walk the fields in exactly the same order, because a parcel has no field names.
 * The items list, nightMode and firstList are not written, so a copy rebuilt from a parcel has
 * null items and both flags false.
 */
package com.jaldario.taxi.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DialogSpec implements Parcelable {

    /**
     * Required by the Parcelable contract: Android finds this static field by name to recreate
     * instances, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<DialogSpec> CREATOR = new Parcelable.Creator<DialogSpec>() {

        @Override
        public DialogSpec[] newArray(int size) {
            return new DialogSpec[size];
        }

        @Override
        public DialogSpec createFromParcel(Parcel in) {
            return new DialogSpec(in);
        }
    };
    private byte type = 0;
    private String title;
    private String message;
    /**
     * New specs start with "OK" as the label. A parceled copy takes whatever was written, so a
     * label that was set to null stays null after the round trip.
     */
    private String positiveButton = "OK";
    private String checkboxText;
    private String password;
    private String negativeButton;
    private String neutralButton;
    private int tag;
    private int icon = 0;
    private boolean checked = false;
    private boolean positiveEnabled = true;
    private boolean negativeEnabled = true;
    private boolean neutralEnabled = true;
    private boolean shiftOpen = false;
    private boolean preTimer = false;
    private boolean autoDismiss = false;
    private boolean tallLayout = false;
    private ArrayList<String> items;
    private boolean nightMode = false;
    private boolean firstList = false;

    public DialogSpec() {

    }

    /**
     * Reads in the order writeToParcel wrote: type, title, message, the positive, negative and
     * neutral labels, checkbox text, password, icon, eight flag bytes, then tag. This differs from
     * the order the fields are declared in, so a new field must go at the same position in both
     * methods.
     */
    public DialogSpec(Parcel in) {
        this.type = in.readByte();
        this.title = in.readString();
        this.message = in.readString();
        this.positiveButton = in.readString();
        this.negativeButton = in.readString();
        this.neutralButton = in.readString();
        this.checkboxText = in.readString();
        this.password = in.readString();
        this.icon = in.readInt();
        // Only a byte of exactly 1 reads as true. writeToParcel writes only 1 or 0, so a matching
        // writer never produces other values.
        this.positiveEnabled = in.readByte() == 1;
        this.negativeEnabled = in.readByte() == 1;
        this.neutralEnabled = in.readByte() == 1;
        this.checked = in.readByte() == 1;
        this.shiftOpen = in.readByte() == 1;
        this.preTimer = in.readByte() == 1;
        this.autoDismiss = in.readByte() == 1;
        this.tallLayout = in.readByte() == 1;
        this.tag = in.readInt();
    }

    /**
     * Unlike most setters here, this returns void and cannot sit in a setter chain; setChecked,
     * setPassword and setItems are the same.
     */
    public void setAutoDismiss(boolean b) {
        this.autoDismiss = b;
    }

    public boolean isFirstList() {
        return firstList;
    }

    public DialogSpec setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getTag() {
        return tag;
    }

    public DialogSpec setNeutralEnabled(boolean neutralEnabled) {
        this.neutralEnabled = neutralEnabled;
        return this;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    String getNeutralButton() {
        return neutralButton;
    }

    public DialogSpec setPositiveEnabled(boolean positiveEnabled) {
        this.positiveEnabled = positiveEnabled;
        return this;
    }

    public String getCheckboxText() {
        return checkboxText;
    }

    public DialogSpec setNeutralButton(String neutralButton) {
        this.neutralButton = neutralButton;
        return this;
    }

    public DialogSpec setType(byte type) {
        this.type = type;
        return this;
    }

    String getMessage() {
        return message;
    }

    public DialogSpec setPreTimer(boolean preTimer) {
        this.preTimer = preTimer;
        return this;
    }

    public DialogSpec setCheckboxText(String CheckboxText) {
        this.checkboxText = CheckboxText;
        return this;
    }

    public DialogSpec setNegativeEnabled(boolean negativeEnabled) {
        this.negativeEnabled = negativeEnabled;
        return this;
    }

    public DialogSpec setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
        return this;
    }

    public DialogSpec setMessage(String message) {
        this.message = message;
        return this;
    }

    String getPositiveButton() {
        return positiveButton;
    }

    int getIcon() {
        return icon;
    }

    byte getType() {
        return type;
    }

    boolean isPreTimer() {
        return preTimer;
    }

    boolean isNeutralEnabled() {
        return neutralEnabled;
    }

    public DialogSpec setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getPassword() {
        return password;
    }

    public DialogSpec setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getItems. The list is not parceled.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    boolean isPositiveEnabled() {
        return positiveEnabled;
    }

    public DialogSpec setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
        return this;
    }

    public boolean isTallLayout() {
        return tallLayout;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    String getNegativeButton() {
        return negativeButton;
    }

    boolean isAutoDismiss() {
        return autoDismiss;
    }

    public DialogSpec setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogSpec setFirstList(boolean firstList) {
        this.firstList = firstList;
        return this;
    }

    boolean isNegativeEnabled() {
        return negativeEnabled;
    }

    String getTitle() {
        return title;
    }

    public boolean isShiftOpen() {
        return shiftOpen;
    }

    public DialogSpec setShiftOpen(boolean shiftOpen) {
        this.shiftOpen = shiftOpen;
        return this;
    }

    /**
     * Each boolean goes out as one byte, 1 for true and 0 for false, as the constructor expects.
     * This sequence must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(type);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(positiveButton);
        dest.writeString(negativeButton);
        dest.writeString(neutralButton);
        dest.writeString(checkboxText);
        dest.writeString(password);
        dest.writeInt(icon);
        dest.writeByte((byte) (positiveEnabled ? 1 : 0));
        dest.writeByte((byte) (negativeEnabled ? 1 : 0));
        dest.writeByte((byte) (neutralEnabled ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (shiftOpen ? 1 : 0));
        dest.writeByte((byte) (preTimer ? 1 : 0));
        dest.writeByte((byte) (autoDismiss ? 1 : 0));
        dest.writeByte((byte) (tallLayout ? 1 : 0));
        dest.writeInt(tag);
    }

    public DialogSpec setTallLayout(boolean tallLayout) {
        this.tallLayout = tallLayout;
        return this;
    }
}
