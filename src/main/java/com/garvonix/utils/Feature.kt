/*
 * Each flag is a singleton object that holds its server name in key. toString returns that name,
 * and all() lists every object in declaration order. Because the class is sealed, a when over a
 * Feature can cover every object without an else branch.
 */
package com.garvonix.utils

/**
 * Server-controlled feature flags. The key is the name the server gives the flag in a user's
 * features; a flag the server does not send is off.
 */
sealed class Feature(@JvmField val key: String) {
    object BowserClassSettings : Feature("android.bowser_class_settings")
    object ClassLimits : Feature("android.class_limits")
    object ClassMembershipDeproxy : Feature("android.class_membership_deproxy")
    object ContentSourcesDeveloperWhitelist : Feature("android.content_sources_developer_whitelist")
    object DataDog : Feature("android.data_dog")
    object DatadogTraces : Feature("android.datadog_traces")
    object DeviceReachability : Feature("android.device_reachability")
    object DistanceLearning : Feature("android.distance_learning")
    object FileAttachments : Feature("android.file_attachments")
    object FreeProductLimits : Feature("android.free_product_limits")
    object GqlNavList : Feature("android.gql_nav_list")
    object HomePeopleRefresh : Feature("android.home_people_refresh")
    object OrgClasses : Feature("android.org_classes")
    object PaginatedClassMemberships : Feature("android.paginated_class_memberships")
    object PreferredLanguageTranslation : Feature("android.preferred_language_translation")
    object ResetPushNotifications : Feature("android.reset_push_notifications")
    object ShowSelfFamily : Feature("android.show_self_family")
    object UnifyingMessageStreams : Feature("android.unifying_message_streams")
    object UserGrades : Feature("android.user_grades")

    /**
     * Printing a flag or joining it into a string gives its server key, e.g.
     * "android.user_grades".
     */
    override fun toString(): String = key

    /**
     * all() builds a new list on each call and names each object by hand, so a flag added above is
     * left out until it is also added here.
     */
    companion object {
        /**
         * Every flag the app knows, e.g. to store all of a user's flags at once.
         */
        @JvmStatic
        fun all(): List<Feature> = listOf(
            BowserClassSettings,
            ClassLimits,
            ClassMembershipDeproxy,
            ContentSourcesDeveloperWhitelist,
            DataDog,
            DatadogTraces,
            DeviceReachability,
            DistanceLearning,
            FileAttachments,
            FreeProductLimits,
            GqlNavList,
            HomePeopleRefresh,
            OrgClasses,
            PaginatedClassMemberships,
            PreferredLanguageTranslation,
            ResetPushNotifications,
            ShowSelfFamily,
            UnifyingMessageStreams,
            UserGrades
        )
    }
}
