/*
 * Wraps an Intent together with the label and icon shown for it in a chooser list, built either
 * from an application's ApplicationInfo or from explicit values. Items sort and print by their
 * label. They cross Bundle or process boundaries as Parcelables carrying only the intent and the
 * label.
 */
package com.jaldario.taxi.utils.intents;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Класс для представления намерения.
 */
public class IntentItem implements Comparable<IntentItem>, Parcelable {
    /**
     * Иконка.
     */
    private Drawable icon;
    /**
     * Текст.
     */
    private String label;
    /**
     * Намерение.
     */
    private Intent intent;

    /**
     * Конструктор.
     *
     * @param intent              намерение.
     * @param packageManager      менеджер пакетов.
     * @param resolveInfoMetaInfo информация.
     */
    public IntentItem(Intent intent, PackageManager packageManager, ApplicationInfo resolveInfoMetaInfo) {
        // The label and icon are loaded from the application's metadata through the package
        // manager, so the displayed text is the app's own name rather than anything taken from the
        // intent.
        this(intent,
                resolveInfoMetaInfo.loadLabel(packageManager).toString(),
                resolveInfoMetaInfo.loadIcon(packageManager)
        );
    }

    /**
     * Конструктор
     *
     * @param theIntent намерение.
     * @param theLabel  метка.
     * @param theIcon   иконка.
     */
    public IntentItem(Intent theIntent, String theLabel, Drawable theIcon) {
        intent = theIntent;
        label = theLabel;
        icon = theIcon;
    }

    /**
     * Проверяет что есть зарегистрированные приложения, которые могут обработать это намерение.
     *
     * @param intent намерение.
     * @return true - есть, false - нет.
     */
    public static boolean isResolvable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // Passing 0 queries matching activities with no match flags; an empty result means no
        // installed activity can handle the intent.
        final List<ResolveInfo> resolveActivities = packageManager.queryIntentActivities(intent, 0);

        return (resolveActivities != null && resolveActivities.size() > 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public String getPackageName() {
        // Only an intent with an explicit component names a package; an implicit intent gives null
        // here.
        return (intent.getComponent() == null) ? null : intent.getComponent().getPackageName();
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public int compareTo(IntentItem another) {
        // Ordering is the plain String comparison of labels, so it is case-sensitive: "Zeta" sorts
        // before "alpha".
        return label.compareTo(another.label);
    }

    public String getLabel() {
        return label;
    }

    public Intent getIntent() {
        return intent;
    }

    @Override
    public String toString() {
        return label;
    }

    protected IntentItem(Parcel in) {
        // Fields are read in the same order writeToParcel writes them. The icon is not stored, so
        // an item rebuilt from a Parcel has a null icon.
        intent = (Intent) in.readValue(Intent.class.getClassLoader());
        label = in.readString();
    }

    public static final Creator<IntentItem> CREATOR = new Creator<IntentItem>() {
        @Override
        public IntentItem[] newArray(int size) {
            return new IntentItem[size];
        }

        @Override
        public IntentItem createFromParcel(Parcel in) {
            return new IntentItem(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(intent);
        dest.writeString(label);
    }
}
