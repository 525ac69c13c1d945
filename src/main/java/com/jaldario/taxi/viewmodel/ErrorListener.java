package com.jaldario.taxi.viewmodel;

import h3.lsvcqaryex_2;

public interface ErrorListener {
    void onStatusChanged(int status);

    /**
     * The message parameter carries the lsvcqaryex_2 annotation from h3.
     */
    void onError(@lsvcqaryex_2 String message, int id);
}
