/*
 * Holds string identifiers for individual features, with no other members.
 */
package com.garvonix.model;

public class Features {
    /**
     * The value has no underscore, unlike the constant name.
     */
    public static final String DELIVERIES_2 = "deliveries2";

    public static final String STICKERS = "stickers";
    public static final String SCHOOL_PICKER = "school_picker";
    public static final String INVITE_COLLEAGUES = "invite_colleagues";
    public static final String SEND_TO_FEW = "send_to_few";
    public static final String FILE_UPLOAD = "file_upload";
    public static final String INVITE_TEACHER = "invite_teacher";
}
