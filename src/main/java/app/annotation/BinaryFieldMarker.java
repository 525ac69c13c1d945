/*
 * Flags fields with a memberless marker; CLASS retention, which Kotlin calls BINARY, keeps it in
 * the class file, but reflection cannot see it at run time, so only bytecode tools can read it.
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
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FIELD)
@Documented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.MustBeDocumented
@Target(ElementType.FIELD)
public @interface BinaryFieldMarker {
}
