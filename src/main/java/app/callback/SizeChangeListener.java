/*
 * Single-method callback that receives a width and a height as two ints.
 */
package app.callback;

public interface SizeChangeListener {
    void onSizeChanged(int width, int height);
}
