/*
 * Shows one phone contact that can be invited from the home people list. Binding sets the name, an
 * initials avatar and the divider. It also installs a click listener that sends a tap-tracking
 * event and then asks the HomePeopleListener to add the contact.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.graphics.drawable.Drawable;
import androidx.collection.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.AndroidContact;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.adapters.HomePeopleAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.InvitableContactWrapper;
import com.garvonix.utils.ImageUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

public class ContactRowViewHolder extends BaseViewHolder<InvitableContactWrapper> {
    private final TextView nameView;
    private final ImageView avatar;
    private final View divider;
    /**
     * May be null; clicks then do nothing.
     */
    private HomePeopleAdapter.HomePeopleListener homePeopleListener;

    public ContactRowViewHolder(HomePeopleAdapter.HomePeopleListener homePeopleListener, View root) {
        super(root);

        this.nameView = ViewFinder.byId(root, R.id.name);
        this.avatar = ViewFinder.byId(root, R.id.avatar);
        this.divider = ViewFinder.byId(root, R.id.intermediate_divider);
        this.homePeopleListener = homePeopleListener;
    }

    @Override
    public void onBind(final InvitableContactWrapper itemViewModel) {
        final AndroidContact contact = itemViewModel.getContact();
        String name = contact.getName();

        nameView.setText(name);

        // The initial is the first character, uppercased: "alice" gives "A". A null or empty name
        // gives "X".
        String initials = name == null || name.isEmpty() ? "X" : name.substring(0, 1).toUpperCase();

        // Every contact row uses the same fixed color; only the initial differs.
        int color = ResUtil.getColor(R.color.thunder);
        Drawable downloadAvatar = ImageUtils.createUserChatAvatar(R.style.Avatar,
                color, initials);
        avatar.setImageDrawable(downloadAvatar);

        divider.setVisibility(itemViewModel.showDivider() ? View.VISIBLE : View.GONE);

        // Rebuilt on each bind so the closure captures this bind's contact and wrapper, and a
        // reused row invites the right person.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, neither the tracking event nor the add is sent.
                if (homePeopleListener != null) {
                    ArrayMap<String,Object> eventData = new ArrayMap<String,Object>();
                    eventData.put("ui_element_name", "send_invite");
                    // Already-added contacts are tracked as "resend"; others as "contact".
                    String uiContext = itemViewModel.isAdded() ? "resend" : "contact";
                    eventData.put("ui_context", uiContext);
                    eventData.put("screen_name", "home_people");
                    RemindEventHelper.sendTapEvent(eventData);

                    homePeopleListener.onContactAdd(contact);
                }
            }
        };
        itemView.setOnClickListener(onClickListener);
    }
}
