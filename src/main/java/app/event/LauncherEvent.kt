package app.event

/** Start-up loading is to return to the launcher screen. */
class LauncherEvent : Event(null)
