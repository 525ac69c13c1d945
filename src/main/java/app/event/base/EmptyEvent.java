/*
 * Final class with no members, relying on the implicit public constructor.
 */
package app.event.base;

public final class EmptyEvent { }
