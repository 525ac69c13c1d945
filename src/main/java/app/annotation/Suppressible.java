package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Kept in class files but not readable by reflection; applies to types and methods.
 */
@Retention(RetentionPolicy.CLASS)
@p1.ibzphkbtmt_2(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.TYPE})
@Documented
@p1.khjnvckbwi_2(AnnotationRetention.BINARY)
@p1.qfzjddwuyn_2
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Suppressible {
    // Omitting suppress leaves it true; only an explicit false turns it off.
    boolean suppress() default true;
}
