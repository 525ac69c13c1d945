package app.event;

import io.reactivex.observers.TestObserver;

import org.junit.Test;

/** Services tell screens what happened through the bus (start-up progress, recreate, registration). */
public class EventBusTest {

    @Test
    public void observersGetEventsAndStickySubscribersTheLastOne() {
        TestObserver<Event> observer = EventBus.observe().test();
        ProgressEvent progress = new ProgressEvent(1, "Searching for server");
        EventBus.publish(progress);
        RecreateEvent recreate = new RecreateEvent();
        EventBus.publish(recreate);
        observer.assertValues(progress, recreate);

        TestObserver<Event> late = EventBus.getStickySubject().test();
        late.assertValues(recreate);
        TestObserver<Event> lateLive = EventBus.observe().test();
        lateLive.assertNoValues();
    }
}
