/*
 * Row model for a horizontal list that holds either a group tile or an add or join tile, and the
 * three factory methods fix the layout, listener and add type for each kind. The id and equality
 * both depend on whether a group is present. Each listener getter asserts that its listener was
 * supplied, so callers must ask a group item only for the group listener and an add or join item
 * only for the add listener.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.garvonix.R;
import com.garvonix.core.Crash;
import com.garvonix.models.Group;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.HorizontalAddDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.HorizontalGroupDataWrapper;

public class AccountGroupDataWrapper implements HorizontalGroupDataWrapper, HorizontalAddDataWrapper {
    @LayoutRes
    public int layoutRes;
    public Group group;

    @Nullable
    public final OnItemClickListener<Group> groupClickListener;

    @StringRes
    public final int stringRes;

    @Nullable
    public final OnItemClickListener<Integer> addItemClickListener;

    @HorizontalAddDataWrapper.AddType
    public final int addType;

    public AccountGroupDataWrapper(@LayoutRes int layoutRes, Group group, OnItemClickListener<Group> groupClickListener, @StringRes int stringRes,
                                    OnItemClickListener<Integer> addItemClickListener, @HorizontalAddDataWrapper.AddType int addType) {
        this.group = group;
        this.groupClickListener = groupClickListener;
        this.layoutRes = layoutRes;
        this.stringRes = stringRes;
        this.addItemClickListener = addItemClickListener;
        this.addType = addType;
    }

    @Override
    public int getLayoutResId() {
        return layoutRes;
    }

    @Override
    public long getId() {
        // Group items use the group's id, while add and join items have no group and fall back to
        // their add type, so an add item gets id 1 and a join item id 0.
        return group != null ? group.getId() : addType;
    }

    @Override
    public OnItemClickListener<Group> getGroupClickListener() {
        // Fails through Crash when called on an add or join item, since those are built with a
        // null group listener.
        Crash.assertNotNull(groupClickListener);
        return groupClickListener;
    }

    @Override
    public OnItemClickListener<Integer> getAddJoinClickListener() {
        Crash.assertNotNull(addItemClickListener);
        return addItemClickListener;
    }

    @Override
    public int getStringRes() {
        return stringRes;
    }

    @Override
    public Group getGroup() {
        return group;
    }

    @Override
    @HorizontalAddDataWrapper.AddType
    public int getAddType() {
        return addType;
    }

    public static AccountGroupDataWrapper makeGroupItem(@NonNull Group group, @NonNull OnItemClickListener<Group> groupClickListener) {
        return new AccountGroupDataWrapper(R.layout.horizontal_group, group, groupClickListener,
                0, null, 0);
    }

    public static AccountGroupDataWrapper makeAddItem(@StringRes int stringRes, @NonNull OnItemClickListener<Integer> addItemClickListener) {
        // Add type 1 marks an add tile; makeJoinItem below uses 0 with the same layout.
        return new AccountGroupDataWrapper(R.layout.horizontal_add, null, null,
                stringRes, addItemClickListener, 1);
    }

    public static AccountGroupDataWrapper makeJoinItem(@StringRes int stringRes, @NonNull OnItemClickListener<Integer> addItemClickListener) {
        return new AccountGroupDataWrapper(R.layout.horizontal_add, null, null,
                stringRes, addItemClickListener, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccountGroupDataWrapper that = (AccountGroupDataWrapper)o;

        // Only the layout and the group are compared, so an add item and a join item with the same
        // layout count as equal whatever their string or add type.
        return layoutRes == that.layoutRes && (group != null ? group.equals(that.group) : that.group == null);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal wrappers hash alike.
        int result = group != null ? group.hashCode() : 0;
        result = 31 * result + layoutRes;
        return result;
    }
}
