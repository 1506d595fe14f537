/*
 * Backs a searchable list of organization members for one school. A filter queries the network,
 * and each result it delivers replaces the whole list. Each row is bound through a view holder
 * that shows the name, a preview and an invite or invited tag chosen by member type and state, and
 * rows that cannot be picked are greyed out. Members marked invited on the device keep showing as
 * invited while the server still reports them as invitable. Callers start searches through filter,
 * mark invites through forceInvited and may register a listener for request failures.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.LongSparseArray;

import com.garvonix.DependencyStore;
import com.garvonix.R;
import com.garvonix.models.OrganizationMember;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.managers.DebouncingNetworkBlockingFilter;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.Arrays;
import java.util.List;

public class TeacherLookupAdapter extends BaseAdapter {

    /**
     * School whose teachers every network query asks for.
     */
    private final long schoolId;

    @NonNull
    private final Context context;

    /**
     * Receives request failures from the filter; while null, failures are dropped.
     */
    @Nullable
    private RemindRequest.OnResponseFailListener errorListener;

    /**
     * Current rows, null until the first setData, and getCount reports 0 while null. Results
     * arrive as Arrays.asList lists, which allow the in-place set done by changeStateForMember.
     */
    @Nullable
    private List<OrganizationMember> data;

    /**
     * Overrides keyed by member id, each holding a copy in state "invited". They survive setData,
     * so they apply to later results too, but only while that row's own state is "invitable".
     */
    @NonNull
    private final LongSparseArray<OrganizationMember> forceInvitedIgnoreBackend = new LongSparseArray<>();

    @NonNull
    private final TeacherFilter filter;

    public TeacherLookupAdapter(@NonNull Context context, long schoolId) {
        this.context = context;
        filter = new TeacherFilter();
        this.schoolId = schoolId;
    }

    /**
     * Finds the first row with the same id and swaps in a copy carrying the new state, then
     * refreshes; with no data or no matching id nothing changes.
     */
    public void changeStateForMember(OrganizationMember member, String state) {
        if (data == null) {
            return;
        }

        int indexToChange = -1;
        for (int i = 0; i < data.size(); i++) {
            OrganizationMember curMember = data.get(i);
            if (member.getId() == curMember.getId()) {
                indexToChange = i;
                break;
            }
        }

        if (indexToChange > -1) {
            data.set(indexToChange, data.get(indexToChange).withState(state));
            notifyDataSetChanged();
        }
    }

    /**
     * The query is recorded on the filter before it runs; the listener goes straight to the Filter
     * call.
     */
    public void filter(String query, @Nullable Filter.FilterListener filterListener) {
        filter.setLastQuery(query);
        filter.filter(query, filterListener);
    }

    /**
     * Both steps are needed: the override keeps the row showing invited when later results still
     * say invitable, and changeStateForMember updates the row already on screen.
     */
    public void forceInvited(OrganizationMember teacher) {
        forceInvitedIgnoreBackend.put(teacher.getId(), teacher.withState("invited"));
        changeStateForMember(teacher, "invited");
    }

    @Override
    public int getCount() {
        if (data == null) return 0;

        return data.size();
    }

    /**
     * Example: a force-invited row with id 7 still in state "invitable" comes back as the stored
     * "invited" copy; once the server gives id 7 any other state, the server's row is returned
     * unchanged.
     */
    @Override
    public OrganizationMember getItem(int i) {
        if (data == null) return null;

        final OrganizationMember member = data.get(i);
        final OrganizationMember editedMember = forceInvitedIgnoreBackend.get(member.getId());

        if (editedMember != null && "invitable".equals(member.getState())) {
            return editedMember;
        } else {
            return member;
        }
    }

    @Override
    public long getItemId(int i) {
        return getItem(i).getId();
    }

    @Override
    public View getView(int rowPos, View rowView, ViewGroup parent) {
        View row = rowView;
        ViewHolder holder;
        // A row is inflated only when none is passed in for reuse, and its holder is kept in the
        // tag so reused rows skip the view lookups.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.list_row_find_teacher, parent, false);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.bind(getItem(rowPos));

        // Both branches set the text color and background, because a reused row still carries the
        // styling of the member it showed before.
        if (isRowEnabled(rowPos)) {
            holder.teacherName.setTextColor(ResUtil.getColor(com.garvonix.ui.R.color.pitch));
            row.setBackgroundResource(com.garvonix.ui.R.drawable.list_item_background_pressable);
        } else {
            holder.teacherName.setTextColor(ResUtil.getColor(com.garvonix.ui.R.color.eclipse));
            row.setBackgroundColor(ResUtil.getColor(com.garvonix.ui.R.color.white));
        }

        return row;
    }

    public boolean hasBeenQueried(String query) {
        return filter.hasBeenQueried(query);
    }

    /**
     * Reads the overridden item, so a force-invited lead, now "invited", is disabled. Users are
     * enabled when available or invitable, leads only when invitable, and every other type is
     * disabled.
     */
    public boolean isRowEnabled(int rowPos) {
        final OrganizationMember member = getItem(rowPos);
        switch (member.getType()) {
            case "user":
                return "available".equals(member.getState()) || "invitable".equals(member.getState());
            case "lead":
                return "invitable".equals(member.getState());
            default:
                return false;
        }
    }

    public void setData(@NonNull List<OrganizationMember> members) {
        data = members;
        notifyDataSetChanged();
    }

    public void setErrorListener(RemindRequest.OnResponseFailListener errorListener) {
        this.errorListener = errorListener;
    }

    public static class ViewHolder {
        AppCompatTextView teacherName;
        AppCompatTextView teacherPreview;
        AppCompatTextView invitable;
        AppCompatTextView invited;

        public ViewHolder(View view) {
            teacherName = (AppCompatTextView) ViewFinder.byId(view, R.id.teacherNameView);
            teacherPreview = (AppCompatTextView) ViewFinder.byId(view, R.id.teacher_preview);
            invitable = (AppCompatTextView) ViewFinder.byId(view, R.id.invite_button_tag);
            invited = (AppCompatTextView) ViewFinder.byId(view, R.id.invited_button_tag);
        }

        public void bind(OrganizationMember organizationMember) {
            setNameFor(organizationMember);
            setPreviewFor(organizationMember);
            setInvitableFor(organizationMember);
        }

        /**
         * Every branch sets both tags, because holders are reused. Leads show the invite tag when
         * invitable and the invited tag when invited; users can only show the invited tag; other
         * states and types hide both.
         */
        private void setInvitableFor(OrganizationMember organizationMember) {
            if ("lead".equals(organizationMember.getType())) {
                switch (organizationMember.getState()) {
                    case "invited":
                        invitable.setVisibility(View.GONE);
                        invited.setVisibility(View.VISIBLE);
                        break;
                    case "invitable":
                        invitable.setVisibility(View.VISIBLE);
                        invited.setVisibility(View.GONE);
                        break;
                    default:
                        invitable.setVisibility(View.GONE);
                        invited.setVisibility(View.GONE);
                }
            } else if ("user".equals(organizationMember.getType())) {
                switch (organizationMember.getState()) {
                    case "invited":
                        invitable.setVisibility(View.GONE);
                        invited.setVisibility(View.VISIBLE);
                        break;
                    default:
                        invitable.setVisibility(View.GONE);
                        invited.setVisibility(View.GONE);
                }
            } else {
                invitable.setVisibility(View.GONE);
                invited.setVisibility(View.GONE);
            }
        }

        private void setNameFor(OrganizationMember member) {
            teacherName.setText(member.getName());
        }

        private void setPreviewFor(OrganizationMember member) {
            teacherPreview.setText(member.getPreview());
        }
    }

    /**
     * Inner class, so its callbacks reach the adapter's school id, error listener and setData.
     */
    public class TeacherFilter extends DebouncingNetworkBlockingFilter<OrganizationMember> {
        private TeacherFilter() {
        }

        @Override
        public void handleError(RemindRequestException error, String query) {
            if (errorListener != null) {
                errorListener.onResponseFail(error);
            }
        }

        @Override
        public void networkQuery(String query, RemindRequest.OnResponseSuccessListener<OrganizationMember[]> resultListener, RemindRequest.OnResponseFailListener errorListener) {
            // The errorListener used here is the parameter handed in, not the adapter's field.
            DependencyStore.getV2().getOrganizations().getTeachers(schoolId, query, resultListener, errorListener);
        }

        @Override
        public void deliverResult(OrganizationMember[] results, String query, boolean isFirstPage) {
            // Each delivered result replaces the whole list and refreshes the view through
            // setData.
            setData(Arrays.asList(results));
        }

    }
}
