/*
 * Final class with no fields or methods, so it carries no state.
 */
package app.event.base;

public final class Event {
}
