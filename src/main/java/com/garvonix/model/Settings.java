/*
 * Holds the app's settings model, read from a JSON payload with Jackson into immutable AutoValue
 * values: Settings is the root, and each nested static class models one section or one shared
 * piece, such as Length or SocialSite. For each class, Jackson uses the builder named in
 * @JsonDeserialize, calls the setter whose @JsonProperty matches each JSON key, and then calls
 * build(). build() rejects any required property left unset, and every property not marked
 * @Nullable is required. Language and Country also convert to and from Android database rows
 * through Cursor and ContentValues and are Parcelable. Members, Chats, Files, Characters and
 * Messages add static helpers that return GraphQLField trees naming the keys to request.
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;
import com.garvonix.network.graphql.GraphQLField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Please maintain alphabetical order when adding new methods
 */
@AutoValue
@JsonDeserialize(builder = AutoValue_Settings.Builder.class)
public abstract class Settings {
    public static Builder builder() {
        return new AutoValue_Settings.Builder();
    }

    /**
     * Chats and Messages are the root sections whose classes also offer getGraphQLFields, so this
     * key's shape is described in two places: the JSON binding here and the GraphQL field tree.
     */
    @JsonProperty("chats")
    public abstract Settings.Chats getChats();

    @JsonProperty("composer")
    public abstract Settings.Composer getComposer();

    /**
     * A JSON array of objects, each built through Country's own builder; the key must be present,
     * though an empty array still satisfies the requirement.
     */
    @JsonProperty("countries")
    public abstract List<Country> getCountries();

    @JsonProperty("devices")
    public abstract Devices getDevices();

    @JsonProperty(value = "grades")
    public abstract List<Grade> getGrades();

    @JsonProperty("group")
    public abstract Settings.Group getGroup();

    @JsonProperty("groups")
    public abstract Groups getGroups();

    @JsonProperty("invite")
    public abstract Settings.Invite getInvite();

    @JsonProperty("languages")
    public abstract Languages getLanguages();

    @JsonProperty("manual_invite")
    public abstract ManualInvite getManualInvite();

    @JsonProperty("messages")
    public abstract Messages getMessages();

    @JsonProperty("organizations")
    public abstract Settings.Organizations getOrganizations();

    @JsonProperty("payment")
    public abstract Payment getPayment();

    @JsonProperty("privacy")
    public abstract Privacy getPrivacy();

    /**
     * The JSON key is pusher while the type is PusherInfo, so search by key, not by type name,
     * when tracing the payload.
     */
    @JsonProperty("pusher")
    public abstract PusherInfo getPusherInfo();

    /**
     * The only root property that is a plain String rather than a section object; it is required
     * like the others, so a payload without it fails to build.
     */
    @JsonProperty("reaction_settings_version")
    public abstract String getReactionSettingsVersion();

    @JsonProperty("services")
    public abstract Services getServices();

    @JsonProperty("sharing")
    public abstract Settings.Sharing getSharing();

    @JsonProperty("users")
    public abstract Users getUsers();

    @AutoValue.Builder
    public abstract static class Builder implements ModelBuilder<Settings> {
        /**
         * Overrides ModelBuilder's build so code holding a ModelBuilder<Settings> gets a Settings
         * back; AutoValue throws IllegalStateException here, naming the missing properties, when
         * any required one was never set.
         */
        @Override
        public abstract Settings build();

        @JsonProperty("chats")
        public abstract Settings.Builder setChats(Settings.Chats chats);

        @JsonProperty("composer")
        public abstract Settings.Builder setComposer(Settings.Composer composer);

        @JsonProperty("countries")
        public abstract Builder setCountries(List<Country> countries);

        @JsonProperty("devices")
        public abstract Builder setDevices(Devices devices);

        @JsonProperty("grades")
        public abstract Builder setGrades(List<Grade> grades);

        @JsonProperty("group")
        public abstract Settings.Builder setGroup(Settings.Group group);

        @JsonProperty("groups")
        public abstract Builder setGroups(Groups groups);

