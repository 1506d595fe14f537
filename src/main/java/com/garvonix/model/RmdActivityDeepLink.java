/*
 * Immutable, fully optional set of activity fields passed as a Parcelable. Unlike RmdActivity it
 * has no JSON mapping and no validation, so build accepts any mix of values, even all nulls, and
 * type is not checked against any list.
 */
package com.garvonix.model;

import android.os.Parcelable;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;

import java.util.Date;

@AutoValue
public abstract class RmdActivityDeepLink implements Parcelable {
    public static Builder builder() {
        return new $AutoValue_RmdActivityDeepLink.Builder();
    }

    @Nullable
    abstract public String getTitle();

    @Nullable
    abstract public String getLocation();

    @Nullable
    abstract public String getType();

    @Nullable
    abstract public String getWelcomeMessage();

    @Nullable
    abstract public Date getStartAt();

    /**
     * The amount is kept as text, not as the int that RmdActivity.getAmountPerPerson uses; this
     * class does no conversion.
     */
    @Nullable
    abstract public String getAmount();

    @AutoValue.Builder
    public static abstract class Builder implements ModelBuilder<RmdActivityDeepLink> {
        public abstract Builder setTitle(@Nullable String title);

        public abstract Builder setLocation(@Nullable String location);

        public abstract Builder setType(@Nullable String type);

        public abstract Builder setWelcomeMessage(@Nullable String welcomeMessage);

        public abstract Builder setStartAt(@Nullable Date startAt);

        public abstract Builder setAmount(@Nullable String amount);

        @Override
        public abstract RmdActivityDeepLink build();
    }
}
