/*
 * Sends the position's course to the listener when the camera rotation started by
 * OsmMapActivity.animateToCourse ends, whether the animation finished or was cancelled, so the
 * driver position update runs in both cases.
 */
package com.jaldario.taxi.activities;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.jaldario.location.GpsPosition;

import app.callback.DoubleListener;

class CourseCameraCallback implements MapboxMap.CancelableCallback {
    final OsmMapActivity activity;
    final DoubleListener callback;
    final GpsPosition position;

    CourseCameraCallback(final OsmMapActivity activity, final DoubleListener callback, final GpsPosition position) {
        this.activity = activity;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onCancel() {
        this.callback.onValueChanged(this.position.getCourse());
    }

    @Override
    public void onFinish() {
        this.callback.onValueChanged(this.position.getCourse());
    }
}
