/*
 * Pairs a RelatedUser with query and sort key strings, all mapped to JSON. The @NonNull marks are
 * lint hints only, so each field stays null until Jackson or a setter fills it.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RelatedUserSearchable {

    @JsonProperty("user")
    @NonNull
    private RelatedUser user;

    @JsonProperty("query_key")
    @NonNull
    private String queryKey;

    @JsonProperty("sort_key")
    @NonNull
    private  String sortKey;


    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    @NonNull
    public String getQueryKey() {
        return queryKey;
    }

    public void setQueryKey(@NonNull String queryKey) {
        this.queryKey = queryKey;
    }

    @NonNull
    public RelatedUser getUser() {
        return user;
    }

    public void setUser(@NonNull RelatedUser user) {
        this.user = user;
    }
}
