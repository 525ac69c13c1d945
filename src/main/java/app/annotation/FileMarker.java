package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Empty Java target, so file-level use exists only on the Kotlin side; source-only.
 */
@Retention(RetentionPolicy.SOURCE)
@p1.ibzphkbtmt_2(allowedTargets = AnnotationTarget.FILE)
@Documented
@p1.khjnvckbwi_2(AnnotationRetention.SOURCE)
@p1.qfzjddwuyn_2
@Target({})
public @interface FileMarker {
}
