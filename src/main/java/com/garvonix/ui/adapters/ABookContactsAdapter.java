/*
 * Shows address-book contacts as rows with a name, a photo and one action button, and turns a tap
 * into a tracked invite request. The base list adapter holds the items; newView inflates a row and
 * bindView fills it and attaches one click listener to both the row and its button. The type given
 * at construction sets the button label and the tracking context for every row.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import androidx.annotation.IntDef;
import androidx.collection.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.AndroidContact;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.utils.ViewFinder;

public class ABookContactsAdapter extends BaseListAdapter<AndroidContact> {
    private OnContactAddListener mOnContactAddListener;
    /**
     * One of the Type values. UNINVITED labels the button "add" and tags taps as "contact"; any
     * other value labels it "retry" and tags taps as "resend".
     */
    private final @Type int type;

    public ABookContactsAdapter(Context context, OnContactAddListener addListener, @ABookContactsAdapter.Type int type) {
        super(context);
        mOnContactAddListener = addListener;
        this.type = type;
    }

    @Override
    public View newView(Context context, ViewGroup parent, int position) {
        return LayoutInflater.from(context).inflate(R.layout.abook_invite_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, int position) {
        final AndroidContact contact = getItem(position);
        final TextView nameView = (TextView) ViewFinder.byId(view, R.id.contact_name);
        final SimpleDraweeView photoView = (SimpleDraweeView) ViewFinder.byId(view, R.id.contact_photo);
        final EnhancedTextView addContactButton = (EnhancedTextView) ViewFinder.byId(view, R.id.contact_add_button);
        addContactButton.setText(type == Type.UNINVITED ? R.string.add : R.string.retry);
        nameView.setText(contact.getName());
        photoView.setImageURI(contact.getPhotoUri());
        // The same listener serves the whole row and the button, so a tap on either sends one tap
        // event and then calls onContactAdd with this row's contact. With no listener set, nothing
        // is tracked and nothing is reported.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnContactAddListener != null) {
                    final ArrayMap<String, Object> properties = new ArrayMap<>();
                    properties.put("ui_element_name", "send_invite");
                    properties.put("ui_context", type == Type.UNINVITED ? "contact" : "resend");
                    properties.put("screen_name", "manual_invite");
                    RemindEventHelper.sendTapEvent(properties);
                    mOnContactAddListener.onContactAdd(contact);
                }
            }
        };
        view.setOnClickListener(clickListener);
        addContactButton.setOnClickListener(clickListener);
    }

    @IntDef({Type.UNINVITED, Type.INVITED})
    public @interface Type {
        int UNINVITED = 0;
        int INVITED = 1;
    }

    public interface OnContactAddListener {
        void onContactAdd(AndroidContact androidContact);
    }
}
