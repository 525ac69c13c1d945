/*
 * Source-only, undocumented marker that Java code may place only on fields and methods; Kotlin
 * also allows it on files and on property getters and setters.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FILE, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface SourceFieldMethodMarker {
}