        @JsonProperty("invite")
        public abstract Builder setInvite(Settings.Invite invite);

        @JsonProperty("languages")
        public abstract Builder setLanguages(Languages languages);

        @JsonProperty("manual_invite")
        public abstract Builder setManualInvite(ManualInvite manualInvite);

        @JsonProperty("messages")
        public abstract Settings.Builder setMessages(Settings.Messages messages);

        @JsonProperty("organizations")
        public abstract Builder setOrganizations(Organizations organizations);

        @JsonProperty("payment")
        public abstract Builder setPayment(Payment payment);

        @JsonProperty("privacy")
        public abstract Builder setPrivacy(Privacy privacy);

        @JsonProperty("pusher")
        public abstract Builder setPusherInfo(PusherInfo info);

        @JsonProperty("reaction_settings_version")
        public abstract Builder setReactionSettingsVersion(String reactionSettingsVersion);

        @JsonProperty("services")
        public abstract Builder setServices(Services services);

        @JsonProperty("sharing")
        public abstract Settings.Builder setSharing(Settings.Sharing sharing);

        @JsonProperty("users")
        public abstract Settings.Builder setUsers(Settings.Users users);
    }

    /**
     * Wraps one string read from publishable_key and exposed as getPublicKey. Its builder, like
     * Privacy's, does not implement ModelBuilder, so it can't be passed where a ModelBuilder is
     * expected.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Stripe.Builder.class)
    public abstract static class Stripe {
        public static Builder builder() {
            return new AutoValue_Settings_Stripe.Builder();
        }

        @JsonProperty("publishable_key")
        public abstract String getPublicKey();

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Settings.Stripe build();

            @JsonProperty("publishable_key")
            public abstract Settings.Stripe.Builder setPublicKey(String key);
        }
    }

    /**
     * Serves both as a JSON model and as a database row. Jackson builds it through the
     * $$$AutoValue_Settings_Language builder, while the Cursor factories call
     * AutoValue_Settings_Language; both are AutoValue classes for this type, so the JSON path and
     * the database path use different entry points.
     */
    @AutoValue
    @JsonDeserialize(builder = $$$AutoValue_Settings_Language.Builder.class)
    public abstract static class Language implements Parcelable, ContentValuable {
        /**
         * Builds one Language from the cursor by delegating to
         * AutoValue_Settings_Language.createFromCursor; the column-to-property mapping lives
         * there, not in this class.
         */
        public static Language create(Cursor cursor) {
            return AutoValue_Settings_Language.createFromCursor(cursor);
        }

        @NonNull
        public static List<Settings.Language> createList(Cursor cursor) {
            return AutoValue_Settings_Language.createListFromCursor(cursor);
        }

        /**
         * Hands out the same $$$AutoValue builder that Jackson uses, so languages built in code
         * and those read from JSON go through one builder type.
         */
        public static Builder builder() {
            return new $$$AutoValue_Settings_Language.Builder();
        }

        @JsonProperty("code")
        public abstract String getCode();

        @JsonProperty("language")
        public abstract String getLanguage();

        @JsonIgnore
        public abstract int getPriority();

        /**
         * Abstract here to satisfy ContentValuable; the implementing AutoValue class must supply
         * the body that turns code, language and priority into column values for database writes.
         */
        @Override
        public abstract ContentValues toContentValues();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Language> {
            @Override
            public abstract Settings.Language build();

            @JsonProperty("code")
            public abstract Builder setCode(String code);

            @JsonProperty("language")
            public abstract Builder setLanguage(String language);

            public abstract Builder setPriority(int priority);
        }
    }

    /**
     * Plays the same JSON and database role as Language, with cursor factories and ContentValues,
     * but has only code and name and no priority; both strings are required.
     */
    @AutoValue
    @JsonDeserialize(builder = $$$AutoValue_Settings_Country.Builder.class)
    public abstract static class Country implements Parcelable, ContentValuable {
        public static Country create(Cursor cursor) {
            return AutoValue_Settings_Country.createFromCursor(cursor);
        }

