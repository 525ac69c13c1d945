/*
 * Camera-rotation callback used by OsmMapActivity.resetBearing; it sends bearing 0 to the listener
 * whether the rotation back finishes or is cancelled, so the position update still runs.
 */
package com.jaldario.taxi.activities;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import app.callback.DoubleListener;

class ZeroCourseCameraCallback implements MapboxMap.CancelableCallback {
    final OsmMapActivity activity;
    final DoubleListener callback;

    ZeroCourseCameraCallback(final OsmMapActivity activity, final DoubleListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        this.callback.onValueChanged(0D);
    }

    @Override
    public void onFinish() {
        this.callback.onValueChanged(0D);
    }
}
