/*
 * Jackson-mapped holder for contacts split into uninvited and invited lists, read from the JSON
 * keys "uninvited" and "invited" or built directly with both lists.
 */
package com.garvonix.shared.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.models.AndroidContact;

import java.util.List;

public class InvitableContacts {

    @JsonProperty("uninvited")
    private List<AndroidContact> uninvitedContacts;

    @JsonProperty("invited")
    private List<AndroidContact> invitedContacts;

    /**
     * Lets Jackson create the object and fill the annotated fields; a list stays null when the
     * JSON omits its key.
     */
    public InvitableContacts() {}

    /**
     * Keeps references to the passed lists, so later changes to them show here.
     */
    public InvitableContacts(List<AndroidContact> uninvitedContacts, List<AndroidContact> invitedContacts) {
        this.uninvitedContacts = uninvitedContacts;
        this.invitedContacts = invitedContacts;
    }

    public List<AndroidContact> getUninvitedContacts() {
        return uninvitedContacts;
    }

    public void setUninvitedContacts(List<AndroidContact> uninvitedContacts) {
        this.uninvitedContacts = uninvitedContacts;
    }

    public List<AndroidContact> getInvitedContacts() {
        return invitedContacts;
    }

    public void setInvitedContacts(List<AndroidContact> invitedContacts) {
        this.invitedContacts = invitedContacts;
    }
}
