package com.garvonix.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.tracking.RemindEventHelper;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Experiments to be ran. Each experiment has its own {@link Variant} enum, which must contain a CONTROL value.
 * See the {@link ExampleVariant} and {@link Thumbs} as examples.
 * <p>
 * Experiments should follow this format: YYYY._month_.platform.experiment-name
 * e.g.  2016.january.android.friendly-quiet
 * </p>
 */
public enum Experiment {
	AFO("2016.jun.android.afo", AFOVariant.class),
	ONBOARDING_SIMPLIFICATION("2016.may.android.onboarding_simplification", OnboardingSimplificationVariant.class),
	SKIP_THUMBS("7.1.android.thumbs", Thumbs.class),
	ANDROID_MESSAGES_SPLIT("2016.july.android.message_list_split", AndroidMessagesSplit.class),
	REMOVE_LINK_SCHOOL("2016.july.android.remove_link_school", RemoveLinkSchool.class),
	DIRECT_ADD_BEFORE_NUX("2016.august.android.direct_add_before_nux", ShowDirectAddBeforeNux.class),
	PARENT_COPPA("6.13.android.parent_coppa", ParentCoppa.class),
	CHAT_MESSAGES_BUBBLES("2016.dec.android.new_chat_ui", ChatMessagesBubbles.class),
	EXAMPLE("string.should.match.backend", ExampleVariant.class);

	/*
	 * Name of the variant every variants enum must contain.
	 */
	static final String CONTROL = "CONTROL";

	/*
	 * Preference key format marking an experiment as trackable.
	 */
	private static final String TRACKING_NAME_OBFUSCATION = "Android$TrackableItem=%s$$";
	private final String name;
	private final Class<? extends Variant> variantsEnum;

	/**
	 * Cached value of the variant so we don't need to read it from
	 * SharedPreferences every time we check for it. Value pulled from SharedPreferences as a String.
	 */
	private String cachedVariant;
	/**
	 * Cached Enum value of the variant, parsed from the cached string.
	 */
	private Enum cachedVariantEnum;
	private Enum control;
	private boolean isTrackable;

	/**
	 * This runs during class initialization. A variants enum without CONTROL makes the Experiment
	 * class fail to load. refreshVariant also reads preferences here, so EXPERIMENT_PREFS must be
	 * usable before Experiment is first touched.
	 */
	Experiment(final String name, final Class<? extends Variant> variantsEnum) {
		this.name = name;
		this.variantsEnum = variantsEnum;
		try {
			CommonUtils.safeEnumValueOf(variantsEnum, CONTROL.toUpperCase());
		} catch (IllegalArgumentException exception) {
			throw new RuntimeException("The list of variants must contain a CONTROL value");
		}
		refreshVariant();
	}

	public boolean isActive(Variant variant) {
		return isActive(variant, true);
	}

	/**
	 * Returns true only if the active variant of this experiment is the variant you've passed in.
	 *
	 * Only call this on one of the Experiment's variants: if you pass an Enum that is not a variant of this enum,
	 * isActive will crash.
	 *
	 * @param variant to compare with the current active variant. This cannot/should not be null!
	 * @return true if this is the active variant, otherwise false.
	 */
	public boolean isActive(Variant variant, boolean sendTrackingEvent) {
		if (variantsEnum.isInstance(variant)) {
			// Enum constants are singletons, so identity comparison is enough.
			return getActiveVariant(sendTrackingEvent) == variant;
		} else {
			throw new IllegalArgumentException("The experiment " + name + "'s variant can only be of type " + variantsEnum);
		}
	}

	public String getExperimentName() {
		return name;
	}

	public <T extends Variant> T getActiveVariant(boolean sendTrackingEvent) {
		Variant variant;

		/*
		 * Most people are under control, this can be assumed the same way we would
		 * assume that without a key passed in server side they're under control
		 */
		if (cachedVariant == null) {
			// With no stored value, control is returned and no exposure event is sent.
			variant = getControl();
		} else {
			try {
				variant = getVariantEnum();

				// Exposure is reported only once a stored variant parses and the server marked
				// this experiment trackable. It can repeat on every call with sendTrackingEvent
				// set.
				if (sendTrackingEvent && isTrackable) {
					RemindEventHelper.sendExperimentExposureEvent(name, getTrackableCachedVariant());
				}
			} catch (IllegalArgumentException exception) {
				RmdLog.logException(exception);
				variant = getControl();
			}
		}

		return (T) variant;
	}