        public static List<Country> createList(Cursor cursor) {
            return AutoValue_Settings_Country.createListFromCursor(cursor);
        }

        public static Builder builder() {
            return new $$$AutoValue_Settings_Country.Builder();
        }

        @JsonProperty("code")
        public abstract String getCode();

        @JsonProperty("name")
        public abstract String getName();

        @Override
        public abstract ContentValues toContentValues();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Country> {
            @Override
            public abstract Settings.Country build();

            @JsonProperty("code")
            public abstract Builder setCode(String code);

            @JsonProperty("name")
            public abstract Builder setName(String name);
        }
    }

    /**
     * Groups the per-person amount with the Stripe keys; both are required, so a payment section
     * missing either key fails to build.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Payment.Builder.class)
    public abstract static class Payment {
        /**
         * Reuses Length, the same min/max pair used for name lengths, to hold the range read from
         * amount_per_person.
         */
        @JsonProperty("amount_per_person")
        public abstract Settings.Length getAmount();

        @JsonProperty("stripe")
        public abstract Settings.Stripe getStripe();

        public static Builder builder() {
            return new AutoValue_Settings_Payment.Builder();
        }

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Payment> {
            @Override
            public abstract Settings.Payment build();

            @JsonProperty("amount_per_person")
            public abstract Builder setAmount(Length amount);

            @JsonProperty("stripe")
            public abstract Settings.Payment.Builder setStripe(Settings.Stripe stripe);
        }
    }

    /**
     * Two String-to-String maps read from JSON objects; both keys are required, so a missing
     * primary or secondary fails build(), while an empty JSON object gives an empty map and
     * passes.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Languages.Builder.class)
    public abstract static class Languages {
        public static Builder builder() {
            return new AutoValue_Settings_Languages.Builder();
        }

        @JsonProperty("primary")
        public abstract Map<String, String> getPrimary();

        @JsonProperty("secondary")
        public abstract Map<String, String> getSecondary();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Languages> {
            @Override
            public abstract Languages build();

            @JsonProperty("primary")
            public abstract Builder setPrimary(Map<String, String> primary);

            @JsonProperty("secondary")
            public abstract Builder setSecondary(Map<String, String> secondary);
        }
    }

    /**
     * Connection values for the Pusher service: cluster and key, both required strings read from
     * the root key pusher.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_PusherInfo.Builder.class)
    public abstract static class PusherInfo {
        public static Builder builder() {
            return new AutoValue_Settings_PusherInfo.Builder();
        }

        @JsonProperty("cluster")
        public abstract String getCluster();

        @JsonProperty("key")
        public abstract String getKey();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.PusherInfo> {
            @Override
            public abstract PusherInfo build();

            @JsonProperty("cluster")
            public abstract Builder setCluster(String cluster);

            @JsonProperty("key")
            public abstract Builder setKey(String key);
        }
    }

    /**
     * Holds one required int; because Devices nests it under sms, its full JSON path is
     * devices.sms.verification_timeout.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_SMS.Builder.class)
    public abstract static class SMS {
        public static Builder builder() {
            return new AutoValue_Settings_SMS.Builder();
        }

        @JsonProperty("verification_timeout")
        public abstract int getVerificationTimeout();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.SMS> {
            @Override
            public abstract Settings.SMS build();

            @JsonProperty("verification_timeout")
            public abstract Settings.SMS.Builder setVerificationTimeout(int timeout);
        }
    }

    /**
     * Exists only to nest SMS under the sms key; it has no other property.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Devices.Builder.class)
    public abstract static class Devices {
        public static Builder builder() {
            return new AutoValue_Settings_Devices.Builder();
        }

        @JsonProperty("sms")
        public abstract Settings.SMS getSms();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Devices> {
            @Override
            public abstract Settings.Devices build();

            @JsonProperty("sms")
            public abstract Settings.Devices.Builder setSms(Settings.SMS sms);
        }
    }

    /**
     * A required min/max pair of ints, reused by Name for text lengths and by Payment for amounts.
     * Nothing here checks that min is at most max, so a payload with min 10 and max 5 builds
     * without error.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Length.Builder.class)
    public abstract static class Length {
        public static Builder builder() {
            return new AutoValue_Settings_Length.Builder();
        }

        @JsonProperty("max")
        public abstract int getMax();

        @JsonProperty("min")
        public abstract int getMin();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Length> {
            @Override
            public abstract Settings.Length build();

            @JsonProperty("max")
            public abstract Settings.Length.Builder setMax(int max);

            @JsonProperty("min")
            public abstract Settings.Length.Builder setMin(int min);
        }
    }

    /**
     * Wraps a Length under the key length; for a group's name, the bounds are read from
     * group.name.length.min and group.name.length.max.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Name.Builder.class)
    public abstract static class Name {
        public static Builder builder() {
            return new AutoValue_Settings_Name.Builder();
        }

        @JsonProperty("length")
        public abstract Settings.Length getLength();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Name> {
            @Override
            public abstract Settings.Name build();

            @JsonProperty("length")
            public abstract Settings.Name.Builder setLength(Settings.Length length);
        }
    }

    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Members.Builder.class)
    public abstract static class Members {
        public static Builder builder() {
            return new AutoValue_Settings_Members.Builder();
        }

        /**
         * Returns a new list on each call holding the single leaf field limit. Because each call
         * allocates its own list, a caller that adds to the result doesn't change what Chats or
         * other callers get.
         */
        public static List<GraphQLField> getGraphQLFields() {
            List<GraphQLField> fields = new ArrayList<>();

            fields.add(new GraphQLField("limit"));

            return fields;
        }

        @JsonProperty("limit")
        public abstract int getLimit();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Members> {
            @Override
            public abstract Members build();

            @JsonProperty("limit")
            public abstract Builder setLimit(int limit);
        }
    }

    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Chats.Builder.class)
    public abstract static class Chats {
        public static Builder builder() {
            return new AutoValue_Settings_Chats.Builder();
        }

        /**
         * Builds a one-element list: a members field whose children come from
         * Members.getGraphQLFields, giving the tree members { limit }.
         */
        public static List<GraphQLField> getGraphQLFields() {
            List<GraphQLField> fields = new ArrayList<>();

            fields.add(new GraphQLField(
                "members",
                Settings.Members.getGraphQLFields()
            ));

            return fields;
        }

        @JsonProperty("members")
        public abstract Settings.Members getMembers();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Chats> {
            @Override
            public abstract Chats build();

            @JsonProperty("members")
            public abstract Builder setMembers(Members members);
        }
    }

    /**
     * Two length rules for group text, read from class_name and name; both use Name, so each
     * resolves to a Length with min and max.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Group.Builder.class)
    public abstract static class Group {
        public static Builder builder() {
            return new AutoValue_Settings_Group.Builder();
        }

        @JsonProperty("class_name")
        public abstract Name getClassName();

        @JsonProperty("name")
        public abstract Name getName();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Group> {
            @Override
            public abstract Settings.Group build();

            @JsonProperty("class_name")
            public abstract Settings.Group.Builder setClassName(Settings.Name name);

            @JsonProperty("name")
            public abstract Settings.Group.Builder setName(Settings.Name name);
        }
    }

    /**
     * Holds one required string read from the batphone key.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Services.Builder.class)
    public abstract static class Services {
        public static Builder builder() {
            return new AutoValue_Settings_Services.Builder();
        }

        @JsonProperty("batphone")
        public abstract String getBatphone();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Services> {
            @Override
            public abstract Services build();

            @JsonProperty("batphone")
            public abstract Builder setBatphone(String batphone);
        }
    }

    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Files.Builder.class)
    public abstract static class Files {
        public static Builder builder() {
            return new AutoValue_Settings_Files.Builder();
        }

        /**
         * Returns a fresh list with the single leaf field limit, the same shape as
         * Members.getGraphQLFields.
         */
        public static List<GraphQLField> getGraohQLFields() {
            List<GraphQLField> fields = new ArrayList<>();

            fields.add(new GraphQLField("limit"));

            return fields;
        }

        @JsonProperty("limit")
        public abstract int getLimit();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Files> {
            @Override
            public abstract Settings.Files build();

            @JsonProperty("limit")
            public abstract Builder setLimit(int limit);
        }
    }

    /**
     * Limits for message text read from the messages.characters section; the five int limits are
     * required, and only the two url properties may be absent.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Characters.Builder.class)
    public abstract static class Characters {
        public static Builder builder() {
            return new AutoValue_Settings_Characters.Builder();
        }

        public static List<GraphQLField> getGraphQLFields() {
            List<GraphQLField> fields = new ArrayList<>();

            fields.add(new GraphQLField("limit"));
            fields.add(new GraphQLField("limit_with_files"));
            fields.add(new GraphQLField("soft_limit"));
            fields.add(new GraphQLField("soft_limit_with_files"));
            fields.add(new GraphQLField("preview_length"));

            return fields;
        }

        @JsonProperty("limit")
        public abstract int getLimit();

        /**
         * The with_files variants pair with limit and soft_limit; all four are separate required
         * ints, and nothing here orders soft limits below hard ones.
         */
        @JsonProperty("limit_with_files")
        public abstract int getLimitWithFiles();

        @JsonProperty("preview_length")
        public abstract int getPreviewLength();

        @JsonProperty("soft_limit")
        public abstract int getSoftLimit();

        @JsonProperty("soft_limit_with_files")
        public abstract int getSoftLimitWithFiles();

        @JsonProperty("urlregexp")
        @Nullable
        public abstract String getUrlRegex();

        @JsonProperty("urlweight")
        @Nullable
        public abstract Integer getUrlWeight();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Characters> {
            @Override
            public abstract Settings.Characters build();

            @JsonProperty("limit")
            public abstract Builder setLimit(int limit);

            @JsonProperty("limit_with_files")
            public abstract Builder setLimitWithFiles(int limit);

            @JsonProperty("preview_length")
            public abstract Builder setPreviewLength(int length);

            @JsonProperty("soft_limit")
            public abstract Builder setSoftLimit(int limit);

            @JsonProperty("soft_limit_with_files")
            public abstract Builder setSoftLimitWithFiles(int limit);

            @JsonProperty("urlregexp")
            public abstract Builder setUrlRegex(@Nullable String regex);

            @JsonProperty("urlweight")
            public abstract Builder setUrlWeight(@Nullable Integer weight);
        }
    }

    /**
     * Holds a required list of country-code strings; Organizations reads it from the picker key,
     * not from a key with this type's name.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_AllowedTymkCountries.Builder.class)
    public abstract static class AllowedTymkCountries {
        public static Builder builder() {
            return new AutoValue_Settings_AllowedTymkCountries.Builder();
        }

        @JsonProperty("allowed_country_codes")
        public abstract List<String> getAllowedCountryCodes();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<AllowedTymkCountries> {
            @Override
            public abstract AllowedTymkCountries build();

            @JsonProperty("allowed_country_codes")
            public abstract Builder setAllowedCountryCodes(List<String> countryCodes);
        }
    }

    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Organizations.Builder.class)
    public abstract static class Organizations {
        public static Builder builder() {
            return new AutoValue_Settings_Organizations.Builder();
        }

        /**
         * The JSON key picker maps to AllowedTymkCountries, so the getter name and the key differ;
         * the codes sit at organizations.picker.allowed_country_codes.
         */
        @JsonProperty("picker")
        public abstract AllowedTymkCountries getAllowedTymkCountries();

        /**
         * Required int; a missing minimum_name_query_length key fails build(), since a primitive
         * has no unset default that AutoValue accepts.
         */
        @JsonProperty("minimum_name_query_length")
        public abstract int getMinimumNameQueryLength();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Organizations> {
            @Override
            public abstract Settings.Organizations build();

            @JsonProperty("picker")
            public abstract Settings.Organizations.Builder setAllowedTymkCountries(
                Settings.AllowedTymkCountries countries
            );

            @JsonProperty("minimum_name_query_length")
            public abstract Settings.Organizations.Builder setMinimumNameQueryLength(int length);
        }
    }

    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Messages.Builder.class)
    public abstract static class Messages {
        public static Builder builder() {
            return new AutoValue_Settings_Messages.Builder();
        }

        public static List<GraphQLField> getGraphQLFields() {
            List<GraphQLField> fields = new ArrayList<>();

            fields.add(new GraphQLField(
                "characters",
                Settings.Characters.getGraphQLFields()
            ));

            return fields;
        }

        @JsonProperty("characters")
        public abstract Settings.Characters getCharacters();

        @JsonProperty("files")
        @Nullable
        public abstract Settings.Files getFiles();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Messages> {
            @Override
            public abstract Settings.Messages build();

            @JsonProperty("characters")
            public abstract Settings.Messages.Builder setCharacters(Settings.Characters characters);

            @JsonProperty("files")
            public abstract Settings.Messages.Builder setFiles(@Nullable Settings.Files files);
        }
    }

    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Groups.Builder.class)
    public abstract static class Groups {
        public static Builder builder() {
            return new AutoValue_Settings_Groups.Builder();
        }

        @JsonProperty("limit")
        public abstract int getLimit();

        /**
         * Required string read from name_regex; this class only carries the text.
         */
        @JsonProperty("name_regex")
        public abstract String getNameRegex();

        @JsonProperty("owners_limit")
        public abstract Integer getOwnersLimit();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Groups> {
            @Override
            public abstract Settings.Groups build();

            @JsonProperty("limit")
            public abstract Settings.Groups.Builder setLimit(int limit);

            @JsonProperty("name_regex")
            public abstract Builder setNameRegex(String regex);

            @JsonProperty("owners_limit")
            public abstract Settings.Groups.Builder setOwnersLimit(Integer limit);
        }
    }

    /**
     * Two required URL strings, image_url and policy_url. Its builder does not implement
     * ModelBuilder, like Stripe's, so it is built only through its own type.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Privacy.Builder.class)
    public abstract static class Privacy {
        public static Builder builder() {
            return new AutoValue_Settings_Privacy.Builder();
        }

        @JsonProperty("image_url")
        public abstract String getImageUrl();

        @JsonProperty("policy_url")
        public abstract String getPolicyUrl();

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Settings.Privacy build();

            @JsonProperty("image_url")
            public abstract Settings.Privacy.Builder setImageUrl(String url);

            @JsonProperty("policy_url")
            public abstract Settings.Privacy.Builder setPolicyUrl(String url);
        }
    }

    /**
     * Holds one required string read from activity_regex; no validation happens here.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Composer.Builder.class)
    public abstract static class Composer {
        public static Builder builder() {
            return new AutoValue_Settings_Composer.Builder();
        }

        @JsonProperty("activity_regex")
        public abstract String getActivityRegex();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Composer> {
            @Override
            public abstract Settings.Composer build();

            @JsonProperty("activity_regex")
            public abstract Settings.Composer.Builder setActivityRegex(String regex);
        }
    }

    /**
     * Two renderings of one email body, html and text; both are required, and EmailDetail holds it
     * under body.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Body.Builder.class)
    public abstract static class Body {
        public static Builder builder() {
            return new AutoValue_Settings_Body.Builder();
        }

        @JsonProperty("html")
        public abstract String getHtml();

        @JsonProperty("text")
        public abstract String getText();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Body> {
            @Override
            public abstract Settings.Body build();

            @JsonProperty("html")
            public abstract Settings.Body.Builder setHtml(String html);

            @JsonProperty("text")
            public abstract Settings.Body.Builder setText(String text);
        }
    }

    /**
     * One email template: bcc, a Body and a subject, all required, so an email entry missing any
     * of the three keys fails to build.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_EmailDetail.Builder.class)
    public abstract static class EmailDetail {
        public static EmailDetail.Builder builder() {
            return new AutoValue_Settings_EmailDetail.Builder();
        }

        @JsonProperty("bcc")
        public abstract String getBcc();

        @JsonProperty("body")
        public abstract Settings.Body getBody();

        @JsonProperty("subject")
        public abstract String getSubject();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.EmailDetail> {
            @Override
            public abstract Settings.EmailDetail build();

            @JsonProperty("bcc")
            public abstract EmailDetail.Builder setBcc(String bcc);

            @JsonProperty("body")
            public abstract EmailDetail.Builder setBody(Settings.Body body);

            @JsonProperty("subject")
            public abstract EmailDetail.Builder setSubject(String subject);
        }
    }

    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_SocialSite.Builder.class)
    public abstract static class SocialSite {
        public static SocialSite.Builder builder() {
            return new AutoValue_Settings_SocialSite.Builder();
        }

        @JsonProperty("parent")
        @Nullable
        public abstract String getParent();

        @JsonProperty("parent_url")
        @Nullable
        public abstract String getParentUrl();

        @JsonProperty("student")
        @Nullable
        public abstract String getStudent();

        @JsonProperty("student_url")
        @Nullable
        public abstract String getStudentUrl();

        /**
         * The single non-nullable SocialSite property; setTeacher(null) or an absent teacher key
         * makes build() fail, even when every other property is set.
         */
        @JsonProperty("teacher")
        public abstract String getTeacher();

        @JsonProperty("teacher_url")
        @Nullable
        public abstract String getTeacherUrl();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.SocialSite> {
            @Override
            public abstract SocialSite build();

            @JsonProperty("parent")
            public abstract SocialSite.Builder setParent(@Nullable String parent);

            @JsonProperty("parent_url")
            public abstract SocialSite.Builder setParentUrl(@Nullable String url);

            @JsonProperty("student")
            public abstract SocialSite.Builder setStudent(@Nullable String student);

            @JsonProperty("student_url")
            public abstract SocialSite.Builder setStudentUrl(@Nullable String url);

            @JsonProperty("teacher")
            public abstract SocialSite.Builder setTeacher(String teacher);

            @JsonProperty("teacher_url")
            public abstract SocialSite.Builder setTeacherUrl(@Nullable String url);
        }
    }

    /**
     * Email templates keyed by role: teacher is required, parent and student may be null. Invite
     * and Sharing both reuse this shape under their email key.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_EmailWithRole.Builder.class)
    public abstract static class EmailWithRole {
        public static EmailWithRole.Builder builder() {
            return new AutoValue_Settings_EmailWithRole.Builder();
        }

        @JsonProperty("parent")
        @Nullable
        public abstract Settings.EmailDetail getParent();

        @JsonProperty("student")
        @Nullable
        public abstract Settings.EmailDetail getStudent();

        /**
         * Required, unlike the parent and student entries above; an email section without a
         * teacher entry fails to build.
         */
        @JsonProperty("teacher")
        public abstract Settings.EmailDetail getTeacher();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.EmailWithRole> {
            @Override
            public abstract EmailWithRole build();

            @JsonProperty("parent")
            public abstract Builder setParent(@Nullable Settings.EmailDetail detail);

            @JsonProperty("student")
            public abstract Builder setStudent(@Nullable Settings.EmailDetail detail);

            @JsonProperty("teacher")
            public abstract Builder setTeacher(Settings.EmailDetail detail);
        }
    }

    /**
     * Invitation channels: email templates per role, three SocialSite channels and a required url
     * string. Sharing has the same channel shape, minus url, plus postpone_invite_banner_for.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Invite.Builder.class)
    public abstract static class Invite {
        public static Builder builder() {
            return new AutoValue_Settings_Invite.Builder();
        }

        @JsonProperty("email")
        public abstract Settings.EmailWithRole getEmail();

        @JsonProperty("facebook")
        public abstract Settings.SocialSite getFacebook();

        @JsonProperty("sms")
        public abstract Settings.SocialSite getSms();

        @JsonProperty("twitter")
        public abstract Settings.SocialSite getTwitter();

        /**
         * Required string; Invite has it while Sharing does not, so the two sections are not
         * interchangeable despite their common fields.
         */
        @JsonProperty("url")
        public abstract String getUrl();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Invite> {
            @Override
            public abstract Settings.Invite build();

            @JsonProperty("email")
            public abstract Builder setEmail(EmailWithRole emailWithRole);

            @JsonProperty("facebook")
            public abstract Builder setFacebook(SocialSite socialSite);

            @JsonProperty("sms")
            public abstract Builder setSms(Settings.SocialSite socialSite);

            @JsonProperty("twitter")
            public abstract Builder setTwitter(SocialSite socialSite);

            @JsonProperty("url")
            public abstract Builder setUrl(String url);
        }
    }

    /**
     * Sharing channels with the same email and SocialSite shapes as Invite, plus an int read from
     * postpone_invite_banner_for; all five properties are required.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Sharing.Builder.class)
    public abstract static class Sharing {
        public static Builder builder() {
            return new AutoValue_Settings_Sharing.Builder();
        }

        @JsonProperty("email")
        public abstract Settings.EmailWithRole getEmail();

        @JsonProperty("facebook")
        public abstract Settings.SocialSite getFacebook();

        /**
         * The getter name differs from the JSON key postpone_invite_banner_for; as a required int,
         * the key must be present even when its value is zero.
         */
        @JsonProperty("postpone_invite_banner_for")
        public abstract int getInviteBannerSuspendTime();

        @JsonProperty("sms")
        public abstract Settings.SocialSite getSms();

        @JsonProperty("twitter")
        public abstract Settings.SocialSite getTwitter();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Sharing> {
            @Override
            public abstract Settings.Sharing build();

            @JsonProperty("email")
            public abstract Builder setEmail(EmailWithRole emailWithRole);

            @JsonProperty("facebook")
            public abstract Builder setFacebook(SocialSite socialSite);

            @JsonProperty("postpone_invite_banner_for")
            public abstract Builder setInviteBannerSuspendTime(int seconds);

            @JsonProperty("sms")
            public abstract Builder setSms(Settings.SocialSite socialSite);

            @JsonProperty("twitter")
            public abstract Builder setTwitter(SocialSite socialSite);
        }
    }

    /**
     * Holds one required string read from the emailregexp key; the getter spells it
     * getEmailRegExp.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_Users.Builder.class)
    public abstract static class Users {
        public static Builder builder() {
            return new AutoValue_Settings_Users.Builder();
        }

        @JsonProperty("emailregexp")
        public abstract String getEmailRegExp();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.Users> {
            @Override
            public abstract Settings.Users build();

            @JsonProperty("emailregexp")
            public abstract Settings.Users.Builder setEmailRegExp(String emailRegExp);
        }
    }

    /**
     * Two required string lists, unsupported_countries and unsupported_emails; an empty JSON array
     * passes, while a missing key fails build().
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Settings_ManualInvite.Builder.class)
    public abstract static class ManualInvite {
        public static Builder builder() {
            return new AutoValue_Settings_ManualInvite.Builder();
        }

        @JsonProperty("unsupported_countries")
        public abstract List<String> getUnsupportedCountries();

        @JsonProperty("unsupported_emails")
        public abstract List<String> getUnsupportedEmails();

        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Settings.ManualInvite> {
            @Override
            public abstract Settings.ManualInvite build();

            @JsonProperty("unsupported_countries")
            public abstract Settings.ManualInvite.Builder setUnsupportedCountries(
                List<String> unsupportedCountries
            );

            @JsonProperty("unsupported_emails")
            public abstract Settings.ManualInvite.Builder setUnsupportedEmails(
                List<String> unsupportedEmails);
        }
    }
}
