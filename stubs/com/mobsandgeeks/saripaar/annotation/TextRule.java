// Stand-in for the forked Saripaar's com.mobsandgeeks.saripaar.annotation.TextRule: a length rule
// for the annotated text field, either at least minLength characters (error messageResId, 0: a
// default) or, when minMaxProvider is given, the bounds and error that provider gives.
package com.mobsandgeeks.saripaar.annotation;

import com.mobsandgeeks.saripaar.MinMaxProvider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TextRule {
    int minLength() default 0;

    int messageResId() default 0;

    Class<? extends MinMaxProvider> minMaxProvider() default MinMaxProvider.class;
}
