/*
 * Holds five permission flags as an immutable value. Jackson writes the flags under snake_case
 * keys such as can_post, and equality and hashing depend only on those flags. The constructor is
 * private, so instances come only from the nested Builder. The Builder stores each flag as a
 * nullable Boolean so that build can tell an unset flag from a false one, and it refuses to create
 * an object until all five are set. Equality accepts any Group.GroupPermissions and compares
 * through its getters.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Group_GroupPermissions extends Group.GroupPermissions {

    /**
     * The fields are primitives set once in the constructor, so a built object can never hold an
     * unset or null flag.
     */
    private final boolean canPost;
    private final boolean canEdit;
    private final boolean canDelete;
    private final boolean canLeave;
    private final boolean canAddPeople;

    private AutoValue_Group_GroupPermissions(
            boolean canPost,
            boolean canEdit,
            boolean canDelete,
            boolean canLeave,
            boolean canAddPeople) {
        this.canPost = canPost;
        this.canEdit = canEdit;
        this.canDelete = canDelete;
        this.canLeave = canLeave;
        this.canAddPeople = canAddPeople;
    }

    @Override
    @JsonProperty("can_post")
    public boolean getCanPost() {
        return canPost;
    }

    @Override
    @JsonProperty("can_edit")
    public boolean getCanEdit() {
        return canEdit;
    }

    @Override
    @JsonProperty("can_delete")
    public boolean getCanDelete() {
        return canDelete;
    }

    @Override
    @JsonProperty("can_leave")
    public boolean getCanLeave() {
        return canLeave;
    }

    @Override
    @JsonProperty("can_add_people")
    public boolean getCanAddPeople() {
        return canAddPeople;
    }

    @Override
    public String toString() {
        return "GroupPermissions{"
                + "canPost=" + canPost + ", "
                + "canEdit=" + canEdit + ", "
                + "canDelete=" + canDelete + ", "
                + "canLeave=" + canLeave + ", "
                + "canAddPeople=" + canAddPeople
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The check is against the abstract type rather than this class, so any GroupPermissions
        // whose five getters report the same flags counts as equal.
        if (o instanceof Group.GroupPermissions) {
            Group.GroupPermissions that = (Group.GroupPermissions) o;
            return (this.canPost == that.getCanPost())
                    && (this.canEdit == that.getCanEdit())
                    && (this.canDelete == that.getCanDelete())
                    && (this.canLeave == that.getCanLeave())
                    && (this.canAddPeople == that.getCanAddPeople());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each flag in declaration order, multiplies by 1000003 and then XORs
        // in 1231 for true or 1237 for false, which are the values Boolean.hashCode returns. Equal
        // flags therefore always give equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= canPost ? 1231 : 1237;
        h *= 1000003;
        h ^= canEdit ? 1231 : 1237;
        h *= 1000003;
        h ^= canDelete ? 1231 : 1237;
        h *= 1000003;
        h ^= canLeave ? 1231 : 1237;
        h *= 1000003;
        h ^= canAddPeople ? 1231 : 1237;
        return h;
    }

    static final class Builder extends Group.GroupPermissions.Builder {
        /**
         * These are boxed so that null can mean "not yet set"; build relies on this to detect
         * missing flags.
         */
        private Boolean canPost;
        private Boolean canEdit;
        private Boolean canDelete;
        private Boolean canLeave;
        private Boolean canAddPeople;
        Builder() {
        }
        /**
         * Seeds all five flags from an existing instance, so build succeeds at once and callers
         * only need to override the flags they want to change.
         */
        Builder(Group.GroupPermissions source) {
            this.canPost = source.getCanPost();
            this.canEdit = source.getCanEdit();
            this.canDelete = source.getCanDelete();
            this.canLeave = source.getCanLeave();
            this.canAddPeople = source.getCanAddPeople();
        }
        @Override
        public Group.GroupPermissions.Builder setCanPost(boolean canPost) {
            this.canPost = canPost;
            return this;
        }
        @Override
        public Group.GroupPermissions.Builder setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
            return this;
        }
        @Override
        public Group.GroupPermissions.Builder setCanDelete(boolean canDelete) {
            this.canDelete = canDelete;
            return this;
        }
        @Override
        public Group.GroupPermissions.Builder setCanLeave(boolean canLeave) {
            this.canLeave = canLeave;
            return this;
        }
        @Override
        public Group.GroupPermissions.Builder setCanAddPeople(boolean canAddPeople) {
            this.canAddPeople = canAddPeople;
            return this;
        }
        @Override
        public Group.GroupPermissions build() {
            // Gathers every unset flag, each with a leading space, so one exception names all of
            // them. For example, with only canPost and canEdit set, the message is "Missing
            // required properties: canDelete canLeave canAddPeople".
            String missing = "";
            if (this.canPost == null) {
                missing += " canPost";
            }
            if (this.canEdit == null) {
                missing += " canEdit";
            }
            if (this.canDelete == null) {
                missing += " canDelete";
            }
            if (this.canLeave == null) {
                missing += " canLeave";
            }
            if (this.canAddPeople == null) {
                missing += " canAddPeople";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The Booleans unbox into the primitive constructor parameters; the checks above
            // guarantee none of them is null at this point.
            return new AutoValue_Group_GroupPermissions(
                    this.canPost,
                    this.canEdit,
                    this.canDelete,
                    this.canLeave,
                    this.canAddPeople);
        }
    }

}
