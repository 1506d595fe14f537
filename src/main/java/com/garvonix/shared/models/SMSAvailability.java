/*
 * Holds a country code, whether SMS is supported there, and the respect_gsm_encoding flag, all
 * read from JSON. Booleans missing from the JSON stay false. Only the supported flag has a setter.
 */
package com.garvonix.shared.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SMSAvailability implements Serializable {

    @JsonProperty("country_code")
    private String countryCode;

    @JsonProperty("sms_supported")
    private boolean smsSupported;

    @JsonProperty("respect_gsm_encoding")
    private boolean respectGSM;


    public String getCountryCode() {
        return countryCode;
    }

    public boolean isSmsSupported() {
        return smsSupported;
    }

    public void setSmsSupported(boolean smsSupported) {
        this.smsSupported = smsSupported;
    }

    public boolean getRespectGSM() {
        return respectGSM;
    }

}
