package com.garvonix.model;

import android.content.ContentValues;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;
import com.garvonix.R;
import com.garvonix.models.ModelBuilder;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A school or district: its id, name, type and place, and how the signed-in user stands in it.
 */
@AutoValue
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class Organization implements Parcelable, ContentValuable {

    /**
     * The placeholder row of a school list that stands for "add an organization"; it is told apart
     * by its id.
     */
    public static final Organization FAKE_ADD_ORGANIZATION =
            new AutoValue_Organization(-1L, "", "", null, null, null, null);

    @JsonCreator
    public static Organization create(@JsonProperty("id") @Nullable Long id,
                                      @JsonProperty("name") String name,
                                      @JsonProperty("type") String type,
                                      @JsonProperty("city") @Nullable String city,
                                      @JsonProperty("state") @Nullable String state,
                                      @JsonProperty("user_affiliation") @Nullable UserAffiliation userAffiliation,
                                      @JsonProperty("members_sample") @Nullable String membersSample) {
        return new AutoValue_Organization(id, name, type, city, state, userAffiliation, membersSample);
    }

    /**
     * The choice for a class that belongs to no organization: no id, and the name the pickers show
     * for it.
     */
    public static Organization createNonAffiliatedOrganization() {
        return new AutoValue_Organization(null, ResUtil.getString(R.string.non_affiliated_group), "", null, null, null, null);
    }

    /**
     * One picker item per organization (title = name, data = the organization); with
     * withNotAffiliated the non-affiliated choice is added last.
     */
    public static ArrayList<SingleSelectionItem<Organization>> makeListFromOrganizations(
            @Nullable List<Organization> organizations, boolean withNotAffiliated) {
        ArrayList<SingleSelectionItem<Organization>> items = new ArrayList<>();
        if (organizations != null) {
            for (Organization organization : organizations) {
                items.add(SingleSelectionItem.<Organization>builder()
                        .setTitle(organization.getName())
                        .setParcelableData(organization)
                        .build());
            }
        }
        if (withNotAffiliated) {
            Organization nonAffiliated = createNonAffiliatedOrganization();
            items.add(SingleSelectionItem.<Organization>builder()
                    .setTitle(nonAffiliated.getName())
                    .setParcelableData(nonAffiliated)
                    .build());
        }
        return items;
    }

    @JsonProperty("id")
    @Nullable
    public abstract Long getId();

    @JsonProperty("name")
    public abstract String getName();

    @JsonProperty("type")
    public abstract String getType();

    @JsonProperty("city")
    @Nullable
    public abstract String getCity();

    @JsonProperty("state")
    @Nullable
    public abstract String getState();

    @JsonProperty("user_affiliation")
    @Nullable
    public abstract UserAffiliation getUserAffiliation();

    @JsonProperty("members_sample")
    @Nullable
    public abstract String getMembersSample();

    /**
     * An organization's admin, known by name only.
     */
    @AutoValue
    public abstract static class Admin {

        public static Builder builder() {
            return new AutoValue_Organization_Admin.Builder();
        }

        @JsonProperty("name")
        @NonNull
        public abstract String getName();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Admin> {
            public abstract Builder setName(String name);

            @Override
            public abstract Admin build();
        }
    }

    /** One row of the organizations table: the id as the row key and the organization as JSON. */
    @NonNull
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", getId());
        cv.put("json_data", JsonUtils.stringFromObject(this));
        return cv;
    }
}
