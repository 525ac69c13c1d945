/*
 * Static holder of two NavDirections: an action-only direction for the action_select id, and the
 * same default as FragmentActions.
 */
package com.jaldario.taxi.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jaldario.taxi.ParkingDirections;
import com.taptaxi.terminal.R;

public class SelectFragmentActions {

    private SelectFragmentActions() {
    }

    @NonNull
    public static NavDirections selectAction() {
        return new ActionOnlyNavDirections(R.id.action_select);
    }

    @NonNull
    public static NavDirections defaultAction() {
        return ParkingDirections.toParkingBack();
    }
}
