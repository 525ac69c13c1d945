package app.event

/** Asks the open screens to recreate themselves. */
class RecreateEvent : Event(null)
