package com.garvonix.shared.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * The reply to a v2/files POST: where to upload the file, the form fields to send with it and the
 * id the upload is acknowledged under.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilePostInfo {

    @JsonProperty("id")
    private String id;

    @JsonProperty("upload_url")
    private String uploadUrl;

    @JsonProperty("fields")
    private Map<String, Object> fields;

    public String getId() {
        return id;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public Map<String, Object> getFields() {
        return fields;
    }
}
