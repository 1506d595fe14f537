package com.ixvevik.experiments;

import androidx.annotation.NonNull;

import com.garvonix.core.Crash;
import com.garvonix.core.RmdLog;
import com.garvonix.utils.CommonUtils;

import java.util.Locale;

/**
 * A/B testing experiments
 * To create a new Experiment, create a new Enum entry using the experiment name and the mapped variants enum (list of possible variants)
 * Note:
 * - The variants enum must contain a control value, make sure to name it CONTROL
 * - Make a Enum reference its variants by implementing the Variant interface so they can be checked in variantIsActive method
 * - The variants can be ordered as you see fit
 */
public enum Experiment {
    /**
     * Each experimentName is also the preferences key that holds its variant, so renaming it drops
     * the stored assignment.
     */
    PARENT_COPPA("6.13.android.parent_coppa", ParentCoppa.class),
    ANNOUNCEMENT_COMPOSER_PREFILL_MESSAGE("app_link_welcome.android.8.3", AnnouncementComposerPrefillMessage.class),
    ONBOARDING_SIMPLIFICATION("2016.may.android.onboarding_simplification", OnboardingSimplificationVariant.class),
    REMOVE_LINK_SCHOOL("2016.july.android.remove_link_school", RemoveLinkSchool.class);

    /**
     * Matched against variant constant names exactly, so every variants enum must declare a
     * constant spelled CONTROL.
     */
    public static final String CONTROL = "CONTROL";

    /**
     * The experiment's name as stored in preferences, not the variant enum name
     */
    public final String experimentName;
    public final Class<? extends Variant> variantsEnum;
    /**
     * Upper-cased by ExperimentModuleImpl.refreshVariant, or null when nothing is stored for this
     * experiment.
     */
    public String cachedVariant;

    public Enum control;
    // Cached enum value of the cachedVariant
    // Use variantIsActive to check the active variant
    public Enum cachedVariantEnum;
    public boolean isTrackable;

    /**
     * Stays null until setExperimentModule runs, and getInstance asserts on that.
     */
    private static ExperimentModule experimentModule = null;

    Experiment(String experimentName, Class<? extends Variant> variantsEnum) {
        this.experimentName = experimentName;
        this.variantsEnum = variantsEnum;
        // Throwing here fails initialization of the whole Experiment enum, so a variants enum
        // without CONTROL breaks every experiment.
        try {
            // Verify the variants enum has a CONTROL value
            CommonUtils.safeEnumValueOf(variantsEnum, CONTROL.toUpperCase());
        } catch (IllegalArgumentException e) {
            // control is the default value in case this experiment doesn't handle other variants/values
            throw new RuntimeException("The list of variants must contain a CONTROL value");
        }
    }

    public static ExperimentModule getInstance() {
        Crash.assertNotNull(experimentModule, "ExperimentModule is null");
        return experimentModule;
    }

    public static synchronized void setExperimentModule(ExperimentModule experimentModule) {
        Experiment.experimentModule = experimentModule;
    }

    /**
     * Get current active variant. Falls back to the CONTROL variant when no variant is cached
     * or the cached one is not part of the variants Enum.
     * The generic is used in order to prevent casting on every usage. Please use the same variants enum
     * when using the result of getActiveVariant to avoid a ClassCastException error
     * @return cached variant
     */
    public <T extends Variant> T getActiveVariant() {
        // A missing assignment silently means control and is not logged as an error.
        if(cachedVariant == null) {
            return getControl();
        }
        T variant;
        try {
            variant = getVariantEnum();
        } catch (IllegalArgumentException e) {
            // The cached variant is not one of the values of the variants enum
            RmdLog.logException(e);
            // getControl will always return a value since the constructor
            // verified that the CONTROL variant is valid
            variant = getControl();
        }
        return variant;
    }

    @NonNull
    public <T extends Variant> T getControl() {
        // Resolved lazily on first use. It cannot be missing because the constructor already
        // checked the same name.
        if (control == null) {
            control = CommonUtils.safeEnumValueOf(variantsEnum, CONTROL);
            Crash.assertNotNull(control);
        }
        return (T) control;
    }

    public String getExperimentName() {
        return experimentName;
    }

    /**
     * Get the cached variant in lower case. Useful to get the trackable cached variant.
     * @return trackable cached variant
     */
    public String getTrackableCachedVariant() {
        // Requires cachedVariant to be non-null. It is upper-cased when loaded, so "VARIANT" is
        // reported as "variant".
        return cachedVariant.toLowerCase(Locale.ROOT);
    }

    /**
     * Return the enum value of cachedVariant, reusing the cached enum while it still matches
     */
    @NonNull
    public <T extends Variant> T getVariantEnum() {
        // The name comparison is case-sensitive. The match holds because refreshVariant
        // upper-cases the stored value to the constant's spelling.
        if (cachedVariantEnum == null || !cachedVariantEnum.name().equals(cachedVariant)) {
            cachedVariantEnum = CommonUtils.safeEnumValueOf(variantsEnum, cachedVariant);
        }
        return (T) cachedVariantEnum;
    }

    /**
     * Set the cached variant enum directly
     * @param cachedVariantEnum Enum value
     */
    public void setCachedVariantEnum(Enum cachedVariantEnum) {
        // An enum whose name differs from cachedVariant is replaced on the next getVariantEnum
        // call.
        this.cachedVariantEnum = cachedVariantEnum;
    }

    public boolean variantIsActive(Variant variant) {
        // Rejects a variant from another experiment's enum, which could never compare equal below.
        if (!variantsEnum.isInstance(variant)) {
            throw new IllegalArgumentException("The experiment " + experimentName + "'s variant " +
                    "can only be of type " + variantsEnum);
        }
        // Identity comparison is sufficient because enum constants are singletons.
        return getActiveVariant() == variant;
    }

    public interface Variant {}

    /**
     * Variants
     */
    public enum ParentCoppa implements Variant { CONTROL, PARENT_COPPA }

    public enum AnnouncementComposerPrefillMessage implements Variant { CONTROL, VARIANT }

    public enum OnboardingSimplificationVariant implements Variant { CONTROL, ONBOARDING_SIMPLIFICATION }

    /** In REMOVE_LINK_SCHOOL the post-sign-up steps do not ask for a school. */
    public enum RemoveLinkSchool implements Variant { CONTROL, REMOVE_LINK_SCHOOL }
}
