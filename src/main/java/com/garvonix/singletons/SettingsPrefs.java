/*
 * Keeps app-wide settings, received as one nested Settings object, in a private SharedPreferences
 * file. getInstance hands out one lazily created SettingsPrefs, and its getPrefs override opens
 * the "GlobalSettings" file through the TeacherApp context and caches it in a static field.
 * saveGlobalSettings walks each Settings section and writes the values it finds under the key
 * constants through a single editor. It applies that editor, calls
 * RemindPatterns.recompilePatterns, and then passes the country, language and grade lists to
 * DBProcessor. Most null sections and fields are skipped, so a save mostly merges over earlier
 * values rather than replacing them.
 */
package com.garvonix.singletons;

import com.garvonix.sharedprefs.BasePrefs;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvonix.TeacherApp;
import com.garvonix.database.DBProcessor;
import com.garvonix.model.Settings;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.RemindPatterns;

/**
 * The object here is to keep track of global settings
 */
public class SettingsPrefs extends BasePrefs
{

    /**
     * Name of the file opened by getPrefs. Renaming it makes getPrefs open a new, empty file, and
     * values stored under the old name are no longer read through it.
     */
    public static final String SETTINGS_FILENAME = "GlobalSettings";
    /**
     * Cached handle to that file. It is static, so every SettingsPrefs shares it; it is filled on
     * the first getPrefs call and never cleared here.
     */
    private static SharedPreferences settingsPrefs;

    /**
     * The Remind101 API end point to communicate with
     */
    public static final String SETTINGS_ENDPOINT = "app_end_point";

    /**
     * The number of groups a teacher is allowed
     */
    public static final String SETTINGS_GROUPS_LIMIT = "groups_count_limit";

    /**
     * The maximum number of owners a group may have
     */
    public static final String SETTINGS_GROUPS_OWNERS_LIMIT = "groups_owners_limit";

    /**
     * Key for the group name pattern, written from Groups.getNameRegex only when that value is
     * non-null.
     */
    public static final String SETTINGS_GROUPS_REGEX = "groups_name_regex";

    /**
     * Class-name length bounds, taken from Group.getClassName().getLength(). Min and max are
     * written together or not at all.
     */
    public static final String SETTINGS_GROUPS_CLASS_NAME_LENGTH_MIN = "groups_name_min_length";

    public static final String SETTINGS_GROUPS_CLASS_NAME_LENGTH_MAX = "groups_name_max_length";

    /**
     * Second pair of length bounds, taken from Group.getName().getLength() rather than from the
     * class name, and written as a pair like the class-name bounds.
     */
    public static final String SETTINGS_GROUPS_NAME_LENGTH_MIN = "groups_tag_name_min_length";

    public static final String SETTINGS_GROUPS_NAME_LENGTH_MAX = "groups_tag_name_max_length";

    /**
     * The regular expression used to validate email addresses
     */
    public static final String SETTINGS_EMAIL_REGEX = "email_validation_regex";

    /**
     * Invite link, written from Invite.getUrl only when non-null.
     */
    public static final String SETTINGS_INVITE_URL = "invite_subscribers_url";

    /**
     * Teacher invite email subject. It and the HTML body, plain body and bcc keys below are each
     * written only when the invite email's teacher entry and that one field are non-null, so one
     * missing field does not clear the others.
     */
    public static final String SETTINGS_INVITE_EMAIL_TEACHER_SUBJECT = "invite_subscribers_email_teacher_subject";

    public static final String SETTINGS_INVITE_EMAIL_TEACHER_BODY_HTML = "invite_subscribers_email_teacher_body_html";

    public static final String SETTINGS_INVITE_EMAIL_TEACHER_BODY_PLAIN = "invite_subscribers_email_teacher_body_plain";

    public static final String SETTINGS_INVITE_EMAIL_TEACHER_BCC = "invite_subscribers_email_teacher_bcc";

    /**
     * Teacher invite text for the fb, twtr and sms channels. Each of the three keys is written on
     * its own, only when its channel section and its teacher text are both non-null.
     */
    public static final String SETTINGS_INVITE_FB_TEACHER = "invite_subscribers_fb_teacher_body";

    public static final String SETTINGS_INVITE_TWTR_TEACHER = "invite_subscribers_twtr_teacher_body";

