package app.event

/** Start-up loading is done: the parkings screen is to open. */
class ParkingsEvent : Event(null)
