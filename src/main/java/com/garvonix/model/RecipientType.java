/*
 * Recipient kinds whose JSON form is the lowercase string stored with each constant, so
 * CHAT_MEMBER is written as "chat_member".
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum RecipientType {
	SUBSCRIBER("subscriber"),

	GROUP("group"),

	CHAT_MEMBER("chat_member");

	private String value;
	
	private RecipientType(String value) {
		this.value = value;
	}
	
    @JsonValue
	public String value() {
		return this.value;
	}
}
