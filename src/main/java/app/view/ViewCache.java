/*
 * Runtime-visible annotation choosing the Kotlin Android extensions view cache type, defaulting to
 * a hash map.
 */
package app.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlinx.android.extensions.CacheImplementation;

@Retention(RetentionPolicy.RUNTIME)
public @interface ViewCache {
    CacheImplementation cache() default CacheImplementation.HASH_MAP;
}
