/*
 * Class-level marker that is kept only in source and usable from Kotlin 1.4; it is not documented,
 * so it does not appear in generated API docs.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.SinceKotlin;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@SinceKotlin(version = "1.4")
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Target(ElementType.TYPE)
public @interface SourceClassMarker {
}
