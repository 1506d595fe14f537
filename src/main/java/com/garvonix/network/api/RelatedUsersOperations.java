/*
 * Declares asynchronous people lookups. query searches by text, with isEmail marking the text as
 * an email, and getMore takes an RmdBundle; both deliver AllPeoplePerson arrays to the success
 * listener.
 */
package com.garvonix.network.api;

import com.garvonix.network.RmdBundle;
import com.garvonix.shared.models.AllPeoplePerson;
import com.garvonix.shared.network.requests.RemindRequest;

public interface RelatedUsersOperations {

    void query(String query,
               boolean isEmail,
               RemindRequest.OnResponseSuccessListener<AllPeoplePerson[]> response,
               RemindRequest.OnResponseFailListener listener);

    void getMore(RmdBundle bundle,
                 RemindRequest.OnResponseSuccessListener<AllPeoplePerson[]> successListener,
                 RemindRequest.OnResponseFailListener listener);
}