    public static final String SETTINGS_INVITE_SMS_TEACHER = "invite_subscribers_sms_teacher_body";

    /**
     * Cluster and key from getPusherInfo. Both are written whenever that section is present, with
     * no null check on the values, and putString with a null value removes the stored key.
     */
    public static final String SETTINGS_PUSHER_CLUSTER = "pusher_cluster";

    public static final String SETTINGS_PUSHER_KEY = "pusher_key";

    public static final String SETTINGS_AVAILABLE_REACTIONS = "available_reactions";

    /**
     * Weight for each URL in a message, written with putInt whenever the characters section
     * exists, together with the preview length and both soft limits. Only the URL regex key is
     * also null-checked.
     */
    public static final String SETTINGS_MESSAGES_CHARACTERS_URL_WEIGHT = "messages_url_weight";

    public static final String SETTINGS_MESSAGES_CHARACTERS_URL_REGEX = "messages_url_regex";

    public static final String SETTINGS_MESSAGES_CHARACTERS_PREVIEW_LENGTH = "characters_preview_length";

    public static final String SETTINGS_MESSAGES_CHARACTERS_SOFT_LIMIT = "characters_soft_limit";

    public static final String SETTINGS_MESSAGES_CHARACTERS_SOFT_LIMIT_WITH_FILES = "characters_soft_limit_with_files";

    public static final String SETTINGS_MESSAGES_CHARACTERS_LIMIT_RESPECT_GSM = "settings_messages_characters_limit_respect_gsm";

    /**
     * Limit on files per message, from Messages.getFiles().getLimit(), written only when the files
     * section exists.
     */
    public static final String SETTINGS_FILES_LIMIT = "files_count_limit";

    /**
     * SMS verification timeout, written only when both the devices section and its sms entry are
     * non-null.
     */
    public static final String SETTINGS_SMS_VERIFICATION_TIMEOUT = "sms_verification_timeout";

    /**
     * Phone value from Services.getBatphone. Its write sits inside the devices branch, so it is
     * stored only when the devices section is present as well.
     */
    public static final String SETTINGS_SERVICES_PHONE = "service_phone_used_to_link_student_phone";

    /**
     * Chat member limit from Chats.getMembers().getLimit(). Unlike its neighbours, the constant
     * has no SETTINGS_ prefix, so search for this exact name when tracing it.
     */
    public static final String CHATS_MEMBERS_LIMIT = "chats_members_limit";

    /**
     * Stored with putInt from Sharing.getInviteBannerSuspendTime whenever the sharing section is
     * present, before any of the sharing templates are looked at.
     */
    public static final String SETTINGS_SHARING_SUPPRESS_PERIOD = "invite_colleagues_banner_suppress_period";

