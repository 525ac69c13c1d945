/*
 * Deprecated, documented marker annotation with no members, usable only on types, and kept in
 * class files by the default retention.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@java.lang.Deprecated
@Documented
@Target({ElementType.TYPE})
public @interface DeprecatedElementMarker {

}
