package util;

import android.os.Parcelable;

public class ParcelUtils {
    /** Copies the parcelables into the typed array (as from Intent.getParcelableArrayExtra). */
    @SuppressWarnings("unchecked")
    public static <T> T[] castArray(Parcelable[] source, T[] target) {
        for (int i = 0; i < source.length; i++) {
            target[i] = (T) source[i];
        }
        return target;
    }
}
