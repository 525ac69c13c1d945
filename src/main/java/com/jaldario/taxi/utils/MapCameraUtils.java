package com.jaldario.taxi.utils;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;

import java.util.List;

public class MapCameraUtils {
    /** Room left between the outermost markers and the edges of the map, in pixels. */
    private static final int PADDING_PX = 100;

    /**
     * Moves the camera at once (so its position can be read right after) to show every marker: a
     * single marker is centred at the current zoom, several are fitted. No markers leave it still.
     */
    public static void moveCameraToItems(MapboxMap map, List<SymbolOptions> items) {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        LatLng single = null;
        int count = 0;
        for (SymbolOptions item : items) {
            LatLng point = item.getLatLng();
            if (point != null) {
                bounds.include(point);
                single = point;
                count++;
            }
        }
        if (count == 1) {
            map.moveCamera(CameraUpdateFactory.newLatLng(single));
        } else if (count > 1) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), PADDING_PX));
        }
    }
}
