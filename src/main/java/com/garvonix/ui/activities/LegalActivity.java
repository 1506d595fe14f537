/*
 * Shows a static list of legal disclosure strings from a string array resource. No fragment is
 * hosted; the list is built directly in onCreate. A screen-view event named "legal" is sent on
 * each resume, and back navigation is reported as a "back" tap.
 */
package com.garvonix.ui.activities;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.collection.ArrayMap;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvonix.R;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.Trackable;

import java.util.Map;

public class LegalActivity extends BaseFragmentActivity implements Trackable {

    @Override
    protected Fragment getInitialFragment() {
        // No initial fragment or tag is given; the screen's content is the ListView set up in
        // onCreate.
        return null;
    }

    @Override
    protected String getInitialFragmentTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.legal);
        // Each entry of the legal_disclosures array becomes one row using the list_row_legal
        // layout.
        ListAdapter legalsAdapter = ArrayAdapter.createFromResource(this, R.array.legal_disclosures, R.layout.list_row_legal);
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setAdapter(legalsAdapter);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_legal;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning to this screen logs another view.
        sendScreenViewEventOnResume();
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        // Always "legal"; the metadata map is not read.
        return "legal";
    }

    public void sendScreenViewEventOnResume() {
        ArrayMap<String, Object> parameters = new ArrayMap<String, Object>();
        parameters.put("screen_name", getScreenName(parameters));
        RemindEventHelper.sendViewEvent(parameters);
    }

    @Override
    public void trackBackNav(final String uiContext) {
        RemindEventHelper.sendTapEvent(this, "back", uiContext);
    }
}
