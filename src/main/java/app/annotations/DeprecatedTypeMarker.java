/*
 * Deprecated, documented marker annotation with no members that applies only to types, with
 * default class-file retention.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@java.lang.Deprecated
@Documented
@Target({ElementType.TYPE})
public @interface DeprecatedTypeMarker {

}
