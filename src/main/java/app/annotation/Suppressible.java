/*
 * Boolean flag for types and methods, stored in class files but hidden from run-time reflection;
 * Kotlin also lists properties and type uses, which the Java targets do not cover.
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
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.TYPE})
@Documented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.MustBeDocumented
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Suppressible {
    // Defaults to true, so a bare @Suppressible is the same as suppress = true.
    boolean suppress() default true;
}
