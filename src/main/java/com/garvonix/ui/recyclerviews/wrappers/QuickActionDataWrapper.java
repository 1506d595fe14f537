/*
 * Describes each row of the quick action list as a layout resource plus an optional type code,
 * person data map and click listener, built only through the static factories. The four action
 * rows share one layout and differ by a type code from 0 to 3, which getLabelResId and
 * getIconResId turn into a string and a drawable. Divider and spacer rows carry only a layout, and
 * person rows carry a data map and listener instead of a type. An adapter can pick a view holder
 * from getLayoutResId and then read whichever getters that row kind fills.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.LayoutRes;

import com.garvonix.R;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.QuickActionDefaultWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.QuickActionDividerWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.QuickActionPersonWrapper;

import java.util.Map;

/**
 * Data wrapper for rows in the Quick Action list
 */
public class QuickActionDataWrapper implements QuickActionDividerWrapper, QuickActionPersonWrapper {

    /**
     * Null for divider, spacer and person rows. getLabelResId and getIconResId unbox it in a
     * switch, so calling either on those rows throws NullPointerException before the default case
     * is reached.
     */
    @QuickActionDefaultWrapper.SimpleType private final Integer simpleVHType;
    /**
     * Each factory passes a fixed layout here, so this value alone tells the row kinds apart.
     */
    private final int layoutRes;
    /**
     * Set only for person rows; null for the four action rows, the divider and the spacer.
     */
    private final Map<String, Object> data;
    /**
     * Kept as a raw OnItemClickListener so that action rows (typed on Integer) and person rows
     * (typed on RelatedUserSummary) share one field; whoever calls getClickListener must know
     * which kind it gets.
     */
    private OnItemClickListener clickListener;

    private QuickActionDataWrapper(@LayoutRes int layoutRes,
                                   @QuickActionDefaultWrapper.SimpleType Integer simpleVHType,
                                   Map<String, Object> data,
                                   OnItemClickListener clickListener) {
        this.layoutRes = layoutRes;
        this.simpleVHType = simpleVHType;
        this.data = data;
        this.clickListener = clickListener;
    }

    /**
     * Type codes do not follow factory order: history is 3, add people 0, group chat 1, activity
     * 2. The same code picks both the label and the icon below.
     */
    public static QuickActionDataWrapper makeShowHistory(OnItemClickListener<Integer> clickListener) {
        return new QuickActionDataWrapper(R.layout.quick_action_default, 3, null, clickListener);
    }

    public static QuickActionDataWrapper makeShowAddPeople(OnItemClickListener<Integer> clickListener) {
        return new QuickActionDataWrapper(R.layout.quick_action_default, 0, null, clickListener);
    }

    public static QuickActionDataWrapper makeCreateGroupChat(OnItemClickListener<Integer> clickListener) {
        return new QuickActionDataWrapper(R.layout.quick_action_default, 1, null, clickListener);
    }

    public static QuickActionDataWrapper makeCreateActivity(OnItemClickListener<Integer> clickListener) {
        return new QuickActionDataWrapper(R.layout.quick_action_default, 2, null, clickListener);
    }

    public static QuickActionDataWrapper makeDivider() {
        return new QuickActionDataWrapper(R.layout.quick_action_divider, null, null, null);
    }

    public static QuickActionDataWrapper makeSpacer() {
        // Like a divider, a spacer has no type, data or listener.
        return new QuickActionDataWrapper(R.layout.quick_action_spacer, null, null, null);
    }

    /**
     * Person rows get no type code, so only getLayoutResId, getData and getClickListener serve
     * them.
     */
    public static QuickActionDataWrapper makePerson(Map<String, Object> data,
                                                    OnItemClickListener<RelatedUserSummary> onItemClickListener) {
        return new QuickActionDataWrapper(R.layout.quick_action_person, null, data, onItemClickListener);
    }

    @Override
    public int getLayoutResId() {
        return layoutRes;
    }

    @Override
    public int getLabelResId() {
        // Valid only for action rows. Person, divider and spacer rows have a null type here.
        switch (simpleVHType) {
            // Example: makeCreateGroupChat stores 1, so this returns quick_action_group_message
            // and getIconResId returns avatar_group.
            case 0:
                return R.string.quick_action_add_people;
            case 1:
                return R.string.quick_action_group_message;
            case 2:
                return R.string.quick_action_activity;
            case 3:
                return R.string.quick_action_show_history;
            // Reached only by a non-null code outside 0 to 3, which no factory here creates.
            default:
                throw new IllegalArgumentException("VH type not supported: " + simpleVHType);
        }
    }

    @Override
    public int getIconResId() {
        // Uses the same codes as getLabelResId; keep both switches in step when a code is added,
        // or a row will get a label but no icon.
        switch (simpleVHType) {
            case 0:
                return R.drawable.avatar_add_people;
            case 1:
                return R.drawable.avatar_group;
            case 2:
                return R.drawable.ic_avatar_activity;
            case 3:
                return R.drawable.avatar_history;
            default:
                throw new IllegalArgumentException("VH type not supported: " + simpleVHType);
        }
    }

    @Override
    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public Map<String, Object> getData() {
        return data;
    }
}
