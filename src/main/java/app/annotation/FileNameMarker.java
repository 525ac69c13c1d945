/*
 * Kotlin-only file annotation, usable from 1.2 on, that carries a name; the empty Java target set
 * rejects it on every Java element.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.SinceKotlin;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FILE)
@Documented
@SinceKotlin(version = "1.2")
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.MustBeDocumented
@Target({})
public @interface FileNameMarker {
    // Required string with no default value.
    String name();
}
