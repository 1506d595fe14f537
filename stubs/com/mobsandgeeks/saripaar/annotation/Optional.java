// Stand-in for the forked Saripaar's com.mobsandgeeks.saripaar.annotation.Optional: an empty
// annotated field passes; its other rules apply only once something is entered.
package com.mobsandgeeks.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Optional {
}
