package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Source-only field marker; compilation removes it, so reflection on the field cannot find it.
 */
@Retention(RetentionPolicy.SOURCE)
@p1.ibzphkbtmt_2(allowedTargets = AnnotationTarget.FIELD)
@Documented
@p1.khjnvckbwi_2(AnnotationRetention.SOURCE)
@p1.qfzjddwuyn_2
@Target(ElementType.FIELD)
public @interface SourceFieldMarker {
}
