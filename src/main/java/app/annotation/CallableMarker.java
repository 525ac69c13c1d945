/*
 * Flags methods and constructors with a memberless marker stored in class files but hidden from
 * run-time reflection; the Java and Kotlin targets agree, with Kotlin naming them function and
 * constructor.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR})
@Documented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.MustBeDocumented
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface CallableMarker {
}
