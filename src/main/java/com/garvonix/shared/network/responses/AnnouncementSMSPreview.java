package com.garvonix.shared.network.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * How an announcement reads as a text message: the body that fits, and the link to the rest
 * (empty when the whole message fits).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnnouncementSMSPreview {

    @JsonProperty("preview_body")
    private String previewBody;

    @JsonProperty("link")
    private String link;

    public String getPreviewBody() {
        return previewBody;
    }

    public String getLink() {
        return link;
    }
}
