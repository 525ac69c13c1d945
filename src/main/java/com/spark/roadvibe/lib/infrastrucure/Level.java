/*
 * Six log levels, declared in order from VERBOSE to WTF, which ordinal comparisons follow.
 */
package com.spark.roadvibe.lib.infrastrucure;

public enum Level {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    WTF
}
