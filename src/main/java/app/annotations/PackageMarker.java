/*
 * Documented marker annotation for types and packages, kept in class files but not visible at
 * runtime. Through TypeQualifierDefault it names methods and parameters as the elements within the
 * annotated scope that its qualifiers default to.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.meta.TypeQualifierDefault;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.PACKAGE})
@TypeQualifierDefault(value = {ElementType.METHOD, ElementType.PARAMETER})
@MemberMarker
public @interface PackageMarker {

}
