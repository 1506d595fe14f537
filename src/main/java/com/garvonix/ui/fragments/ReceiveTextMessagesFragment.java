/*
 * Shows a yes/no screen in the post-sign-up flow and stores the answer as the boolean preference
 * registration_receive_texts before moving to the next step. Going back removes that preference.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.core.SharedPrefsWrapper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class ReceiveTextMessagesFragment extends BasePostSignUpFragment implements View.OnClickListener
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_yes_no, container, false);

        EnhancedButton yes = ViewFinder.byId(view, R.id.yes_button);
        // Both buttons use this fragment as their click handler. TrackableClickListener pairs each
        // one with an event label and with this fragment as the screen, so onClick below receives
        // both.
        yes.setOnClickListener(new TrackableClickListener(this,  this, "merge_yes"));

        EnhancedButton no = ViewFinder.byId(view, R.id.no_button);
        no.setOnClickListener(new TrackableClickListener(this,  this,"merge_no"));

        return view;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // Clicks from any other view are ignored. The stored value is true only for the yes
        // button, so tapping no stores false. The inherited listener then advances the flow.
        if (id == R.id.no_button || id == R.id.yes_button)
        {
            SharedPrefsWrapper.get().putBoolean("registration_receive_texts", view.getId() == R.id.yes_button);
            listener.nextPressed();
        }
    }

    @Override
    public boolean onBackPressed()
    {
        // Going back erases the answer, so no stale choice survives if the user returns to this
        // screen or leaves the flow.
        SharedPrefsWrapper.get().remove("registration_receive_texts");
        return false;
    }

    @Override
    public String getScreenName(Map<String, Object> eventProperties) {
        return "nux_merge_flow";
    }
}
