/*
 * Edits the GlobalSettings shared preferences directly. The spinner lists the endpoints from the
 * resource array plus any stored one, and each spinner selection or switch toggle is written at
 * once with apply. The screen reads the stored values only to set its initial state.
 */
package com.garvonix.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.garvonix.R;
import com.garvonix.databinding.ActivityDevOptionsBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Developer options: picks the API endpoint (the settings pref "app_end_point", a bare host) and
 * turns the slow network mode on or off. A new endpoint is used from the next request on.
 */
public class DevOptionsActivity extends AppCompatActivity {

    private static final String SETTINGS_FILENAME = "GlobalSettings";
    private static final String SETTINGS_ENDPOINT = "app_end_point";
    private static final String SETTINGS_SLOW_MODE = "slow_mode_enabled";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDevOptionsBinding binding = ActivityDevOptionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.dev_options_title);

        final SharedPreferences settings = getSharedPreferences(SETTINGS_FILENAME, MODE_PRIVATE);
        final List<String> endPoints =
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.dev_options_end_points)));
        // This is null until an endpoint has been picked at least once.
        String current = settings.getString(SETTINGS_ENDPOINT, null);
        // A stored endpoint missing from the array is put first so it can still be shown and
        // selected. With array [a, b] and stored c, the list becomes [c, a, b] and index 0 is
        // selected.
        if (current != null && !endPoints.contains(current)) {
            endPoints.add(0, current);
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, endPoints);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.endPointSelector.setAdapter(adapter);
        if (current != null) {
            // indexOf cannot return -1 here, because a missing current was added above.
            binding.endPointSelector.setSelection(endPoints.indexOf(current));
        }
        // When no endpoint is stored, the spinner's initial selection of position 0 is also
        // reported here, so the first entry gets saved.
        binding.endPointSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same endPoints list the adapter shows, including an added
                // stored entry.
                settings.edit().putString(SETTINGS_ENDPOINT, endPoints.get(position)).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.slowNetwork.setText(R.string.dev_options_slow_network);
        // Slow mode reads as off until it has been set.
        binding.slowNetwork.setChecked(settings.getBoolean(SETTINGS_SLOW_MODE, false));
        binding.slowNetwork.setOnCheckedChangeListener((button, checked) ->
                settings.edit().putBoolean(SETTINGS_SLOW_MODE, checked).apply());

        // Only the endpoint and the network speed are set from here.
        binding.btnFeatureFlags.setVisibility(View.GONE);
        binding.btnResetPrompts.setVisibility(View.GONE);
        binding.btnResetTooltips.setVisibility(View.GONE);
        binding.settingsLanguage.setVisibility(View.GONE);
        binding.userSmsEnabledSwitch.setVisibility(View.GONE);
    }
}
