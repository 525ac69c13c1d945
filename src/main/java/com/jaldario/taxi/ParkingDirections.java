/*
 * Provides the argument-free navigation action R.id.action_parking_back as NavDirections, with a
 * private constructor so only the static factory is used.
 */
package com.jaldario.taxi;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.taptaxi.terminal.R;

public class ParkingDirections {
    private ParkingDirections() {
    }

    @NonNull
    public static NavDirections toParkingBack() {
        return new ActionOnlyNavDirections(R.id.action_parking_back);
    }
}
