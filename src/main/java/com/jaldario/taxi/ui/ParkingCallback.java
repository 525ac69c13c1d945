/*
 * Callback that receives the parking the user picked, annotated as never null.
 */
package com.jaldario.taxi.ui;

import com.jaldario.taxi.data.DetailedParking;

import org.jetbrains.annotations.NotNull;

public interface ParkingCallback {

    void onParkingSelected(@NotNull DetailedParking parking);
}
