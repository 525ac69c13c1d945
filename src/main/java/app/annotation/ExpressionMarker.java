/*
 * The empty Java target set forbids any use from Java; Kotlin may place it on expressions from
 * version 1.8, and it is discarded at compile time.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.SinceKotlin;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.EXPRESSION)
@SinceKotlin(version = "1.8")
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Target({})
public @interface ExpressionMarker {
}
