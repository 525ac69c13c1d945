/*
 * Argument-free single-method callback that can be implemented as a lambda or method reference.
 */
package app.callback;

public interface EmptyListener {
    void onEmpty();
}
