/*
 * A single-method callback that hands a NotificationItem result, annotated as not null, to its
 * implementer.
 */
package com.jaldario.taxi.ui;

import org.jetbrains.annotations.NotNull;
import app.callback.NotificationItem;

public interface ResultCallback {
    void onResult(@NotNull NotificationItem result);
}
