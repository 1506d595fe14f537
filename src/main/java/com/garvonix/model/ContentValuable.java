/*
 * Implemented by models that write themselves into ContentValues; @JsonIgnore keeps the method out
 * of JSON.
 */
package com.garvonix.model;

import android.content.ContentValues;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;

public interface ContentValuable {
    @JsonIgnore
    @NonNull
    ContentValues toContentValues();
}
