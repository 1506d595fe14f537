/*
 * Lists delivery mediums, each with a label and an icon. The constructor hands the given list to
 * the base adapter, newView inflates a row, and bindView switches on the row's Medium to pick a
 * string and a drawable.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.Medium;
import com.garvonix.utils.ViewFinder;

import java.util.List;

public class MediumAdapter extends BaseListAdapter<Medium> {

    /**
     * The list is passed to setList at construction, so the adapter has its items before any row
     * is drawn.
     */
    public MediumAdapter(Context context, List<Medium> mediums) {
        super(context);
        setList(mediums);
    }

    @Override
    public View newView(Context context, ViewGroup parent, int position) {
        return LayoutInflater.from(context).inflate(R.layout.list_row_medium, parent, false);
    }

    @Override
    public void bindView(View view, final Context context, int position) {
        final TextView mediumName = (TextView) ViewFinder.byId(view, R.id.medium_name);
        final ImageView mediumIcon = (ImageView) ViewFinder.byId(view, R.id.medium_icon);

        final Medium med = getItem(position);
        // Five mediums are mapped: SMS, EMAIL, APNS to the iOS string and icon, GCM to the Android
        // ones and ADM to the Amazon ones. Any other value sets neither the label nor the icon.
        switch (med) {
            case SMS:
                mediumName.setText(R.string.sms);
                mediumIcon.setImageResource(R.drawable.ic_subscriber_sms);
                break;
            case EMAIL:
                mediumName.setText(R.string.email);
                mediumIcon.setImageResource(R.drawable.ic_subscriber_email);
                break;
            case APNS:
                mediumName.setText(R.string.ios);
                mediumIcon.setImageResource(R.drawable.ic_subscriber_ios);
                break;
            case GCM:
                mediumName.setText(R.string.android_title);
                mediumIcon.setImageResource(R.drawable.ic_subscriber_android);
                break;
            case ADM:
                mediumName.setText(R.string.amazon);
                mediumIcon.setImageResource(R.drawable.ic_subscriber_amazon);
                break;
            default:
                break;
        }
    }
}
