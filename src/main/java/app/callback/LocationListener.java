/*
 * Single-method callback that takes one double, three booleans, and two ints named x and y.
 */
package app.callback;

public interface LocationListener {
    void onLocationUpdate(double lat, boolean hasFix, boolean isBusy, int x, int y, boolean isMine);
}
