// Stand-in for the forked Saripaar's com.mobsandgeeks.saripaar.Validator: checks the annotated view
// fields of a controller (a fragment or activity, fields of its superclasses included) by
// reflection and reports the result to its ValidationListener; also hands server validation
// errors to the views whose @MatchServerErrors names them.
//
// Rules per text field, in this order, the first failing one giving the field's error: @Optional
// (an empty field passes), @Required (not blank), @TextRule (length), @Regex (whole match).
// Fields that are null, or views that are not TextViews, are skipped.
package com.mobsandgeeks.saripaar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mobsandgeeks.saripaar.annotation.MatchServerErrors;
import com.mobsandgeeks.saripaar.annotation.Optional;
import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class Validator {

    public interface ValidationListener {
        void onValidationSucceeded();

        void onValidationFailed(List<ViewErrorPair> failedResults);

        void onServerMappingFinish(@NonNull List<ViewErrorPair> mappingResults);
    }

    private final Object controller;
    /** Style of the error messages; the errors here are plain text, so it is only kept. */
    private final int styleRes;
    private ValidationListener validationListener;

    public Validator(Object controller, int styleRes) {
        this.controller = controller;
        this.styleRes = styleRes;
    }

    public void setValidationListener(ValidationListener validationListener) {
        this.validationListener = validationListener;
    }

    public void validate() {
        List<ViewErrorPair> failed = new ArrayList<>();
        for (Field field : viewFields()) {
            View view = viewOf(field);
            if (!(view instanceof TextView)) {
                continue;
            }
            String error = firstError(field, (TextView) view);
            if (error != null) {
                failed.add(new ViewErrorPair(view, error));
            }
        }
        if (validationListener == null) {
            return;
        }
        if (failed.isEmpty()) {
            validationListener.onValidationSucceeded();
        } else {
            validationListener.onValidationFailed(failed);
        }
    }

    /** Pairs each @MatchServerErrors view with the server error of the first of its names found. */
    public void mapServerErrors(Map<String, String> errorFieldMapping) {
        List<ViewErrorPair> mapped = new ArrayList<>();
        if (errorFieldMapping != null) {
            for (Field field : viewFields()) {
                MatchServerErrors match = field.getAnnotation(MatchServerErrors.class);
                View view = viewOf(field);
                if (match == null || view == null) {
                    continue;
                }
                for (String serverField : match.value()) {
                    String error = errorFieldMapping.get(serverField);
                    if (error != null) {
                        mapped.add(new ViewErrorPair(view, error));
                        break;
                    }
                }
            }
        }
        if (validationListener != null) {
            validationListener.onServerMappingFinish(mapped);
        }
    }

    private String firstError(Field field, TextView view) {
        String text = view.getText() == null ? "" : view.getText().toString();
        if (field.isAnnotationPresent(Optional.class) && text.isEmpty()) {
            return null;
        }
        Required required = field.getAnnotation(Required.class);
        if (required != null && text.trim().isEmpty()) {
            return message(view, required.messageResId(), "This field is required.");
        }
        TextRule textRule = field.getAnnotation(TextRule.class);
        if (textRule != null) {
            if (textRule.minMaxProvider() != MinMaxProvider.class) {
                MinMaxProvider provider = newInstance(textRule.minMaxProvider());
                if (text.length() < provider.getMinLength() || text.length() > provider.getMaxLength()) {
                    return provider.errorMessage();
                }
            } else if (text.length() < textRule.minLength()) {
                return message(view, textRule.messageResId(),
                        "Enter at least " + textRule.minLength() + " characters.");
            }
        }
        Regex regex = field.getAnnotation(Regex.class);
        if (regex != null) {
            PatternProvider provider = newInstance(regex.patternProvider());
            if (!Pattern.compile(provider.getPattern()).matcher(text).matches()) {
                return provider.errorMessage();
            }
        }
        return null;
    }

    private static String message(View view, int messageResId, String fallback) {
        return messageResId != 0 ? view.getContext().getString(messageResId) : fallback;
    }

    private List<Field> viewFields() {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = controller.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (View.class.isAssignableFrom(field.getType())
                        && (field.isAnnotationPresent(Required.class)
                        || field.isAnnotationPresent(TextRule.class)
                        || field.isAnnotationPresent(Regex.class)
                        || field.isAnnotationPresent(MatchServerErrors.class)
                        || field.isAnnotationPresent(Optional.class))) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private View viewOf(Field field) {
        try {
            return (View) field.get(controller);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot read " + field, e);
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }
}
