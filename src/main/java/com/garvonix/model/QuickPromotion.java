/*
 * Immutable promotion definition read from JSON, holding a trigger, a promotion type, an action
 * type, an image type, its text, one required and one optional button action, an optional end date
 * and a string map of extra data. Jackson builds instances through the annotated Builder.
 * isShowable() checks the supported schema version and the clock to decide whether to show one.
 * toContentValues() stores the trigger and promotion type beside the full JSON of the object.
 * Constant holder classes list the accepted strings, and the @StringDef annotations check them at
 * compile time only.
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.JsonUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.Map;

@AutoValue
@JsonDeserialize(builder = $AutoValue_QuickPromotion.Builder.class)
@SuppressWarnings("checkstyle:VisibilityModifier")
public abstract class QuickPromotion implements Parcelable, ContentValuable, Serializable {

    public static final String RESPONSE_PRIMARY_CLICKED = "primary";
    public static final String RESPONSE_SECONDARY_CLICKED = "secondary";

    /**
     * Highest schema_version that isShowable() accepts: with the value 3, a promotion of version 4
     * is hidden, while versions 3 and below go on to the end date check.
     */
    public static int SCHEMA_VERSION_SUPPORTED = 3;

    @JsonIgnore
    public boolean isShowable() {
        if (getSchemaVersion() > SCHEMA_VERSION_SUPPORTED) {
            return false;
        }
        if (getEndDate() != null) {
            Date now = DateUtils.getCurrentTimeCalendar().getTime();
            Date endDate = getEndDate();
            return now.before(endDate);
        }
        return true;
    }

    // Valid types: none, link, deeplink.
    public static class ActionTypes {
        public static final String NONE = "none";
        public static final String LINK = "link";
        public static final String DEEPLINK = "deeplink";

        /**
         * ALL lists the same three strings as the ActionType annotation, so both need to change
         * together when a value is added.
         */
        public static final String[] ALL ={NONE, LINK, DEEPLINK};
    }

    // Valid types: none, link, deeplink.
    @StringDef({ActionTypes.NONE, ActionTypes.LINK, ActionTypes.DEEPLINK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {}

    public static class PromotionTypes {
        public static final String INLINE = "inline";
        public static final String MODAL = "modal";
        public static final String MODAL_STACKED = "modal_stacked";

        /**
         * Same three values as the PromotionType annotation.
         */
        public static final String[] ALL ={INLINE, MODAL, MODAL_STACKED};
    }

    // Valid types: inline, modal, modal_stacked.
    @StringDef({PromotionTypes.INLINE, PromotionTypes.MODAL, PromotionTypes.MODAL_STACKED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PromotionType {}

    public static class TriggerTypes {
        public static final String APP_OPENED = "app_opened";
        public static final String CLASSES_LIST_TOP = "classes_list_top";
        public static final String PEOPLE_LIST_TOP = "people_list_top";

        /**
         * Same three values as the TriggerType annotation.
         */
        public static final String[] ALL = {APP_OPENED, CLASSES_LIST_TOP, PEOPLE_LIST_TOP};
    }

    // Valid types: app_opened, classes_list_top, people_list_top.
    @StringDef({TriggerTypes.APP_OPENED, TriggerTypes.CLASSES_LIST_TOP, TriggerTypes.PEOPLE_LIST_TOP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TriggerType {}

    public static class ImageTypes {
        public static final String IMAGE = "image";
        public static final String BANNER = "banner";
        public static final String LEFT_ICON = "left_icon";
        public static final String NONE = "none";

        /**
         * Four values here, NONE included, matching the ImageType annotation.
         */
        public static final String[] ALL = {IMAGE, BANNER, LEFT_ICON, NONE};
    }

    // Valid types: image, banner, left_icon, none.
    @StringDef({ImageTypes.IMAGE, ImageTypes.BANNER, ImageTypes.LEFT_ICON, ImageTypes.NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageType {}

    @JsonProperty("promotion")
    public abstract @PromotionType String getPromotion();

    @JsonProperty("trigger")
    public abstract @TriggerType String getTrigger();

    @JsonProperty("schema_version")
    public abstract int getSchemaVersion();

    @JsonProperty("type")
    public abstract @ActionType String getType();

    @JsonProperty("image_type")
    public abstract @ImageType String getImageType();

    @JsonProperty("image_url")
    @Nullable
    public abstract String getImageUrl();

    @JsonProperty("header")
    @Nullable
    public abstract String getHeader();

    @JsonProperty("body")
    public abstract String getBody();

    @JsonProperty("primary_action")
    public abstract ButtonAction getPrimaryAction();

    @JsonProperty("secondary_action")
    @Nullable
    public abstract ButtonAction getSecondaryAction();

    @JsonProperty("end_date")
    @Nullable
    public abstract Date getEndDate();

    @JsonProperty("data")
    @Nullable
    public abstract Map<String, String> getData();

    public static class Data {
        public static final String HINT_TEXT = "hint_text";
        public static final String STUDENT_ID_MATCHING_DIGITS = "student_id_matching_digits";
        public static final String EMAIL_DOMAIN = "email_domain";
    }

    /**
     * Nested immutable button holding a label, an action string and optional action_data, built
     * from JSON through its own builder. It is Parcelable and Serializable so the outer promotion
     * can be parcelled and serialized with it.
     */
    @AutoValue
    @JsonDeserialize(builder = $AutoValue_QuickPromotion_ButtonAction.Builder.class)
    public abstract static class ButtonAction implements Parcelable, Serializable {
        @JsonProperty("label")
        public abstract String getLabel();

        @JsonProperty("action")
        public abstract String getAction();

        @JsonProperty("action_data")
        @Nullable
        public abstract String getActionData();

        public static Builder builder() {
            return new $AutoValue_QuickPromotion_ButtonAction.Builder();
        }

        @AutoValue.Builder
        public abstract static class Builder {
            @JsonProperty("label")
            public abstract Builder setLabel(String label);

            @JsonProperty("action")
            public abstract Builder setAction(String action);

            @JsonProperty("action_data")
            public abstract Builder setActionData(@Nullable String actionData);

            public abstract ButtonAction build();
        }
    }

    /**
     * Writes three entries: the trigger under "trigger", the promotion type under the different
     * key "push_promotion", and under "json_data" the whole object as produced by
     * JsonUtils.stringFromObject. The full promotion thus travels in one value beside the two
     * plain fields.
     */
    @NonNull
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("trigger", getTrigger());
        values.put("push_promotion", getPromotion());
        values.put("json_data", JsonUtils.stringFromObject(this));
        return values;
    }

    public static Builder builder() {
        return new $AutoValue_QuickPromotion.Builder();
    }

    /**
     * Jackson calls these setters by JSON key and then build(). schema_version is a primitive int,
     * so AutoValue's build() also fails when it was never set.
     */
    @AutoValue.Builder
    public abstract static class Builder implements ModelBuilder<QuickPromotion> {
        @JsonProperty("type")      public abstract Builder setType(String type);
        @JsonProperty("promotion") public abstract Builder setPromotion(String promotion);
        @JsonProperty("trigger")   public abstract Builder setTrigger(String trigger);

        @JsonProperty("schema_version") public abstract Builder setSchemaVersion(int schemaVersion);

        @JsonProperty("header") public abstract Builder setHeader(@Nullable String header);
        @JsonProperty("body") public abstract Builder setBody(String body);

        @JsonProperty("image_type") public abstract Builder setImageType(String  imageType);
        @JsonProperty("image_url") public abstract Builder setImageUrl(@Nullable String  imageUrl);

        @JsonProperty("primary_action") public abstract Builder setPrimaryAction(ButtonAction buttonAction);
        @JsonProperty("secondary_action") public abstract Builder setSecondaryAction(@Nullable ButtonAction buttonAction);

        @JsonProperty("end_date") public abstract Builder setEndDate(@Nullable  Date date);

        @JsonProperty("data") public abstract Builder setData(@Nullable Map<String, String> data);

        @Override
        public abstract QuickPromotion build();
    }

}
