/*
 * Single-method callback that delivers one String through a parameter named validated.
 */
package app.callback;

public interface StringListener {
    void onStringReceived(String validated);
}
