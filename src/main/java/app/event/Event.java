package app.event;

/**
 * Base of the events that EventBus carries. Subclasses pass null: the argument only stands for the
 * constructor marker of a sealed base.
 */
public abstract class Event {
    protected Event(Object marker) {
    }
}
