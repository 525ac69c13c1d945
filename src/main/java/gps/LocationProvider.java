package gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jaldario.location.GpsPosition;

import kotlin.jvm.functions.Function1;

/**
 * Tracks the device's GPS through Android's LocationManager and hands each position that passes
 * the filter to one listener; tells the listener when no position came within the timeout.
 */
public class LocationProvider implements android.location.LocationListener {

	private final Context context;
	private final long timeoutMs;
	private final boolean markMock;
	private final Function1<GpsPosition, Boolean> filter;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable lostCheck = this::onTimeout;
	private volatile LocationListener listener;
	private volatile GpsPosition lastPosition;
	private volatile boolean mock;

	/**
	 * @param timeoutMs time without a position after which the listener hears onGpsLost
	 * @param markMock  whether positions of a mock provider are marked with GpsPosition.FAKE_HDOP
	 * @param filter    positions for which it answers false are dropped
	 */
	public LocationProvider(Context context, long timeoutMs, boolean markMock, Function1<GpsPosition, Boolean> filter) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.timeoutMs = timeoutMs;
		this.markMock = markMock;
		this.filter = filter;
	}

	/**
	 * Starts the updates of the GPS provider for the listener.
	 */
	public void start(LocationListener listener) {
		this.listener = listener;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			listener.onStateChanged();
			return;
		}
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
		handler.removeCallbacks(lostCheck);
		handler.postDelayed(lostCheck, timeoutMs);
	}

	public void stop() {
		handler.removeCallbacks(lostCheck);
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null)
			manager.removeUpdates(this);
	}

	public void removeListener(LocationListener listener) {
		if (this.listener == listener)
			this.listener = null;
	}

	public GpsPosition getLastPosition() {
		return lastPosition;
	}

	public boolean hasPosition() {
		return lastPosition != null;
	}

	/**
	 * Whether the last position came from a mock provider.
	 */
	public boolean isMock() {
		return mock;
	}

	@Override
	public void onLocationChanged(Location location) {
		mock = location.isFromMockProvider();
		GpsPosition position = new GpsPosition((short) location.getBearing(), location.getLongitude(),
				location.getLatitude(), location.getSpeed(), (int) (location.getTime() / 1000), location.getAccuracy(),
				markMock && mock ? GpsPosition.FAKE_HDOP : 0);
		if (filter != null && !filter.invoke(position))
			return;
		lastPosition = position;
		handler.removeCallbacks(lostCheck);
		handler.postDelayed(lostCheck, timeoutMs);
		LocationListener current = listener;
		if (current != null)
			current.onLocationUpdated(position);
	}

	private void onTimeout() {
		LocationListener current = listener;
		if (current != null)
			current.onGpsLost(lastPosition);
	}

	@Override
	public void onProviderDisabled(String provider) {
		LocationListener current = listener;
		if (current != null)
			current.onStateChanged();
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
