package com.jaldario.db;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import o1.ibzphkbtmt_2;

/**
 * Runtime retention keeps this annotation readable through reflection while the app runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@ibzphkbtmt_2
public @interface Marker {
}
