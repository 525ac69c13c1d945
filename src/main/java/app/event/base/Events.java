/*
 * Final holder class with no members, which only its own code can instantiate.
 */
package app.event.base;

public final class Events {
    private Events() {
    }
}
