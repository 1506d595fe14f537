/*
 * Mutable holder for a list of activity recipients; the list is stored and returned as given and
 * is null until set.
 */
package com.garvonix.model;

import java.util.List;

public class RmdActivityRecipients {

    private List<RmdActivityRecipient> recipients;

    public List<RmdActivityRecipient> getRecipients() {
        return recipients;
    }

    public void setRecipients(List<RmdActivityRecipient> recipients) {
        this.recipients = recipients;
    }

}
