/*
 * Three states with no data: RUNNING, SUCCESS and FAILED.
 */
package com.jaldario.data;

public enum Status {
    RUNNING,
    SUCCESS,
    FAILED
}
