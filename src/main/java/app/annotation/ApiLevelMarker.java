/*
 * Marks classes with a memberless flag kept in class files and visible to reflection at run time;
 * the Kotlin meta-annotations mirror the Java ones and require Kotlin 1.5 or newer.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.SinceKotlin;

@Retention(RetentionPolicy.RUNTIME)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@Documented
@SinceKotlin(version = "1.5")
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.MustBeDocumented
@Target(ElementType.TYPE)
public @interface ApiLevelMarker {
}
