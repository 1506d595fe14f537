/*
 * Contract for a ContentValues form of an object; @JsonIgnore keeps the method out of JSON output.
 */
package com.garvonix.model;

import android.content.ContentValues;

import com.fasterxml.jackson.annotation.JsonIgnore;

public interface QueryFilterable {
    @JsonIgnore
    ContentValues toQueryFilterable();
}
