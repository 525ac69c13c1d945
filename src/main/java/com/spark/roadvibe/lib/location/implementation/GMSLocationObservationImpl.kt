/*
 * Turns fused location fixes from Google Play services into a Flow of LocationUpdate values. The
 * flow is built once and cached, but callbackFlow is cold, so each collector registers its own
 * callback when collection starts and removes it when collection ends. Callbacks run on the main
 * looper and push each non-null last fix into the channel.
 */
package com.spark.roadvibe.lib.location.implementation

import android.Manifest
import android.location.Location
import android.os.Looper
import androidx.annotation.RequiresPermission
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import com.spark.roadvibe.lib.location.LocationObservation
import com.spark.roadvibe.lib.location.LocationUpdate
import com.spark.roadvibe.lib.location.toLocationUpdate

internal class GMSLocationObservationImpl(private val fusedLocationProviderClient: FusedLocationProviderClient): LocationObservation {
    /**
     * Set on the first read of observable; later reads return this same Flow object.
     */
    private var _flow: Flow<LocationUpdate>? = null
    private var previousLocation: Location? = null

    @get:RequiresPermission(
        allOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION]
    )
    override val observable: Flow<LocationUpdate>
        get() {
            return _flow ?: callbackFlow {
                val request = LocationRequest.Builder(100, 0).build()
                val callback = object: LocationCallback() {
                    override fun onLocationResult(result: LocationResult) {
                        // A result without a last location emits nothing.
                        val location = result.lastLocation ?: return
                        if (previousLocation == null) {
                            // trySend does not suspend; if the channel buffer is full, the fix is
                            // dropped instead of blocking the main thread.
                            channel.trySend(location.toLocationUpdate())
                            previousLocation = location
                        }
                        // Every later fix is emitted too, so the location follows the car
                        else {
                            previousLocation = location
                            channel.trySend(location.toLocationUpdate())
                        }
                    }

                }
                fusedLocationProviderClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
                // Suspends until the collector cancels or the channel closes, then unregisters the
                // callback so the provider stops delivering fixes.
                awaitClose { fusedLocationProviderClient.removeLocationUpdates(callback) }
            }.also { _flow = it }
        }
}
