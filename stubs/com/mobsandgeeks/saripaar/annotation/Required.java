// Stand-in for the forked Saripaar's com.mobsandgeeks.saripaar.annotation.Required: the annotated
// text field must not be blank. messageResId is the string resource of the error (0: a default).
package com.mobsandgeeks.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
    int messageResId() default 0;
}
