/*
 * Backs a school search list: each query string goes through a debouncing network filter, which
 * asks the API for organizations of type "school" matching the text. The results replace the
 * adapter's list and refresh the view. Each row shows the school name over a "city, state" line.
 * Network failures are passed to an optional error listener, and a query history kept by the
 * filter can be checked through hasBeenQueried.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.Organization;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.managers.DebouncingNetworkBlockingFilter;
import com.garvonix.network.RmdBundle;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter for listing search results of querying a list of schools.
 */
public class SchoolLookupAdapter extends BaseAdapter {

    /**
     * Caches the two row text views so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        TextView schoolNameView;
        TextView schoolLocationView;

        public ViewHolder(View v) {
            this.schoolNameView = ViewFinder.byId(v, R.id.school_name);
            this.schoolLocationView = ViewFinder.byId(v,  R.id.school_location);
        }
    }

    /**
     * Connects the shared debouncing filter to the organizations endpoint and feeds its outcomes
     * back into this adapter.
     */
    private class SchoolFilter extends DebouncingNetworkBlockingFilter<Organization> {

        /**
         * Replaces the whole list with the delivered array and does not merge into existing rows,
         * whatever the append flag says.
         */
        @Override
        public void deliverResult(Organization[] result, String queryString, boolean append) {
            setData(Arrays.asList(result));
        }

        /**
         * Failures are dropped silently when no error listener has been set.
         */
        @Override
        public void handleError(RemindRequestException error, String queryString) {
            if (errorListener != null) {
                errorListener.onNetworkError(error);
            }
        }

        /**
         * The endpoint answers with a List, but the filter works on arrays, so the success
         * callback is wrapped to convert the list before passing it on. Errors go straight to the
         * filter's own fail listener.
         */
        @Override
        public void networkQuery(@NonNull String query, final RemindRequest.OnResponseSuccessListener<Organization[]> successListener, RemindRequest.OnResponseFailListener errorListener) {
            API.v2().organizations().getOrganizations(query, "school", new RemindRequest.OnResponseSuccessListener<List<Organization>>() {
                @Override
                public void onResponseSuccess(int statusCode, List<Organization> data, RmdBundle bundle) {
                    // A presized array lets toArray fill it in place; three results produce a
                    // length-3 Organization array.
                    successListener.onResponseSuccess(statusCode, data.toArray(new Organization[data.size()]), bundle);
                }
            }, errorListener);
        }
    }

    /**
     * Starts as an empty list so getCount returns 0 before any search has finished.
     */
    private List<Organization> data;

    @NonNull
    private final SchoolFilter filter;

    @NonNull
    private final Context context;

    @Nullable
    private OnNetworkErrorListener errorListener;

    public interface OnNetworkErrorListener {
        void onNetworkError(RemindRequestException e);
    }

    public SchoolLookupAdapter(@NonNull Context context) {
        super();
        this.context = context;
        this.data = new ArrayList<Organization>();
        this.filter = new SchoolFilter();
    }

    public void setData(@NonNull List<Organization> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Organization getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the organization ids, so they stay stable when the same school comes back in
        // a new result set.
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and tagged with its holder; a recycled row already carries one
        // from an earlier call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_row_find_school, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Organization school = getItem(position);
        holder.schoolNameView.setText(school.getName());

        // Empty or null parts are skipped so no stray separator appears: city "Austin" and state
        // "TX" give "Austin, TX", a state alone gives "TX", and neither gives an empty line.
        List<String> locationParts = new ArrayList<String>(2);
        if (!TextUtils.isEmpty(school.getCity())) {
            locationParts.add(school.getCity());
        }
        if (!TextUtils.isEmpty(school.getState())) {
            locationParts.add(school.getState());
        }
        holder.schoolLocationView.setText(TextUtils.join(", ", locationParts));

        return convertView;
    }

    public void filter(String query) {
        filter(query, null);
    }

    /**
     * The last query is recorded on the filter before filtering starts, so the filter knows which
     * request is the most recent one.
     */
    public void filter(String query, Filter.FilterListener listener) {
        filter.setLastQuery(query);
        filter.filter(query, listener);
    }

    public void setErrorListener(OnNetworkErrorListener l) {
        errorListener = l;
    }

    /**
     * Delegates to the filter's record of the queries it has already seen.
     */
    public boolean hasBeenQueried(String query) {
        return filter.hasBeenQueried(query);
    }
}
