package com.garvonix.model;

/**
 * This model is for data usage to the Remind Display Text Span model spans
 */

public abstract class RDTextAttributeData {

    /**
     * Type string that marks a link attribute.
     */
    public static final String LINK_TYPE = "link";

}
