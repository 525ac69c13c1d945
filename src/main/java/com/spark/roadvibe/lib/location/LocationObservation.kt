package com.spark.roadvibe.lib.location

import kotlinx.coroutines.flow.Flow

/**
 * A source of location fixes.
 */
interface LocationObservation {
    val observable: Flow<LocationUpdate>
}
