/*
 * Event carrying either a User or a RemindRequestException. Each constructor sets its own field
 * and nulls the other, so receivers test which field is non-null.
 */
package com.garvonix.events;

import androidx.annotation.Nullable;

import com.garvonix.models.User;
import com.garvonix.network.RemindRequestException;

public class AccountProfileSaved {

    // Only one of these is set.
    @Nullable public final User success;
    @Nullable public final RemindRequestException error;

    public AccountProfileSaved(User success) {
        this.success = success;
        error = null;
    }

    public AccountProfileSaved(RemindRequestException error) {
        success = null;
        this.error = error;
    }
}
