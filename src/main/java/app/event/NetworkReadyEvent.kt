package app.event

/** The dispatch connection is up. */
class NetworkReadyEvent : Event(null)
