package app.event

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/** Carries events between services and screens. */
object EventBus {
    private val publisher = PublishSubject.create<Event>().toSerialized()
    private val stickySubject = BehaviorSubject.create<Event>().toSerialized()

    /** Delivers the event to current observers, and keeps it for later sticky subscribers. */
    @JvmStatic
    fun publish(event: Event) {
        stickySubject.onNext(event)
        publisher.onNext(event)
    }

    /** The events published from now on. */
    @JvmStatic
    fun observe(): Observable<Event> = publisher

    /** Like observe, starting with the last event published before the subscription. */
    @JvmStatic
    fun getStickySubject(): Observable<Event> = stickySubject
}
