/*
 * Stores experiment assignments in shared preferences and copies them into the mutable fields of
 * each Experiment enum constant. Saving or clearing writes preferences first and then refreshes
 * every experiment, so Experiment.getActiveVariant sees the new values right away. The constructor
 * refreshes once, so experiments are populated as soon as a module is built.
 */
package com.ixvevik.experiments;

import androidx.annotation.Nullable;

import com.garvonix.core.SafeSharedPreferences;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExperimentModuleImpl implements ExperimentModule {
    private static final String TRACKING_NAME_OBFUSCATION = "Android$TrackableItem=%s$$";
    private SafeSharedPreferences sharedPrefs;

    public ExperimentModuleImpl(SafeSharedPreferences sharedPref) {
        this.sharedPrefs = sharedPref;
        refreshExperimentsVariants();
    }

    /**
     * Builds the key for an experiment's trackable flag by formatting its name into the template,
     * e.g. "x" becomes "Android$TrackableItem=x$$", keeping the flag apart from the variant key.
     */
    private String getTrackingName(String name) {
        return String.format(TRACKING_NAME_OBFUSCATION, name);
    }

    /**
     *  Save experiments in use and trackable ones to shared preferences
     */
    @Override
    public void saveExperiments(@Nullable Map<String, String> experiments, @Nullable List<String> trackableExperiments) {
        if (experiments != null) {
            for (Map.Entry<String, String> entry : experiments.entrySet()) {
                sharedPrefs.putString(entry.getKey(), entry.getValue());
            }
        }
        if (trackableExperiments != null) {
            for (String experiment : trackableExperiments) {
                // Flags are only ever set to true here; only clearExperiments removes them.
                sharedPrefs.putBoolean(getTrackingName(experiment), true);
            }
        }

        refreshExperimentsVariants();
    }

    /**
     * Remove experiments from shared preferences
     */
    @Override
    public void clearExperiments() {
        // Clearing wipes every key in these preferences, trackable flags included, so each
        // experiment's cachedVariant becomes null and falls back to CONTROL.
        sharedPrefs.clear();
        refreshExperimentsVariants();
    }

    /**
     * Refresh the cached variants of every experiment from shared preferences
     */
    @Override
    public void refreshExperimentsVariants() {
        for (Experiment experiment : Experiment.values()) {
            refreshVariant(experiment);
        }
    }

    @Override
    public void refreshVariant(Experiment experiment) {
        String cachedVariant = sharedPrefs.getString(experiment.experimentName, null);
        // Upper-casing with Locale.ROOT lets a stored "variant" match the enum constant VARIANT
        // regardless of device locale; a missing value stays null.
        experiment.cachedVariant = cachedVariant != null ? cachedVariant.toUpperCase(Locale.ROOT) : cachedVariant;
        experiment.isTrackable = sharedPrefs.getBoolean(getTrackingName(experiment.experimentName));
        // Reset the cached enum so it gets recomputed from cachedVariant
        experiment.cachedVariantEnum = null;
    }
}
