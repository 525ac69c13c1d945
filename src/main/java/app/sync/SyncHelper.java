/*
 * Final class with only a private constructor, so no instances exist outside.
 */
package app.sync;

public final class SyncHelper {
    private SyncHelper() {
    }
}
