package gps;

import com.jaldario.location.GpsPosition;

/**
 * Receives the positions of a LocationProvider and of NetworkService.addLocationListener.
 */
public interface LocationListener {

	/**
	 * A new position that passed the provider's filter.
	 */
	void onLocationUpdated(GpsPosition position);

	/**
	 * The location source can't give positions: no location permission, or the provider is off.
	 */
	default void onStateChanged() {
	}

	/**
	 * No new position came within the provider's timeout; last is the last one known, or null.
	 */
	void onGpsLost(GpsPosition last);
}
