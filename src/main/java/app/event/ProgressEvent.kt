package app.event

/** A start-up loading step: the progress bar value and the step's text. */
class ProgressEvent(val progressValue: Int, val text: String) : Event(null)
