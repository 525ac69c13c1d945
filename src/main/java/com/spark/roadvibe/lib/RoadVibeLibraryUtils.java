/*
 * The private constructor leaves this class with no usable instances.
 */
package com.spark.roadvibe.lib;

public final class RoadVibeLibraryUtils {
	private RoadVibeLibraryUtils() {
	}
}
