/*
 * Final class whose private constructor blocks instantiation from any other class.
 */
package app.util;

public final class Constants {

    private Constants() {
    }
}
