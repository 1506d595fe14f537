/*
 * Holds contacts split into not-yet-invited and invited lists, bound to the JSON keys uninvited
 * and invited. The empty constructor lets Jackson create the object and fill the annotated private
 * fields. The two-list constructor stores the given lists directly, without copying, so later
 * changes to them show through the getters.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class InvitableContacts
{
    public InvitableContacts()
    {
    }

    public InvitableContacts(List<AndroidContact> uninvitedContacts, List<AndroidContact> invitedContacts)
    {
        this.uninvitedContacts = uninvitedContacts;
        this.invitedContacts = invitedContacts;
    }

    @JsonProperty("uninvited")
    private List<AndroidContact> uninvitedContacts;

    @JsonProperty("invited")
    private List<AndroidContact> invitedContacts;

    public List<AndroidContact> getUninvitedContacts()
    {
        return uninvitedContacts;
    }

    public void setUninvitedContacts(List<AndroidContact> uninvitedContacts)
    {
        this.uninvitedContacts = uninvitedContacts;
    }

    public List<AndroidContact> getInvitedContacts()
    {
        return invitedContacts;
    }

    public void setInvitedContacts(List<AndroidContact> invitedContacts)
    {
        this.invitedContacts = invitedContacts;
    }
}
