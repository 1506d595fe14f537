package com.garvonix.repos;

import com.garvonix.models.Organization;
import com.garvonix.network.OnResponseListeners.OnResponseFailListener;
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;

import java.util.List;

/**
 * The callback members of OrgRepo: the user's schools and districts as stored on the device.
 */
public interface OrgCallbackRepo extends RemindRepo {

    void getAllOrganizations(OnResponseSuccessListener<List<Organization>> successListener);

    void getOrgById(long orgId, OnResponseSuccessListener<Organization> successListener);

    void getOrgIds(OnResponseSuccessListener<List<Long>> successListener);

    void getOrgsForIds(Long[] orgIds, OnResponseSuccessListener<List<Organization>> successListener);

    void getPrimaryOrg(OnResponseSuccessListener<Organization> successListener);

    /**
     * The user's organizations that are schools.
     */
    void getSchools(OnResponseSuccessListener<List<Organization>> successListener);

    /**
     * Narrows the organizations delivered to one type (e.g. "school", "district") and fetches them.
     */
    void setFilter(String orgType, OnResponseSuccessListener<List<Organization>> successListener,
                   OnResponseFailListener errorListener);

    /**
     * Narrows the delivered organizations to those whose name matches the text.
     */
    void filter(String query);
}
