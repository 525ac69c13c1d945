package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * The empty Java target list means it cannot annotate any Java declaration directly.
 */
@Retention(RetentionPolicy.CLASS)
@p1.ibzphkbtmt_2(allowedTargets = AnnotationTarget.TYPE)
@Documented
@p1.khjnvckbwi_2(AnnotationRetention.BINARY)
@p1.qfzjddwuyn_2
@Target({})
public @interface TypeUseMarker {
}
