/*
 * Holds the server's report on an announcement's delivery: its state, when it last changed, and
 * failed, successful and read counts. Jackson writes the private fields directly from their JSON
 * keys. Only state has a setter, so the other values stay as parsed.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * How an announcement's delivery went. The counts are primitive ints, so a count missing from the
 * JSON reads as 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliverySummary implements Serializable {
  /**
   * Null when the JSON carries a status name that DeliveryStatus does not know, because its
   * fromValue returns null for such names.
   */
  @JsonProperty("state") private DeliveryStatus state;
  @JsonProperty("updated_at") private Date updatedAt;
  @JsonProperty("failed_count") private int failedCount;
  /**
   * Read from the key success_count, although the field and getter say "succeed".
   */
  @JsonProperty("success_count") private int succeedCount;
  @JsonProperty("read_count") private int readCount;

  public DeliveryStatus getState() {
    return state;
  }

  public void setState(final DeliveryStatus state) {
    this.state = state;
  }

  public Date getUpdatedAt() {
    return updatedAt;
  }

  public int getFailedCount() {
    return failedCount;
  }

  public int getSucceedCount() {
    return succeedCount;
  }

  public int getReadCount() {
    return readCount;
  }
}
