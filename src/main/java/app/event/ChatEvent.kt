package app.event

/** Messages arrived: newMessages unread ones in the chat store, or 0 when an order's client chat changed. */
class ChatEvent(val newMessages: Int) : Event(null)