    /**
     * More sharing data
     */
    public static final String SETTINGS_SHARING_EMAIL_PARENT_SUBJ = "sharing_colleagues_email_parent_subject";
    /**
     * Sharing email keys come in role sets (parent, teacher, student), each holding a subject, an
     * HTML body, a plain body and a bcc. Within a role, each field is written on its own when
     * non-null.
     */
    public static final String SETTINGS_SHARING_EMAIL_PARENT_BODY_HTML = "sharing_colleagues_email_parent_body";
    public static final String SETTINGS_SHARING_EMAIL_PARENT_BODY_PLAIN = "sharing_colleagues_email_parent_body_plain";
    public static final String SETTINGS_SHARING_EMAIL_PARENT_BCC = "sharing_colleagues_email_parent_bcc";
    public static final String SETTINGS_SHARING_EMAIL_TEACHER_SUBJ = "sharing_colleagues_email_teacher_subject";
    public static final String SETTINGS_SHARING_EMAIL_TEACHER_BODY_HTML = "sharing_colleagues_email_teacher_body";
    public static final String SETTINGS_SHARING_EMAIL_TEACHER_BODY_PLAIN = "sharing_colleagues_email_teacher_body_plain";
    public static final String SETTINGS_SHARING_EMAIL_TEACHER_BCC = "sharing_colleagues_email_teacher_bcc";
    public static final String SETTINGS_SHARING_EMAIL_STUDENT_SUBJ = "sharing_colleagues_email_student_subject";
    public static final String SETTINGS_SHARING_EMAIL_STUDENT_BODY_HTML = "sharing_colleagues_email_student_body";
    public static final String SETTINGS_SHARING_EMAIL_STUDENT_BODY_PLAIN = "sharing_colleagues_email_student_body_plain";
    public static final String SETTINGS_SHARING_EMAIL_STUDENT_BCC = "sharing_colleagues_email_student_bcc";
    /**
     * Sharing texts for the other channels. fb has a body and a URL for each role, while twtr and
     * sms have only a body for each role; each key is written only when its channel section and
     * that value are non-null.
     */
    public static final String SETTINGS_SHARING_FB_PARENT_BODY = "sharing_colleagues_fb_parent_body";
    public static final String SETTINGS_SHARING_FB_PARENT_URL = "sharing_colleagues_fb_parent_url";
    public static final String SETTINGS_SHARING_FB_TEACHER_BODY = "sharing_colleagues_fb_teacher_body";
    public static final String SETTINGS_SHARING_FB_TEACHER_URL = "sharing_colleagues_fb_teacher_url";
    public static final String SETTINGS_SHARING_FB_STUDENT_BODY = "sharing_colleagues_fb_student_body";
    public static final String SETTINGS_SHARING_FB_STUDENT_URL = "sharing_colleagues_fb_student_url";
    public static final String SETTINGS_SHARING_TWTR_PARENT_BODY = "sharing_colleagues_twtr_parent_body";
    public static final String SETTINGS_SHARING_TWTR_TEACHER_BODY = "sharing_colleagues_twtr_teacher_body";
    public static final String SETTINGS_SHARING_TWTR_STUDENT_BODY = "sharing_colleagues_twtr_student_body";
    public static final String SETTINGS_SHARING_SMS_PARENT_BODY = "sharing_colleagues_sms_parent_body";
    public static final String SETTINGS_SHARING_SMS_TEACHER_BODY = "sharing_colleagues_sms_teacher_body";
    public static final String SETTINGS_SHARING_SMS_STUDENT_BODY = "sharing_colleagues_sms_student_body";
    /**
     * Composer activity pattern, written only when the composer section and the pattern are both
     * non-null.
     */
    public static final String SETTINGS_COMPOSER_ACTIVITY_REGEX = "composer_activity_regex";
    /**
     * Privacy image and policy URLs, both written whenever the privacy section exists. Neither
     * value is null-checked, so a null URL clears its key.
     */
    public static final String SETTINGS_PRIVACY_IMAGE_URL = "privacy_image_url";
    public static final String SETTINGS_PRIVACY_POLICY_URL = "privacy_policy_url";
    /**
     * Payment minimum, maximum and public key, written together whenever the payment section is
     * present.
     */
    public static final String SETTINGS_PAYMENT_AMOUNT_MIN = "payment_amount_min";
    public static final String SETTINGS_PAYMENT_AMOUNT_MAX = "payment_amount_max";
    public static final String SETTINGS_STRIPE_PUBLIC_KEY = "stripe_pub_key";

    /**
     * Written on every save with a non-null settings, straight from getReactionSettingsVersion and
     * with no null check, so a null version clears the stored one.
     */
    public static final String SETTINGS_REACTION_SETTINGS_VERSION = "reaction_settings_version";

    /**
     * Comma-joined country list. Unlike most keys, it is removed when the manual invite section
     * arrives without this list.
     */
    public static final String SETTINGS_MANUAL_INVITE_UNSUPPORTED_COUNTRIES = "manual_invite_unsupported_countries";

    /**
     * Comma-joined list of email endings, removed under the same rule as the country list above.
     */
    public static final String SETTINGS_MANUAL_INVITE_UNSUPPORTED_EMAIL_POST_FIX = "manual_invite_unsupported_email_post_fix";

    /**
     * JSON text of the allowed country codes from Organizations.getAllowedTymkCountries. It is
     * written only when every link in that chain down to the codes is non-null.
     */
    public static final String SETTINGS_TYMK_SUPPORTED_COUNTRIES_JSON = "tymk_supported_countries_json";

    /**
     * Single instance returned by getInstance, created on first request.
     */
    private static SettingsPrefs instance;

