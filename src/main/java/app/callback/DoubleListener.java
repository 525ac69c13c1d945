/*
 * Single-method callback that delivers one double value through a parameter named percentage.
 */
package app.callback;

public interface DoubleListener {
    void onValueChanged(double percentage);
}
