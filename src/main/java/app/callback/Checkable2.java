/*
 * Single-method interface reporting a boolean checked state; a lambda can implement it.
 */
package app.callback;

public interface Checkable2 {
    boolean isChecked();
}
