package app.event

/** The outer bridge service has started. */
class ServiceStartedEvent : Event(null)
