package app.telemetry

/**
 * Configuration for RoadVibe library.
 *
 * @property telemetryRepositoryImpl Implementation for persisting and retrieving telemetry track points.
 *   Provides the repository used for storing collected telemetry data locally.
 */
internal data class RoadVibeConfiguration(
    val telemetryRepositoryImpl: TelemetryRepository?,
)
