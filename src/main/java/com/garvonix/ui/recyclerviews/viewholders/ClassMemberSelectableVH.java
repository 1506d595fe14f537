/*
 * Binds a class member row from its wrapper: the related user's name, the membership's tag when
 * there is one, and a check mark that follows the wrapper's selected state. Taps pass the
 * membership to the wrapper's click listener. The check mark changes only when the row is bound
 * again.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.RelatedUser;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ClassMembershipSelectableWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.SelectableWrapper;

/**
 * A class member that can be tapped to select it: name, tag (e.g. the private note) and a check
 * mark when selected. Taps go to the item's click listener.
 */
public class ClassMemberSelectableVH<T extends ClassMembershipSelectableWrapper & SelectableWrapper> extends BaseViewHolder<T> {

    private final Context context;
    private final TextView nameView;
    private final TextView noteView;
    private final View checkmark;

    public ClassMemberSelectableVH(Context context, View itemView) {
        super(itemView);
        this.context = context;
        nameView = itemView.findViewById(R.id.contact_name);
        noteView = itemView.findViewById(R.id.private_note_display_text);
        checkmark = itemView.findViewById(R.id.checkmark);
    }

    @Override
    public void onBind(final T item) {
        final ClassMembership membership = item.getClassMembership();
        RelatedUser user = membership.getRelatedUser();
        // A membership without a related user shows an empty name rather than failing.
        nameView.setText(user != null ? user.getName() : "");
        String tag = membership.getTag();
        noteView.setText(tag);
        // Both null and "" hide the tag line, so no empty gap is left.
        noteView.setVisibility(tag == null || tag.isEmpty() ? View.GONE : View.VISIBLE);
        // The check mark is read at bind time; a selection change shows only after the row is
        // rebound.
        checkmark.setVisibility(item.isRowSelected() ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so a listener set on the wrapper after binding is
            // used; with none, the tap does nothing.
            OnItemClickListener<ClassMembership> listener = item.getClassMemberClickListener();
            if (listener != null) {
                listener.onItemClick(membership);
            }
        });
    }
}
