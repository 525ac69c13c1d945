/*
 * Declares an empty annotation that stays readable through reflection at runtime.
 */
package com.jaldario.db;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import java.lang.annotation.Documented;

@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Marker {
}
