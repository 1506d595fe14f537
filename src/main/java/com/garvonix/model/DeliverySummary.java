/*
 * Read summary of one message as parsed from JSON. The counts are primitive ints, so a count
 * missing from the JSON stays 0, while state and updatedAt stay null. getSucceedCount maps to the
 * success_count key.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class DeliverySummary implements Serializable {
	@JsonProperty("state")
	private DeliveryStatus state;

	@JsonProperty("updated_at")
	private Date updatedAt;

	@JsonProperty("failed_count")
	private int failedCount;

	@JsonProperty("success_count")
	private int succeedCount;

	@JsonProperty("read_count")
	private int readCount;

	public DeliveryStatus getState() {
		return state;
	}

	public void setState(final DeliveryStatus state) {
		this.state = state;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(final Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public int getFailedCount() {
		return failedCount;
	}

	public int getSucceedCount() {
		return succeedCount;
	}
}
