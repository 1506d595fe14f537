/*
 * Immutable value holding a numeric id and a child User, which Jackson sees as the JSON properties
 * "id" and "child". Instances are made only through the nested Builder. Its build() throws when id
 * or child is unset, so both fields are non-null in every built instance. equals and hashCode
 * depend on that, because they call the fields directly without null checks.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_ParentResponse extends ParentResponse {

    private final Long id;
    private final User child;

    private AutoValue_ParentResponse(
            Long id,
            User child) {
        this.id = id;
        this.child = child;
    }

    @JsonProperty("id")
    @Override
    public Long getId() {
        return id;
    }

    @JsonProperty("child")
    @NonNull
    @Override
    public User getChild() {
        return child;
    }

    @Override
    public String toString() {
        return "ParentResponse{"
                + "id=" + id + ", "
                + "child=" + child
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ParentResponse) {
            ParentResponse that = (ParentResponse) o;
            // The other side is read through its getters, so an instance can equal any
            // ParentResponse implementation that has the same id and child.
            return (this.id.equals(that.getId()))
                    && (this.child.equals(that.getChild()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Each field is folded in by multiplying the running hash and XOR-ing in the field's hash,
        // so the order of fields changes the result.
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= child.hashCode();
        return h;
    }

    static final class Builder extends ParentResponse.Builder {
        private Long id;
        private User child;
        Builder() {
        }
        /**
         * Copies both values from an existing instance, so a caller can change one of them and
         * rebuild.
         */
        Builder(ParentResponse source) {
            this.id = source.getId();
            this.child = source.getChild();
        }
        @Override
        public ParentResponse.Builder setId(Long id) {
            this.id = id;
            return this;
        }
        @Override
        public ParentResponse.Builder setChild(User child) {
            this.child = child;
            return this;
        }
        @Override
        public ParentResponse build() {
            // Collects the name of every unset property. With neither set, the message reads
            // "Missing required properties: id child".
            String missing = "";
            if (this.id == null) {
                missing += " id";
            }
            if (this.child == null) {
                missing += " child";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_ParentResponse(
                this.id,
                this.child);
        }
    }

}
