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
 * Runtime-visible type marker with no members, so only its presence matters.
 */
@Retention(RetentionPolicy.RUNTIME)
@p1.ibzphkbtmt_2(allowedTargets = AnnotationTarget.CLASS)
@Documented
@SinceKotlin(version = "1.5")
@p1.khjnvckbwi_2(AnnotationRetention.RUNTIME)
@p1.qfzjddwuyn_2
@Target(ElementType.TYPE)
public @interface ApiLevelMarker {
}
