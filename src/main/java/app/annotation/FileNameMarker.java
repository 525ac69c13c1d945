package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.SinceKotlin;

/**
 * Empty Java target, so only Kotlin files can carry it.
 */
@Retention(RetentionPolicy.SOURCE)
@p1.ibzphkbtmt_2(allowedTargets = AnnotationTarget.FILE)
@Documented
@SinceKotlin(version = "1.2")
@p1.khjnvckbwi_2(AnnotationRetention.SOURCE)
@p1.qfzjddwuyn_2
@Target({})
public @interface FileNameMarker {
    // Has no default and must be given.
    String name();
}
