/*
 * Lists each onboarding step as a value of a sealed type, and OnboardingFragmentStateAdapter turns
 * every value into its fragment. Data class steps carry the arguments passed to that fragment's
 * newInstance, while object steps need none.
 */
package com.garvonix.features.onboarding

// Onboarding fragments.
sealed class FragmentPresentable {
    /**
     * Data class equality over isPatchUser decides whether a list update counts as changed content
     * for the same step.
     */
    data class RolePicker(
        val isPatchUser: Boolean
    ) : FragmentPresentable()

    // Admin-specific onboarding fragments
    object AdminSelectSchoolOrDistrict : FragmentPresentable()
    object AdminSelectRole : FragmentPresentable()
    object AdminEnterOfficialEmail : FragmentPresentable()
    object AdminVerifyOfficialEmail : FragmentPresentable()

    data class CreatePassword(
        val userIdentifier: String,
        val code: String
    ) : FragmentPresentable()

    data class EnterFullName(
        val isPatchUser: Boolean
    ) : FragmentPresentable()

    data class EnterBirthday(
        val isPatchUser: Boolean
    ) : FragmentPresentable()

    data class EnterNameWithSignature(
        val isPatchUser: Boolean
    ) : FragmentPresentable()

    object EnterEmail : FragmentPresentable()

    object LinkPhone : FragmentPresentable()

    object JoinFirstClass : FragmentPresentable()

    object ConnectSchool : FragmentPresentable()

    object EnterCoppaParentInfo : FragmentPresentable()
    object CreateFirstClass : FragmentPresentable()
    object ConfirmRosteredClasses : FragmentPresentable()
}
