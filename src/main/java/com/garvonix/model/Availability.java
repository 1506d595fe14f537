/*
 * Describes one day's availability as a day number with a start and end time, and Jackson builds
 * instances through the nested Builder. getGraphQLFields names the same three keys that the
 * getters and setters map, so the query and the parsed object line up. getDefaultAvailability
 * builds a value for any given day with fixed start and end times.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garvonix.models.ModelBuilder;
import com.garvonix.network.graphql.GraphQLField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonDeserialize(builder = AutoValue_Availability.Builder.class)
public abstract class Availability implements Serializable {

    @JsonIgnore
    public static Availability getDefaultAvailability(int day) {
        // The day is not checked, so any int is accepted. Both times are always the same two
        // constants.
        return builder().setDay(day)
                .setStartTime(25200L)
                .setEndTime(68400L)
                .build();
    }

    public static List<GraphQLField> getGraphQLFields() {
        // A new list is built on each call, so callers may change it without affecting other
        // callers.
        List<GraphQLField> fields = new ArrayList<>();
        fields.add(new GraphQLField("day"));
        fields.add(new GraphQLField("start_time"));
        fields.add(new GraphQLField("end_time"));
        return fields;
    }

    public static Availability.Builder builder() {
        return new AutoValue_Availability.Builder();
    }


    @JsonProperty("day")
    public abstract int getDay();

    @JsonProperty("end_time")
    public abstract long getEndTime();

    @JsonProperty("start_time")
    public abstract long getStartTime();



    /**
     * The annotated setters let Jackson map the snake_case keys onto the builder before it calls
     * build().
     */
    public static abstract class Builder implements ModelBuilder<Availability> {
        public Builder() { }

        @JsonProperty("day")
        public abstract Builder setDay(int day);
        @JsonProperty("end_time")
        public abstract Builder setEndTime(long endTime);
        @JsonProperty("start_time")
        public abstract Builder setStartTime(long startTime);

        public abstract Availability build();
    }
}
