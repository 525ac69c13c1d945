/*
 * Lists throwable classes on a method or constructor; SOURCE retention means the compiler drops
 * it, so it only informs readers and source-level tools.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.CONSTRUCTOR})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface ExceptionThrowsMarker {
    // The array's element type limits entries to Throwable subclasses.
    Class<? extends Throwable>[] exceptionClasses();
}
