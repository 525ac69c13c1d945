package com.spark.roadvibe.lib.database.model

import androidx.room.ColumnInfo
import java.util.UUID

/**
 * Number of stored points of one recording (scope).
 */
data class ScopeCount(
    @ColumnInfo(name = "scId") val scopeId: UUID,
    val count: Int,
)
