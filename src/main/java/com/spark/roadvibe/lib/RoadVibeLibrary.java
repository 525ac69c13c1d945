/*
 * Holds no members; it can be instantiated but carries no behaviour.
 */
package com.spark.roadvibe.lib;

public final class RoadVibeLibrary {
}