	/*
	 * The cached variant in lower case, as sent with exposure events.
	 */
	public String getTrackableCachedVariant() {
		// Assumes cachedVariant is non-null; getActiveVariant only calls this on that branch.
		return cachedVariant.toLowerCase(Locale.ROOT);
	}

	/**
	 * @return The cached variant of the experiment as its corresponding Enum
	 */
	@NonNull
	public <T extends Variant> T getVariantEnum() {
		// Parsing again whenever the cached string no longer matches the parsed enum keeps the two
		// consistent after refreshVariant.
		if(cachedVariantEnum == null || !cachedVariantEnum.name().equals(cachedVariant)) {
			cachedVariantEnum = CommonUtils.safeEnumValueOf(variantsEnum, cachedVariant);
		}

		return (T) cachedVariantEnum;
	}

	@NonNull
	public <T extends Variant> T getControl() {
		if(control == null) {
			control = CommonUtils.safeEnumValueOf(variantsEnum, CONTROL);
			Crash.assertNotNull(control);
		}

		return (T) control;
	}

	public void refreshVariant() {
		String cachedVariant = SharedPrefUtils.EXPERIMENT_PREFS.getString(name, null);

		if(cachedVariant != null) {
			// Stored values are upper-cased to match enum constant names;
			// getTrackableCachedVariant lowers them again for events.
			cachedVariant = cachedVariant.toUpperCase(Locale.ROOT);
		}

		this.cachedVariant = cachedVariant;
		// The flag lives under a wrapped key, so "foo" becomes "Android$TrackableItem=foo$$". This
		// keeps it apart from the variant stored under the bare name.
		this.isTrackable = SharedPrefUtils.EXPERIMENT_PREFS.getBoolean(getTrackingName(name));
		this.cachedVariantEnum = null;
	}

	//call refresh explicitly
	public static void refreshExperimentsVariants() {
		final Experiment[] experiments = values();

		for (final Experiment experiment : experiments) {
			experiment.refreshVariant();
		}
	}

	/**
	 * @param experiments The map of experiments' names and their variants
	 * @param experimentsTrackable The names of experiments whose exposure is tracked
	 */
	public static void saveExperiments(@Nullable final Map<String, String> experiments, @Nullable final List<String> experimentsTrackable) {
		if (experiments != null) {
			for (final Map.Entry<String, String> entry : experiments.entrySet()) {
				// This only writes preferences. The in-memory caches keep old values until
				// refreshVariant or refreshExperimentsVariants runs.
				SharedPrefUtils.EXPERIMENT_PREFS.putString(entry.getKey(), entry.getValue());
			}
		}

		if(experimentsTrackable != null) {
			for (String experimentTrackable : experimentsTrackable) {
				// Flags are only ever set to true here; a name missing from the list does not
				// clear an earlier flag.
				SharedPrefUtils.EXPERIMENT_PREFS.putBoolean(getTrackingName(experimentTrackable), true);
			}
		}
	}

	private static String getTrackingName(String trackingKey) {
		return String.format(TRACKING_NAME_OBFUSCATION, trackingKey);
	}

	public interface Variant {
	}

	public enum ExampleVariant implements Variant {
		CONTROL,
		EXAMPLE
	}

	public enum QuickActionsVariant implements Variant {
		CONTROL,
		QUICK_ACTIONS
	}

	public enum ParentCoppa implements Variant {
		CONTROL,
		PARENT_COPPA
	}

	public enum NewPeopleTab implements Variant {
		CONTROL,
		NEW_PEOPLE_TAB
	}

	public enum ChatMessagesBubbles implements Variant {
		CONTROL,
		NEW_CHAT_UI
	}

	public enum ShowDirectAddBeforeNux implements Variant {
		CONTROL,
		DIRECT_ADD_BEFORE_NUX
	}

	public enum RemoveLinkSchool implements Variant {
		CONTROL,
		/**
		 * If you're in this variant, we don't need to ask user for school  or turn on announcements setting manually in Profile screen.
		 */
		REMOVE_LINK_SCHOOL
	}

	public enum AndroidMessagesSplit implements Variant {
		CONTROL,
		MESSAGE_LIST_SPLIT
	}

	public enum OnboardingSimplificationVariant implements Variant {
		CONTROL,
		ONBOARDING_SIMPLIFICATION
	}

	public enum Thumbs implements Variant {
		CONTROL,
		/**
		 * If you're in this variant, you should not get a tutorial prompt to download Thumbs.
		 */
		SKIP
	}

	public enum AFOVariant implements Variant {
		CONTROL,
		AFO
	}

}
