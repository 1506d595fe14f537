// Stand-in for the forked Saripaar's com.mobsandgeeks.saripaar.annotation.Regex: the annotated
// text field must match the whole pattern of patternProvider, else its error message is shown.
package com.mobsandgeeks.saripaar.annotation;

import com.mobsandgeeks.saripaar.PatternProvider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Regex {
    Class<? extends PatternProvider> patternProvider();
}
