package com.jaldario.taxi.data;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The parkings the server sent last (ParkingListPacket), as the parkings screen shows them.
 */
public class Parkings {

	private final DetailedParking[] parkings;
	private final long updatedAt = SystemClock.elapsedRealtime();

	public Parkings(DetailedParking[] parkings) {
		this.parkings = parkings != null ? parkings : new DetailedParking[0];
	}

	/**
	 * The parkings without null entries, in the server's order.
	 */
	public ArrayList<DetailedParking> getParkingsNotNull() {
		ArrayList<DetailedParking> list = new ArrayList<>();
		for (DetailedParking parking : parkings)
			if (parking != null)
				list.add(parking);
		return list;
	}

	/**
	 * The parkings at positions from (inclusive) to to (exclusive); fewer at the end of the list.
	 */
	public List<DetailedParking> getNewParkings(int from, int to) {
		List<DetailedParking> list = getParkingsNotNull();
		int start = Math.min(Math.max(from, 0), list.size());
		return new ArrayList<>(list.subList(start, Math.max(start, Math.min(to, list.size()))));
	}

	/**
	 * When the list arrived, in elapsedRealtime milliseconds.
	 */
	public long getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * The rush level; the parking list carries none, so 0 (no rush).
	 */
	public int getRushLevel() {
		return 0;
	}

	/**
	 * Whether the list is cut short; the parking list carries no such flag, so false.
	 */
	public boolean isLimited() {
		return false;
	}

	/**
	 * Ids of the parkings the driver chose; the parking list carries none, so null.
	 */
	public Set<Integer> getSelectedIds() {
		return null;
	}
}
