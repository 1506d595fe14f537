// Stand-in for the forked Saripaar's com.mobsandgeeks.saripaar.annotation.MatchServerErrors: the
// server's field names whose validation errors belong to the annotated view
// (Validator.mapServerErrors).
package com.mobsandgeeks.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MatchServerErrors {
    String[] value();
}
