package com.ixvevik.experiments;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public interface ExperimentModule {
    /**
     * Either argument may be null, and a null argument is skipped.
     */
    void saveExperiments(@Nullable Map<String, String> experiments, @Nullable List<String> trackableExperiments);

    void clearExperiments();

    void refreshExperimentsVariants();

    /**
     * Reload a specific experiment's variant and trackable flag from storage.
     */
    void refreshVariant(Experiment experiment);
}
