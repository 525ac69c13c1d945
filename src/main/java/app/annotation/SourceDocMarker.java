package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.SinceKotlin;

/**
 * Source-only type marker that is also Documented, so it appears in generated docs.
 */
@Retention(RetentionPolicy.SOURCE)
@p1.ibzphkbtmt_2(allowedTargets = AnnotationTarget.CLASS)
@Documented
@SinceKotlin(version = "1.5")
@p1.khjnvckbwi_2(AnnotationRetention.SOURCE)
@p1.qfzjddwuyn_2
@Target(ElementType.TYPE)
public @interface SourceDocMarker {
}
