/*
 * Searches people to start a chat with, combining up to three sources. An Android Filter reads
 * potential chat members from the local database. A network query, held back 500 ms after the last
 * keystroke, re-runs that filter when it answers. For teachers who have granted contacts
 * permission, the device address book is loaded as well. onSearchChanged resets two completion
 * flags and starts each source for the new query, and abDataAndPcmDataOut reports when both the
 * network and address-book parts have finished. An EnterChatPresenter built on bind opens a chat
 * for a tapped member.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import android.text.TextUtils;
import android.widget.Filter;

import com.garvonix.TeacherApp;
import com.garvonix.database.DBProcessor;
import com.garvonix.loaders.RemindAndroidContactInfoLoader;
import com.garvonix.loaders.RemindAndroidContactLoader;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.viewers.PeopleListSearchViewer;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.UserUtils;

import java.util.List;
import java.util.Map;

public class PeopleListSearchPresenter extends BasePresenter<PeopleListSearchViewer> {

    /**
     * The current query, read by the filter, the network callbacks and updateView; it starts
     * empty.
     */
    @NonNull
    protected String queryString = "";

    //Handler to defer the network search while the user is typing
    Handler looper = new Handler();
    /**
     * Each keystroke removes the pending post and schedules a new one, so only the last query in a
     * 500 ms pause reaches the network. Example: "a" then "ab" typed 200 ms apart runs one search,
     * for "ab".
     */
    Runnable delayedNetworkFilter = new Runnable() {
        @Override
        public void run() {
            doNetworkFilter();
        }
    };

    /**
     * Set once the network call for the current query has answered, whether it succeeded or
     * failed.
     */
    protected boolean pcmQueryOut;
    /**
     * Set once address-book results have arrived, or at once when the address book is not used.
     */
    protected boolean abQueryOut;
    /**
     * Full address book cached by allContactsLoad and used as the base for filteredContactsLoad;
     * null until the first full load finishes.
     */
    private Map<String, AndroidContact> allContacts;
    private EnterChatPresenter startChatPresenter;


    @Override
    public void bindViewer(@NonNull PeopleListSearchViewer viewer) {
        // Rebuilt on each bind and cleared on unbind; the null check in
        // onPotentialChatMemberClicked then ignores clicks.
        startChatPresenter = new EnterChatPresenter(viewer);
        super.bindViewer(viewer);
    }

    @Override
    public void unbindViewer() {
        startChatPresenter = null;
        super.unbindViewer();
    }

    @Override
    public void cleanup() {

    }

    Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Reads the queryString field rather than constraint, so a queued filter run
                // always uses the latest query.
                FilterResults results = new FilterResults();
                List<PotentialChatMember> potentialResults = DBProcessor.getInstance().getPotentialChatMembers(queryString);
                results.count = potentialResults.size();
                results.values = potentialResults;

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The viewer gets the current queryString with the results, not the constraint the
                // run began with.
                List<PotentialChatMember> holder = (List<PotentialChatMember>) results.values;
                if (setupDone()) {
                    viewer().showListData(holder, queryString);
                }
            }
        };

    @Override
    protected void updateView() {
        // Restores the search text and then re-runs the local filter for it.
        viewer().setFilterString(queryString);
        getFilter().filter(queryString);
    }

    protected Filter getFilter(){
        return filter;
    }

    public void onPotentialChatMemberClicked(PotentialChatMember item) {
        if (setupDone() && startChatPresenter != null)  {
            final ArrayMap<String, Object> properties = new ArrayMap<String, Object>();
            // Event properties are sent as numbered key/value pairs.
            properties.put("key1", "user_id");
            properties.put("value1", item.getId());
            RemindEventHelper.sendTapEvent("people", "pcm_row", properties);
            startChatPresenter.clickChat(item);
        }
    }

    public void onSearchChanged(String charSequence) {
        pcmQueryOut = false;
        abQueryOut = false;
        queryString = charSequence;
        // Local matches appear at once, before the delayed network search.
        getFilter().filter(queryString);

        looper.removeCallbacks(delayedNetworkFilter);
        looper.postDelayed(delayedNetworkFilter, 500);


        // Address-book results are used only for teachers whose contacts permission is already
        // enabled.
        boolean isDisplayingABResults = UserUtils.isTeacher() &&
                PermissionManager.getInstance().isPermissionEnabledNoSystemAsk(TeacherApp.getAppContext(), PermissionManager.PermissionReq.CONTACTS);

        if (isDisplayingABResults) {
            // An empty query reloads the whole address book, which then filters with ""; other
            // queries filter the cached contacts.
            if (TextUtils.isEmpty(charSequence)) {
                allContactsLoad();
            } else {
                filteredContactsLoad(charSequence);
            }
        } else {
            // Nothing is loaded from the address book, so that part counts as done.
            abQueryOut = true;
        }
    }

    protected void doNetworkFilter() {
        // The query is captured so that a late answer for an older query does not mark the current
        // one done. Example: a response for "ab" arriving after "abc" was typed leaves pcmQueryOut
        // false.
        final String requestQuery = queryString;
        API.v2().chat().getEligibleChatMembers(queryString,
                new RemindRequest.OnResponseSuccessListener<PotentialChatMember[]>() {
                    @Override
                    public void onResponseSuccess(int statusCode, PotentialChatMember[] response, Bundle additionalData) {
                        if (requestQuery.equals(queryString)) {
                            pcmQueryOut = true;
                        }
                        // Re-filters with the current query even when the response belongs to an
                        // older one.
                        getFilter().filter(queryString);
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(int statusCode, ApiErrorCode apiError,
                                               String message, Map<String, String> fieldToErrorMsg) {
                        // Failure also marks the query done but does not re-run the filter.
                        if (requestQuery.equals(queryString)) {
                            pcmQueryOut = true;
                        }
                    }
                });

    }

    public void filteredContactsLoad(String filterString) {
        RemindAndroidContactLoader filterTask =
                new RemindAndroidContactLoader(TeacherApp.getAppContext().getContentResolver(),
                        allContacts, filterString, null){
                    @Override
                    protected void onPostExecute(RemindAndroidContactLoader.Result result) {
                        // abQueryOut is set whenever a result arrives, even if the viewer is not
                        // set up.
                        if (result != null) {
                            abQueryOut = true;
                        }
                        if (setupDone() && result != null) {
                            viewer().showContactListData(result.getUninvitedContacts());
                        }

                    }
                };
        filterTask.execute();
    }

    public void allContactsLoad() {
        RemindAndroidContactInfoLoader allContactsLoaderTask =
                new RemindAndroidContactInfoLoader(TeacherApp.getAppContext().getContentResolver(),
                        TeacherApp.getAppContext().getResources(),
                        DeviceUtils.isDeviceInCountryWithSMS()){
                    @Override
                    protected void onPostExecute(Map<String, AndroidContact> result) {
                        if (result != null) {
                            // A null result keeps the previous cache and leaves abQueryOut as it
                            // was.
                            allContacts = result;
                            filteredContactsLoad("");
                        }
                    }
                };
        allContactsLoaderTask.execute();
    }

    public boolean abDataAndPcmDataOut() {
        return abQueryOut && pcmQueryOut;
    }

}