    /**
     * Synchronized on the class, so two threads calling at the same time still get one shared
     * instance instead of two.
     */
    public synchronized static SettingsPrefs getInstance()
    {
        if (instance == null)
        {
            instance = new SettingsPrefs();
        }

        return instance;
    }

    /**
     * Synchronized so the file is opened and cached only once. TeacherApp.getInstance() must
     * return a usable context by the first call. MODE_PRIVATE limits access to the file to this
     * app.
     */
    @Override
    public synchronized SharedPreferences getPrefs() {

        if (settingsPrefs == null) {
            settingsPrefs = TeacherApp.getInstance()
                    .getSharedPreferences(SETTINGS_FILENAME, Context.MODE_PRIVATE);
        }

        return settingsPrefs;
    }

    /**
     * Writes the present values of the settings tree through one editor and applies them once. A
     * null settings does nothing: the editor is created but never applied. Null sections and most
     * null fields are skipped, so values from an earlier save stay in place. The exceptions are
     * putString calls without a null check, which clear their key, and the manual invite lists,
     * which are removed explicitly. For example, a save carrying only groups with limit 10 updates
     * the groups limit key and leaves the stored email regex as it was.
     */
    public void saveGlobalSettings(Settings settings)
    {
        // A single editor gathers every write so they reach the preferences in the one apply call
        // below. Nothing written here is visible to readers before that call.
        SharedPreferences.Editor editor = getPrefs().edit();
        if (settings != null)
        {

            editor.putString(SETTINGS_REACTION_SETTINGS_VERSION, settings.getReactionSettingsVersion());

            // The email pattern is the only user value saved. It is skipped when the users section
            // or the pattern is null.
            Settings.Users userSettings = settings.getUsers();
            if (userSettings != null) {
                if (userSettings.getEmailRegExp() != null) {
                    editor.putString(SETTINGS_EMAIL_REGEX, userSettings.getEmailRegExp());
                }
            }

            Settings.Sharing sharing = settings.getSharing();
            if (sharing != null) {
                editor.putInt(SETTINGS_SHARING_SUPPRESS_PERIOD, sharing.getInviteBannerSuspendTime());
                // Email templates are read role by role, so a null role skips only that role's
                // four keys and leaves the other roles' keys to be written.
                Settings.EmailWithRole email = sharing.getEmail();
                if (email != null) {
                    Settings.EmailDetail eParent = email.getParent();
                    if (eParent != null) {
                        if (eParent.getBcc() != null) {
                            editor.putString(SETTINGS_SHARING_EMAIL_PARENT_BCC, eParent.getBcc());
                        }

                        if (eParent.getSubject() != null) {
                            editor.putString(SETTINGS_SHARING_EMAIL_PARENT_SUBJ, eParent.getSubject());
                        }

                        if (eParent.getBody() != null) {
                            if (eParent.getBody().getHtml() != null) {
                                editor.putString(SETTINGS_SHARING_EMAIL_PARENT_BODY_HTML, eParent.getBody().getHtml());
                            }
                            if (eParent.getBody().getText() != null) {
                                editor.putString(SETTINGS_SHARING_EMAIL_PARENT_BODY_PLAIN, eParent.getBody().getText());
                            }
                        }
                    }

                    // Same four fields as the parent block, read through repeated getter calls and
                    // stored under the teacher constants.
                    if (email.getTeacher() != null) {
                        if (email.getTeacher().getBcc() != null) {
                            editor.putString(SETTINGS_SHARING_EMAIL_TEACHER_BCC, email.getTeacher().getBcc());
                        }

                        if (email.getTeacher().getSubject() != null) {
                            editor.putString(SETTINGS_SHARING_EMAIL_TEACHER_SUBJ, email.getTeacher().getSubject());
                        }

                        if (email.getTeacher().getBody() != null) {
                            if (email.getTeacher().getBody().getHtml() != null) {
                                editor.putString(SETTINGS_SHARING_EMAIL_TEACHER_BODY_HTML, email.getTeacher().getBody().getHtml());
                            }
                            if (email.getTeacher().getBody().getText() != null) {
                                editor.putString(SETTINGS_SHARING_EMAIL_TEACHER_BODY_PLAIN, email.getTeacher().getBody().getText());
                            }
                        }
                    }

                    // Same four fields again, stored under the student constants.
                    if (email.getStudent() != null) {
                        if (email.getStudent().getBcc() != null) {
                            editor.putString(SETTINGS_SHARING_EMAIL_STUDENT_BCC, email.getStudent().getBcc());
                        }

                        if (email.getStudent().getSubject() != null) {
                            editor.putString(SETTINGS_SHARING_EMAIL_STUDENT_SUBJ, email.getStudent().getSubject());
                        }

                        if (email.getStudent().getBody() != null) {
                            if (email.getStudent().getBody().getHtml() != null) {
                                editor.putString(SETTINGS_SHARING_EMAIL_STUDENT_BODY_HTML, email.getStudent().getBody().getHtml());
                            }
                            if (email.getStudent().getBody().getText() != null) {
                                editor.putString(SETTINGS_SHARING_EMAIL_STUDENT_BODY_PLAIN, email.getStudent().getBody().getText());
                            }
                        }

                    }
                }

                if (sharing.getFacebook() != null) {
                    if (sharing.getFacebook().getParent() != null) {
                        editor.putString(SETTINGS_SHARING_FB_PARENT_BODY, sharing.getFacebook().getParent());
                    }

                    if (sharing.getFacebook().getParentUrl() != null) {
                        editor.putString(SETTINGS_SHARING_FB_PARENT_URL, sharing.getFacebook().getParentUrl());
                    }

                    if (sharing.getFacebook().getTeacher() != null) {
                        editor.putString(SETTINGS_SHARING_FB_TEACHER_BODY, sharing.getFacebook().getTeacher());
                    }

                    if (sharing.getFacebook().getTeacherUrl() != null) {
                        editor.putString(SETTINGS_SHARING_FB_TEACHER_URL, sharing.getFacebook().getTeacherUrl());
                    }

                    if (sharing.getFacebook().getStudent() != null) {
                        editor.putString(SETTINGS_SHARING_FB_STUDENT_BODY, sharing.getFacebook().getStudent());
                    }

                    if (sharing.getFacebook().getStudentUrl() != null) {
                        editor.putString(SETTINGS_SHARING_FB_STUDENT_URL, sharing.getFacebook().getStudentUrl());
                    }
                }

                if (sharing.getTwitter() != null) {
                    if (sharing.getTwitter().getParent() != null) {
                        editor.putString(SETTINGS_SHARING_TWTR_PARENT_BODY, sharing.getTwitter().getParent());
                    }

                    if (sharing.getTwitter().getTeacher() != null) {
                        editor.putString(SETTINGS_SHARING_TWTR_TEACHER_BODY, sharing.getTwitter().getTeacher());
                    }

                    if (sharing.getTwitter().getStudent() != null) {
                        editor.putString(SETTINGS_SHARING_TWTR_STUDENT_BODY, sharing.getTwitter().getStudent());
                    }
                }

                if (sharing.getSms() != null) {
                    if (sharing.getSms().getParent() != null) {
                        editor.putString(SETTINGS_SHARING_SMS_PARENT_BODY, sharing.getSms().getParent());
                    }

                    if (sharing.getSms().getTeacher() != null) {
                        editor.putString(SETTINGS_SHARING_SMS_TEACHER_BODY, sharing.getSms().getTeacher());
                    }

                    if (sharing.getSms().getStudent() != null) {
                        editor.putString(SETTINGS_SHARING_SMS_STUDENT_BODY, sharing.getSms().getStudent());
                    }
                }
            }

            // The invite section holds only teacher-facing templates plus the link. The email
            // block needs both the email and its teacher entry before any of its four keys is
            // touched.
            Settings.Invite invite = settings.getInvite();
            if (invite != null) {
                if (invite.getEmail() != null && invite.getEmail().getTeacher() != null) {
                    if (invite.getEmail().getTeacher().getBcc() != null) {
                        editor.putString(SETTINGS_INVITE_EMAIL_TEACHER_BCC, invite.getEmail().getTeacher().getBcc());
                    }

                    if (invite.getEmail().getTeacher().getSubject() != null) {
                        editor.putString(SETTINGS_INVITE_EMAIL_TEACHER_SUBJECT, invite.getEmail().getTeacher().getSubject());
                    }

                    if (invite.getEmail().getTeacher().getBody() != null) {
                        if (invite.getEmail().getTeacher().getBody().getHtml() != null) {
                            editor.putString(SETTINGS_INVITE_EMAIL_TEACHER_BODY_HTML, invite.getEmail().getTeacher().getBody().getHtml());
                        }
                        if (invite.getEmail().getTeacher().getBody().getText() != null) {
                            editor.putString(SETTINGS_INVITE_EMAIL_TEACHER_BODY_PLAIN, invite.getEmail().getTeacher().getBody().getText());
                        }
                    }
                }

                if (invite.getUrl() != null) {
                    editor.putString(SETTINGS_INVITE_URL, invite.getUrl());
                }

                if (invite.getFacebook() != null && invite.getFacebook().getTeacher() != null) {
                    editor.putString(SETTINGS_INVITE_FB_TEACHER, invite.getFacebook().getTeacher());
                }

                if (invite.getTwitter() != null && invite.getTwitter().getTeacher() != null) {
                    editor.putString(SETTINGS_INVITE_TWTR_TEACHER, invite.getTwitter().getTeacher());
                }

                if (invite.getSms() != null && invite.getSms().getTeacher() != null) {
                    editor.putString(SETTINGS_INVITE_SMS_TEACHER, invite.getSms().getTeacher());
                }
            }

            Settings.Groups groupSettings = settings.getGroups();
            if (groupSettings != null) {
                // The group limit is written straight from getLimit. The owners limit below is an
                // Integer checked for null before it is unboxed into putInt, so a missing owners
                // limit keeps the previously stored value.
                editor.putInt(SETTINGS_GROUPS_LIMIT, groupSettings.getLimit());

                Integer ownersLimit = groupSettings.getOwnersLimit();
                if (ownersLimit != null) {
                    editor.putInt(SETTINGS_GROUPS_OWNERS_LIMIT, groupSettings.getOwnersLimit());
                }

                if (groupSettings.getNameRegex() != null) {
                    editor.putString(SETTINGS_GROUPS_REGEX, groupSettings.getNameRegex());
                }
            }

            Settings.PusherInfo pusher = settings.getPusherInfo();
            if (pusher != null) {
                editor.putString(SETTINGS_PUSHER_CLUSTER, pusher.getCluster());
                editor.putString(SETTINGS_PUSHER_KEY, pusher.getKey());
            }

            Settings.Messages messages = settings.getMessages();
            if (messages != null) {
                if (messages.getCharacters() != null) {
                    editor.putInt(SETTINGS_MESSAGES_CHARACTERS_URL_WEIGHT, messages.getCharacters().getUrlWeight());

                    if (messages.getCharacters().getUrlRegex() != null) {
                        editor.putString(SETTINGS_MESSAGES_CHARACTERS_URL_REGEX, messages.getCharacters().getUrlRegex());
                    }

                    editor.putInt(SETTINGS_MESSAGES_CHARACTERS_PREVIEW_LENGTH, messages.getCharacters().getPreviewLength());
                    editor.putInt(SETTINGS_MESSAGES_CHARACTERS_SOFT_LIMIT, messages.getCharacters().getSoftLimit());
                    editor.putInt(SETTINGS_MESSAGES_CHARACTERS_SOFT_LIMIT_WITH_FILES, messages.getCharacters().getSoftLimitWithFiles());
                }

                if (messages.getFiles() != null) {
                    editor.putInt(SETTINGS_FILES_LIMIT, messages.getFiles().getLimit());
                }
            }

            Settings.Devices devices = settings.getDevices();
            if (devices != null) {
                if (devices.getSms() != null) {
                    editor.putInt(SETTINGS_SMS_VERIFICATION_TIMEOUT, devices.getSms().getVerificationTimeout());
                }

                if (settings.getServices() != null && settings.getServices().getBatphone() != null) {
                    editor.putString(SETTINGS_SERVICES_PHONE, settings.getServices().getBatphone());
                }
            }

            // Each length pair needs its name section and its length object. For example, a
            // class-name length of min 1 and max 30 stores 1 and 30 under the two class-name keys.
            Settings.Group group = settings.getGroup();
            if (group != null) {
                if (group.getClassName() != null) {
                    if (group.getClassName().getLength() != null) {
                        editor.putInt(SETTINGS_GROUPS_CLASS_NAME_LENGTH_MIN, group.getClassName().getLength().getMin());
                        editor.putInt(SETTINGS_GROUPS_CLASS_NAME_LENGTH_MAX, group.getClassName().getLength().getMax());
                    }
                }
                if (group.getName() != null) {
                    if (group.getName().getLength() != null) {
                        editor.putInt(SETTINGS_GROUPS_NAME_LENGTH_MIN, group.getName().getLength().getMin());
                        editor.putInt(SETTINGS_GROUPS_NAME_LENGTH_MAX, group.getName().getLength().getMax());
                    }
                }
            }

            Settings.Chats chats = settings.getChats();
            if (chats != null) {
                Settings.Members chatsMembers = chats.getMembers();
                if (chatsMembers != null) {
                    editor.putInt(CHATS_MEMBERS_LIMIT, chatsMembers.getLimit());
                }
            }

            if (settings.getOrganizations() != null
                    && settings.getOrganizations().getAllowedTymkCountries() != null
                    && settings.getOrganizations().getAllowedTymkCountries().getAllowedCountryCodes() != null) {

                editor.putString(
                        SETTINGS_TYMK_SUPPORTED_COUNTRIES_JSON,
                        JsonUtils.stringFromObject(settings.getOrganizations().getAllowedTymkCountries().getAllowedCountryCodes())
                );
            }

            // The join turns a list such as ["AA", "BB"] into "AA,BB". When the manual invite
            // section itself is null, neither list key is touched; when it is present, a null list
            // removes its key.
            Settings.ManualInvite manualInvite = settings.getManualInvite();
            if (manualInvite !=null) {
                if (manualInvite.getUnsupportedCountries() != null) {
                    editor.putString(
                            SETTINGS_MANUAL_INVITE_UNSUPPORTED_COUNTRIES,
                            TextUtils.join(",", manualInvite.getUnsupportedCountries())
                    );
                } else {
                    editor.remove(SETTINGS_MANUAL_INVITE_UNSUPPORTED_COUNTRIES);
                }

                if (manualInvite.getUnsupportedEmails() != null) {
                    editor.putString(
                            SETTINGS_MANUAL_INVITE_UNSUPPORTED_EMAIL_POST_FIX,
                            TextUtils.join(",", manualInvite.getUnsupportedEmails())
                    );
                } else {
                    editor.remove(SETTINGS_MANUAL_INVITE_UNSUPPORTED_EMAIL_POST_FIX);
                }
            }

            Settings.Composer composer = settings.getComposer();
            if (composer != null) {
                if (composer.getActivityRegex() != null) {
                    editor.putString(SETTINGS_COMPOSER_ACTIVITY_REGEX, composer.getActivityRegex());
                }
            }
            if (settings.getPrivacy() != null){
                editor.putString(SETTINGS_PRIVACY_IMAGE_URL, settings.getPrivacy().getImageUrl());
                editor.putString(SETTINGS_PRIVACY_POLICY_URL, settings.getPrivacy().getPolicyUrl());
            }
            if (settings.getPayment() != null){
                editor.putInt(SETTINGS_PAYMENT_AMOUNT_MIN, settings.getPayment().getAmount().getMin());
                editor.putInt(SETTINGS_PAYMENT_AMOUNT_MAX, settings.getPayment().getAmount().getMax());
                editor.putString(SETTINGS_STRIPE_PUBLIC_KEY, settings.getPayment().getStripe().getPublicKey());
            }
            // apply updates the in-memory preferences at once and writes the file in the
            // background, so the new values can be read right after this line without waiting for
            // the disk.
            editor.apply();
            // Called after apply, so any read of these preferences made during recompilation
            // already sees the newly written pattern values. Called before apply, such a read
            // would return the old ones.
            RemindPatterns.recompilePatterns();

            // Countries, languages and grades are not kept in preferences. Each list is handed to
            // the DBProcessor singleton, and only when it is non-null.
            if (settings.getCountries() != null) {
                DBProcessor.getInstance().saveCountryList(settings.getCountries());
            }

            if (settings.getLanguages() != null) {
                DBProcessor.getInstance().saveTranslationLanguages(settings.getLanguages());
            }

            if (settings.getGrades() != null){
                DBProcessor.getInstance().saveGradesList(settings.getGrades());
            }
        }
    }
}
