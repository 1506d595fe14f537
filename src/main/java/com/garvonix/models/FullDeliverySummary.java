/*
 * Holds detailed delivery results for a message: how many deliveries failed, succeeded and were
 * read, and which users fall in each group. Jackson sets the private fields directly from their
 * JSON keys, and the class offers getters only.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Counts and user lists are read independently. Counts default to 0, and the lists are null when
 * absent.
 */
public class FullDeliverySummary implements Serializable {
    /**
     * Read from failed_count into a field named failCount. Because the counts and lists are parsed
     * separately, do not assume that getFailCount() equals getFailedUsers().size(). The same holds
     * for the success and read pairs.
     */
    @JsonProperty("failed_count")
    private int failCount;

    @JsonProperty("read_count")
    private int readCount;

    @JsonProperty("success_count")
    private int successCount;

    @JsonProperty("failed_users")
    private List<RelatedUserSummary> failedUsers;

    @JsonProperty("success_users")
    private List<RelatedUserSummary> successUsers;

    @JsonProperty("read_users")
    private List<RelatedUserSummary> readUsers;

    public List<RelatedUserSummary> getSuccessUsers() {
        return successUsers;
    }

    public List<RelatedUserSummary> getFailedUsers() {
        return failedUsers;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public List<RelatedUserSummary> getReadUsers() {
        return readUsers;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getFailCount() {
        return failCount;
    }
}
