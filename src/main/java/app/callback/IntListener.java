/*
 * Single-method callback that delivers one int through a parameter named count.
 */
package app.callback;

public interface IntListener {
    void onIntReceived(int count);
}
