/*
 * Static holder that hands fragments their default NavDirections, taken from
 * ParkingDirections.toParkingBack; it cannot be instantiated.
 */
package com.jaldario.taxi.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jaldario.taxi.ParkingDirections;

public class FragmentActions {

    private FragmentActions() {
    }

    @NonNull
    public static NavDirections defaultAction() {
        return ParkingDirections.toParkingBack();
    }
}
