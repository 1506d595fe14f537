package com.garvonix.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.models.Organization;
import com.garvonix.models.PendingRole;
import com.garvonix.models.UserAffiliation;
import com.garvonix.models.UserRole;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.SingleSelectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers around the user's organizations (schools and districts): picker items, the
 * non-affiliated choice, pending admin roles and a short preview of their names.
 */
public class OrganizationUtils {

    /**
     * The choice for a class that belongs to no organization: no id, and the name the pickers show
     * for it.
     */
    @NonNull
    public static Organization createNonAffiliatedOrganization() {
        return Organization.builder()
                .setName(ResourcesWrapper.get().getString(R.string.non_affiliated_group))
                .setType("")
                .build();
    }

    /**
     * One picker item per organization: the name as title, the organization as data.
     */
    @NonNull
    public static ArrayList<SingleSelectionItem<Organization>> makeListFromOrganizations(
            @Nullable List<Organization> organizations) {
        return makeListFromOrganizations(organizations, false);
    }

    /**
     * As {@link #makeListFromOrganizations(List)}; with withNotAffiliated the non-affiliated choice
     * is added last.
     */
    @NonNull
    public static ArrayList<SingleSelectionItem<Organization>> makeListFromOrganizations(
            @Nullable List<Organization> organizations, boolean withNotAffiliated) {
        ArrayList<SingleSelectionItem<Organization>> items = new ArrayList<>();
        if (organizations != null) {
            for (Organization organization : organizations) {
                items.add(makeItem(organization));
            }
        }
        if (withNotAffiliated) {
            items.add(makeItem(createNonAffiliatedOrganization()));
        }
        return items;
    }

    private static SingleSelectionItem<Organization> makeItem(Organization organization) {
        return SingleSelectionItem.<Organization>builder()
                .setTitle(organization.getName())
                .setParcelableData(organization)
                .build();
    }

    /**
     * The user's pending admin role in the organization, or null when there is none.
     */
    @Nullable
    public static PendingRole getAdminPendingRole(@Nullable Organization organization) {
        UserAffiliation affiliation = organization != null ? organization.getUserAffiliation() : null;
        if (affiliation == null || affiliation.getPendingRoles() == null) {
            return null;
        }
        for (PendingRole pendingRole : affiliation.getPendingRoles()) {
            if (pendingRole.getRole() == UserRole.ADMIN) {
                return pendingRole;
            }
        }
        return null;
    }

    /**
     * One line an organization: the names of the first previewSize; when there are more, the last
     * line adds the count of the others ("C and 2 more").
     */
    @NonNull
    public static String[] getAffiliationPreviewStringFor(@Nullable List<Organization> organizations, int previewSize) {
        if (organizations == null || organizations.isEmpty()) {
            return new String[0];
        }
        String[] lines = new String[Math.min(previewSize, organizations.size())];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = organizations.get(i).getName();
        }
        int others = organizations.size() - lines.length;
        if (others > 0) {
            lines[lines.length - 1] = ResourcesWrapper.get().getString(R.string.org_preview_and_more,
                    lines[lines.length - 1], others);
        }
        return lines;
    }

    /**
     * The user's roles in the organization, by their server names joined by ", " ("" without an
     * affiliation).
     */
    @NonNull
    public static String getRolesString(@NonNull Organization organization) {
        UserAffiliation affiliation = organization.getUserAffiliation();
        if (affiliation == null) {
            return "";
        }
        List<String> roles = new ArrayList<>();
        for (UserRole role : affiliation.getRoles()) {
            roles.add(role.value());
        }
        return TextUtils.join(", ", roles);
    }

    /**
     * Only schools and districts are organization types.
     */
    public static boolean isOrgTypeValid(@Nullable String type) {
        return Organization.TYPE_SCHOOL.equals(type) || Organization.TYPE_DISTRICT.equals(type);
    }
}
