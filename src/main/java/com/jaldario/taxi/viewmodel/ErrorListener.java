package com.jaldario.taxi.viewmodel;

import org.jetbrains.annotations.Nullable;

public interface ErrorListener {
    void onStatusChanged(int status);

    /**
     * The message parameter carries the Nullable annotation.
     */
    void onError(@Nullable String message, int id);
}
