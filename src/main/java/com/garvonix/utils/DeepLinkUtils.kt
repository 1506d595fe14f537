/*
 * Turns incoming deep-link URIs into Android intents for the app's screens, and can switch off the
 * app's own link handling so a link opens elsewhere. getIntentForUri checks the scheme or host and
 * reduces the URI to a slash-trimmed path. It then picks the first entry in routes whose regex
 * matches the whole path, sends tracking for it, and builds that route's intent, wrapping it in a
 * SplashActivity redirect when login is required and the user isn't authenticated; a non-empty "t"
 * query parameter replaces the route's intent with auto-login. forceOpenInMobileWeb disables
 * DeepLinkHelperActivity before starting a view intent and always asks ScheduledTaskHandler to
 * register a re-enable, while enableDeepLinkHandler switches the activity back on.
 */
package com.garvonix.utils

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.text.TextUtils
import android.widget.Toast

import com.ixvevik.onboarding.OnboardingWrapper
import com.garvonix.R
import com.garvonix.TeacherApp
import com.garvonix.composer.data.room.Composition
import com.garvonix.composer.flow.ComposeFlowActivity
import com.garvonix.core.AppPreferences
import com.garvonix.core.AppWrapper
import com.garvonix.core.Logger
import com.garvonix.core.RmdLog
import com.garvonix.eventtracking.NavListFromStartupColdTrace
import com.garvonix.eventtracking.NavListFromStartupWarmTrace
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.eventtracking.StreamsListFromStartupColdTrace
import com.garvonix.eventtracking.features.ShareOnRemindEventHelper
import com.garvonix.eventtracking.invalidate
import com.garvonix.ui.activities.AutoLoginActivity
import com.garvonix.features.chatfeed.ChatStreamActivity
import com.garvonix.features.distancelearning.waiting.WaitingRoomActivity
import com.garvonix.features.home.HomeActivity
import com.garvonix.features.home.HomeScreenDeepLinks
import com.garvonix.features.settings.ChatSettingsActivity
import com.garvonix.features.settings.accountsettings.AccountSettingsActivity
import com.garvonix.features.settings.account.NotificationActivity
import com.garvonix.features.settings.accountsettings.accountlinking.AccountLinkingActivity
import com.garvonix.features.welcome.WelcomeActivity
import com.garvonix.network.V2
import com.garvonix.receivers.ScheduledTaskHandler
import com.garvonix.splash.SplashActivity
import com.garvonix.ui.activities.DeepLinkHelperActivity
import com.garvonix.ui.activities.WebViewActivity
import com.garvonix.ui.activities.chat.GroupChatComposerActivity
import com.garvonix.users.AccessTokenWrapper
import com.garvonix.users.UserWrapper

import java.util.regex.Pattern

object DeepLinkUtils {
    /**
     * Screen name for default trace events; LOGGED_IN or LOGGED_OUT is passed as the third
     * argument depending on whether the user is authenticated when the event is sent.
     */
    private const val SCREEN_NAME = "deeplink_utils"
    private const val LOGGED_IN = "logged_in"
    private const val LOGGED_OUT = "logged_out"

    /**
     * Character classes interpolated into route regexes; the trailing hyphen is a literal, so a
     * class code like "ab-12" counts as one segment while "ab/12" does not.
     */
    private const val UUID_REGEX = "[a-z0-9-]+"
    private const val LINKED_ACCOUNT_REGEX = "[a-zA-Z0-9-_]+"
    private const val CLASS_CODE_REGEX = "[a-zA-Z0-9-]+"

    /**
     * Custom app schemes; for these the URI host is read as the first path segment and the domain
     * check is skipped.
     */
    const val RMD_SCHEME = "rmd"
    private const val CHR_SCHEME = "chr"

    private val DOMAINS = arrayOf(
            Pattern.compile("^(www\\.)?remind\\.com", Pattern.CASE_INSENSITIVE),
            Pattern.compile("^(www\\.)?classchirp\\.com", Pattern.CASE_INSENSITIVE)
    )

    /**
     * Ordered route table scanned with find, so the first full match wins. Because matching covers
     * the whole string, "classes/new" also fits "^classes/$CLASS_CODE_REGEX$" but resolves to the
     * create-group entry listed earlier; keep literal paths ahead of code patterns when adding
     * routes. Class-code routes read the code as segment 1, so "classes/ab12/files" gives "ab12".
     * Entries without ^ or $, such as "coaching" or "^settings", still match only that exact path.
     */
    private val routes = listOf(
            // Home
            Route(
                    regex = "^(a|app)?$",
                    trackingElement = "a|app",
                    createIntent = { context, _, _ ->
                        Intent(context, HomeActivity::class.java)
                    }
            ),
            // Navigation Drawer
            Route(
                    regex = "^classes$",
                    trackingElement = "classes",
                    createIntent = { context, _, _ ->
                        Intent(context, HomeActivity::class.java).with(HomeScreenDeepLinks.NavigationDrawer)
                    }

            ),
            // Compose third party group
            Route(
                    regex = "^classes/new$",
                    trackingElement = "classes/new",
                    createIntent = { context, _, _ ->
                        Intent(context, HomeActivity::class.java).with(HomeScreenDeepLinks.CreateGroup)
                    }
            ),
            // Home screen
            Route(
                    regex = "^classes/$CLASS_CODE_REGEX$",
                    trackingElement = "class/{code}",
                    createIntent = { context, path, _ ->
                        Intent(context, HomeActivity::class.java).with(
                                HomeScreenDeepLinks.NeedsGroupFromGroupCode.Home(getPathSegments(path)[1])
                        )
                    }
            ),
            // Announcement board
            Route(
                    regex = "^classes/$CLASS_CODE_REGEX/history$",
                    trackingElement = "class/{code}/history",
                    createIntent = { context, path, _ ->
                        Intent(context, HomeActivity::class.java).with(
                                HomeScreenDeepLinks.NeedsGroupFromGroupCode.Announcement(getPathSegments(path)[1])
                        )
                    }
            ),
            // Class settings
            Route(
                    regex = "^classes/$CLASS_CODE_REGEX/settings$",
                    trackingElement = "class/{code}/settings",
                    createIntent = { context, path, _ ->
                        Intent(context, HomeActivity::class.java).with(
                                HomeScreenDeepLinks.NeedsGroupFromGroupCode.ClassSettings(getPathSegments(path)[1])
                        )
                    }
            ),
            // Group files
            Route(
                    regex = "^classes/$CLASS_CODE_REGEX/files$",
                    trackingElement = "class/{code}/files",
                    createIntent = { context, path, _ ->
                        Intent(context, HomeActivity::class.java).with(
                                HomeScreenDeepLinks.NeedsGroupFromGroupCode.Files(getPathSegments(path)[1])
                        )
                    }
            ),
            // People page
            Route(
                    regex = "^classes/$CLASS_CODE_REGEX/participants$",
                    trackingElement = "class/{code}/participants",
                    createIntent = { context, path, _ ->
                        Intent(context, HomeActivity::class.java).with(
                                HomeScreenDeepLinks.NeedsGroupFromGroupCode.People(getPathSegments(path)[1])
                        )
                    }
            ),
            // Invite people
            Route(
                    regex = "^classes/$CLASS_CODE_REGEX/invite$",
                    trackingElement = "class/invite",
                    createIntent = { context, path, _ ->
                        Intent(context, HomeActivity::class.java).with(
                                HomeScreenDeepLinks.NeedsGroupFromGroupCode.AddPeople(getPathSegments(path)[1])
                        )
                    }
            ),
            // Join class
            Route(
                    regex = "^join$",
                    trackingElement = "join",
                    createIntent = { context, _, _ ->
                        Intent(context, HomeActivity::class.java).with(
                                HomeScreenDeepLinks.JoinGroup()
                        )
                    }
            ),
            // Join class by code
            Route(
                    regex = "^join/$CLASS_CODE_REGEX(?:/info)?$",
                    trackingElement = "join/{code}",
                    createIntent = { context, path, _ ->
                        Intent(context, HomeActivity::class.java).with(
                                HomeScreenDeepLinks.JoinGroup(getPathSegments(path)[1])
                        )
                    }
            ),
            // Share on Remind
            Route(
                    regex = "^v1/share$",
                    trackingElement = "share",
                    sendEventTrackingInfo = { uri ->
                        // Send events for users who aren't logged in
                        if (!AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated) {
                            // This custom tracker replaces the default trace event, so
                            // authenticated users opening a share link send no event from this
                            // route; logged-out users send one with the tracker session id (empty
                            // when null) and the "referrer" query value.
                            ShareOnRemindEventHelper.sendShareOnRemindNotLoggedInEvent(
                                    AppWrapper.get().trackerSessionId.orEmpty(),
                                    uri.getQueryParameter("referrer")
                            )
                        }
                    },
                    createIntent = { context, _, uri ->
                        Intent(context, HomeActivity::class.java).with(
                                HomeScreenDeepLinks.AnnouncementComposer(
                                        shareOnRemindData = DeepLinkHelper.uriToShareOnRemindData(uri)
                                )
                        )
                    }
            ),
            // Announcement composer
            Route(
                    regex = "^messages/new$",
                    trackingElement = "messages/new",
                    createIntent = { context, _, uri ->
                        val intent = Intent(context, HomeActivity::class.java)
                        val attachment = uri.getQueryParameter("attachment")
                        val body = uri.getQueryParameter("body")
                        intent.with(HomeScreenDeepLinks.AnnouncementComposer(body, attachment))
                    }
            ),
            // --- CHATS ---
            Route(
                    regex = "^(chat|inbox)$",
                    trackingElement = "chat",
                    createIntent = { context, _, _ ->
                        Intent(context, HomeActivity::class.java).with(HomeScreenDeepLinks.Home)
                    }
            ),
            Route(
                    regex = "^chat/new$",
                    trackingElement = "chat/new",
                    createIntent = { _, _, _ ->
                        GroupChatComposerActivity.newIntent(null)
                    }
            ),
            Route(
                    regex = "^chat/[a-z0-9-]+",
                    trackingElement = "chat/{uuid}",
                    createIntent = { _, path, _ ->
                        val uuid = getPathSegments(path)[1]
                        RmdLog.info(8, "Creating deeplink for chat %s at %d", uuid, CommonUtils.getTimeMillis())
                        ChatStreamActivity.newIntent(uuid, null)
                    }
            ),
            Route(
                    regex = "^settings",
                    trackingElement = "settings",
                    createIntent = { context, _, _ ->
                        AccountSettingsActivity.newIntent(context)
                    }
            ),
            Route(
                    regex = "^settings/notifications",
                    trackingElement = "settings/notifications",
                    createIntent = { context, _, _ ->
                        NotificationActivity.newIntent(context)
                    }

            ),
            Route(
                    regex = "^settings/chat",
                    trackingElement = "settings/chat",
                    createIntent = { context, _, _ ->
                        Intent(context, ChatSettingsActivity::class.java).with(HomeScreenDeepLinks.Home)
                    }
            ),
            Route(
                    regex = "^settings/connected_accounts",
                    trackingElement = "settings/connected_accounts",
                    createIntent = { context, _, _ ->
                        AccountLinkingActivity.getIntent(context, null)
                    }
            ),
            // ---
            // Enter verified admin codes
            Route(
                    regex = "^classes/$CLASS_CODE_REGEX/verifiedAdmin$",
                    trackingElement = "classes/{code}/verifiedAdmin",
                    createIntent = { context, path, _ ->
                        Intent(context, HomeActivity::class.java).with(
                                HomeScreenDeepLinks.NeedsGroupFromGroupCode.Home(getPathSegments(path)[1])
                        )
                    }
            ),
            // email verification
            Route(
                    regex = "^confirm_email/.*",
                    trackingElement = "confirm_email",
                    requiresAuth = false,
                    createIntent = { _, _, uri ->
                        if (AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated) {
                            // An authenticated user opening a verification link gets a toast and
                            // no intent; since requiresAuth is false, getIntentForUri then returns
                            // null.
                            Toast.makeText(TeacherApp.getAppContext(),
                                    R.string.youve_already_logged_in_log_out,
                                    Toast.LENGTH_SHORT)
                                    .show()
                            null
                        } else {
                            // The last-login value is read before the default preferences and
                            // onboarding state are cleared, and it is written back afterwards only
                            // if it was non-empty.
                            val lastLogin = UserWrapper.getInstance().userLastLogin
                            AppPreferences.PreferenceTypes.Default.sharedPref().clear()
                            OnboardingWrapper.get().clearAll()
                            if (!TextUtils.isEmpty(lastLogin)) {
                                UserWrapper.getInstance().userLastLogin = lastLogin
                            }
                            // The final segment is the verification value, so "confirm_email/abc"
                            // passes "abc"; a null last segment yields no intent.
                            uri.lastPathSegment?.let {
                                WelcomeActivity.getVerifyEmailIntent(it)
                            }
                        }
                    }
            ),
            // quicklink
            Route(
                    regex = "^quicklink/.*",
                    trackingElement = "quicklink",
                    createIntent = { _, _, uri ->
                        val token = uri.lastPathSegment
                        if (token == null) {
                            // A quicklink with no last segment only logs the URI and yields no
                            // intent.
                            Logger.log("Missing token for quicklink. Has uri: $uri")
                            null
                        } else {
                            // The token is posted with both other arguments null, then the
                            // default-class home intent is returned; requiresAuth stays true, so
                            // logged-out users get that intent wrapped in the splash redirect.
                            V2.getInstance().quicklink().postToken(token, null, null)
                            HomeActivity.intentForDefaultClass
                        }
                    }
            ),
            Route(
                    regex = "^log_out",
                    trackingElement = "log_out",
                    createIntent = { _, _, _ ->
                        HomeActivity.intentLogout
                    }

            ),
            Route(
                    regex = "^call",
                    trackingElement = "call",
                    createIntent = { context, _, _ ->
                        Intent(context, HomeActivity::class.java).with(HomeScreenDeepLinks.CalleeSearch())
                    }
            ),
            Route(
                    regex = "^v2/users/linked_accounts/$LINKED_ACCOUNT_REGEX/callback$",
                    trackingElement = "linked_account_callback",
                    createIntent = { _, _, uri ->
                        (TeacherApp.getLastActivity()?.javaClass == ComposeFlowActivity.composerEntryPointClass).let {
                            // Chooses the target by comparing the class of the most recently
                            // tracked activity with the composer entry point; on a match, the full
                            // callback URI string starts a fresh composition.
                            if (it) {
                                // start new compose flow with oauth token
                                ComposeFlowActivity.getComposerIntent(
                                        Composition.newComposition(),
                                        uri.toString()
                                )
                            } else {
                                // Otherwise the callback URI string goes to the account-linking
                                // screen, built with the application context rather than the
                                // context passed to the builder.
                                AccountLinkingActivity.getIntent(TeacherApp.getAppContext(), uri.toString())
                            }
                        }
                    }
            ),
            Route(
                    regex = "^autologin/.*",
                    trackingElement = "auto_login",
                    requiresAuth = false,
                    createIntent = { _, _, uri ->
                        uri.lastPathSegment?.let {
                            // Needs no authentication; the last path segment is the token handed
                            // to AutoLoginActivity, and a URI with no last segment yields null.
                            AutoLoginActivity.getIntent(TeacherApp.getAppContext(), it)
                        }
                    }
            ),
            // Waiting Room
            Route(
                    regex = "^video/.*",
                    trackingElement = "distance_learning",
                    requiresAuth = true,
                    createIntent = { context, _, uri ->
                        uri.lastPathSegment?.let {
                            // The final path segment ("video/xyz" gives "xyz") is handed to the
                            // waiting room; logged-out users are redirected through splash because
                            // requiresAuth is true.
                            WaitingRoomActivity.getIntent(context, it)
                        }
                    }
            ),
            Route(
                    regex = "coaching",
                    trackingElement = "coaching",
                    requiresAuth = true,
                    createIntent = { context, _, uri ->
                        WebViewActivity.getIntent(
                                uri.toString(), null, "coaching", null, true)
                    }
            ),
            Route(
                    regex = "coaching/get_started",
                    trackingElement = "coaching",
                    requiresAuth = true,
                    createIntent = { context, _, uri ->
                        WebViewActivity.getIntent(
                                uri.toString(), null, "coaching", null, true)
                    }
            ),
            Route(
                    regex = "coaching/review",
                    trackingElement = "coaching",
                    requiresAuth = true,
                    createIntent = { context, _, uri ->
                        WebViewActivity.getIntent(
                                uri.toString(), null, "coaching", null, true)
                    }
            )
    )

    // Disables the deeplink activity so that opened links go to the browser instead of the app.
    private fun disableDeepLinkHandler() {
        // Disables the helper activity without killing the process; while disabled, the system
        // does not resolve link intents to it.
        TeacherApp.getAppContext().packageManager.setComponentEnabledSetting(
                ComponentName(
                        TeacherApp.getAppContext(),
                        DeepLinkHelperActivity::class.java), PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP)
    }

    /**
     * Sets DeepLinkHelperActivity back to enabled without killing the app, undoing
     * disableDeepLinkHandler.
     */
    fun enableDeepLinkHandler() {
        TeacherApp
                .getAppContext()
                .packageManager
                .setComponentEnabledSetting(
                        ComponentName(
                                TeacherApp.getAppContext(),
                                DeepLinkHelperActivity::class.java), PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP)
    }

    // Path of the uri (prefixed by the host for app schemes) without leading/trailing slashes, or null if empty.
    private fun getRemindPath(uri: Uri): String? {
        val path = when {
            RMD_SCHEME == uri.scheme || CHR_SCHEME == uri.scheme -> {
                uri.validateUri()?.run { host + path }
            }

            else -> uri.validateUri()?.path
        }

        // Only one leading and one trailing slash are stripped: "/" becomes "" and then null,
        // while "//x" keeps "/x".
        if (path != null) {
            return path.replaceFirst("^/".toRegex(), "")
                .replaceFirst("/$".toRegex(), "")
                .ifEmpty { null }
        }

        return null
    }

    /**
     * Non-null only when both host and path exist, so a host-less URI, including a relative one
     * accepted by isValidDomain, produces no path.
     */
    private fun Uri.validateUri() = host
        ?.let { host -> path?.let { path -> UriParsingResults(host, path) } }

    /**
     * Splits on "/" and drops trailing empty segments but keeps inner ones: "a/b//" gives
     * ["a","b"], "a//b" gives ["a","","b"], and "" or "//" gives an empty list.
     */
    fun getPathSegments(path: String): List<String> {
        // Kotlin's Regex.split keeps trailing empty strings, unlike Java's String.split, which is
        // why the loop below trims them.
        val segments = "/".toRegex().split(path)

        if (segments.isNotEmpty()) {
            val iter = segments.listIterator(segments.size)

            // Walks backwards from the end until a non-empty segment appears.
            while (iter.hasPrevious()) {
                if (iter.previous().isNotEmpty()) {
                    // After previous() returns the element at index i, nextIndex() equals i, so
                    // take(i + 1) keeps everything up to and including that segment.
                    return segments.take(iter.nextIndex() + 1)
                }
            }
        }

        // Reached only when every segment is empty.
        return listOf()
    }

    /**
     * Returns null for a rejected domain, an empty or unusable path, a URI carrying both "token"
     * and "verification_token" while logged out, or a route whose builder yields null. A path that
     * matches no route but carries a "t" token still gets the auto-login intent.
     */
    fun getIntentForUri(uri: Uri): Intent? {
        if (!isValidDomain(uri)) {
            return null
        }

        RmdLog.info("Processing Deeplink: %s", uri)

        // Starts true so that, when no route matches, the default still demands login; only a
        // matched route's flag changes it.
        var requiresAuth = true

        var intent: Intent? = null

        val path = getRemindPath(uri)

        if (path != null) {
            // Tracking runs before any intent is built, so it fires even when this method later
            // returns null.
            val matchingRoute = routes.find { it.matchesPath(path) }

            matchingRoute?.run {
                // We send events specific to this route if it exists.
                requiresAuth = this.requiresAuth
                // invoke returns Unit, which is non-null, so the elvis branch runs only when the
                // route has no custom tracker.
                sendEventTrackingInfo?.invoke(uri) ?: run {
                    sendDefaultEventTrackingInfo(this)
                }
            }

            val autoLoginToken = uri.getQueryParameter("t")
            val verificationToken = uri.getQueryParameter("token")
            val verificationCode = uri.getQueryParameter("verification_token")

            // This check comes before the auto-login branch, so such a URI returns null even if it
            // also carries "t".
            if (!TextUtils.isEmpty(verificationToken)
                    && !TextUtils.isEmpty(verificationCode)
                    && !AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated) {
                return null
            }

            intent = when {
                !TextUtils.isEmpty(autoLoginToken) -> {
                    // takes precedence over the route's intent
                    AutoLoginActivity.getIntent(TeacherApp.getAppContext(), autoLoginToken!!)
                }
                else -> {
                    // create the route's intent if any
                    matchingRoute?.createIntent?.invoke(TeacherApp.getAppContext(), path, uri)
                            // and add redirection in case the user is not authenticated (almost) all routes require it
                            .run {
                                // The built intent is stored as the "redirect_after_login" extra
                                // on a splash intent; routes with requiresAuth false, and null
                                // intents, pass through unchanged.
                                if (requiresAuth && this != null && !AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated) {
                                    Intent(TeacherApp.getAppContext(), SplashActivity::class.java).putExtra("redirect_after_login", this)
                                } else this
                            }
                }
            }
        }

        // a deeplink ends the startup performance traces
        if (intent != null) invalidatePerformanceTraces()
        // Performance traces are invalidated only when a non-null intent is returned.
        return intent
    }

    /**
     * Returns true for rmd, chr and relative URIs without looking at the host; otherwise the host
     * must fully match one DOMAINS pattern, and a null host returns false.
     */
    private fun isValidDomain(uri: Uri): Boolean {
        val domain = when {
            RMD_SCHEME == uri.scheme
                    || CHR_SCHEME == uri.scheme -> {
                return true
            }
            uri.isRelative -> {
                return true
            }
            else -> {
                uri.host
            }
        } ?: return false


        return DOMAINS.any { pattern ->
            pattern.matcher(domain).matches()
        }
    }

    /**
     * Used only for routes without their own tracker; the login state is read at the moment the
     * event is sent.
     */
    private fun sendDefaultEventTrackingInfo(route: Route) {
        RemindEventHelper.sendTraceEvent(
                SCREEN_NAME,
                route.trackingElement,
                if (AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated) LOGGED_IN else LOGGED_OUT
        )
    }

    /**
     * Invalidates two cold-start traces and one warm-start trace; called only from getIntentForUri
     * when it returns an intent.
     */
    private fun invalidatePerformanceTraces() {
        invalidate(NavListFromStartupColdTrace)
        invalidate(StreamsListFromStartupColdTrace)
        invalidate(NavListFromStartupWarmTrace)
    }


    /**
     * Sends the URI as an ACTION_VIEW intent with a "Referer" header of "remind" passed through
     * Browser.EXTRA_HEADERS. Only ActivityNotFoundException is caught and logged; the finally
     * block registers the re-enable task whether the start succeeds or fails.
     */
    fun forceOpenInMobileWeb(context: Context?, uri: Uri) {
        // Must run before startActivity, or the view intent could resolve back to this app's link
        // handler.
        disableDeepLinkHandler()
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            val extras = Bundle()
            extras.putString("Referer", "remind")
            intent.putExtra(Browser.EXTRA_HEADERS, extras)
            // With a null context nothing starts, but the handler stays disabled until the
            // registered re-enable runs.
            context?.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            RmdLog.logException(Throwable("Couldn't open url in webview: $uri"))
        } finally {
            ScheduledTaskHandler.registerReenableDeeplinks()
        }
    }

    /**
     * Host and path pair produced by validateUri; only its host and path properties are read here.
     */
    data class UriParsingResults(val host: String, val path: String)

    /**
     * One deep-link target. It holds a regex matched against the whole trimmed path, the trace
     * element label, whether logged-out users are redirected to splash, and an optional tracker
     * that replaces the default event. It also holds a builder that receives the application
     * context, the trimmed path and the full URI, and may return null to open nothing.
     */
    data class Route(
            val regex: String,
            val trackingElement: String,
            val requiresAuth: Boolean = true,
            val sendEventTrackingInfo: ((Uri) -> Unit)? = null, // The block that we call to send event tracking info for a specific route
            val createIntent: (Context, String, Uri) -> Intent? // Can be nested in another block below if that block needs to do some other side-effect that needs to be done when creating the intent for this route.
    ) {
        /**
         * Compiles the regex on every call and requires the entire path to match, so "coaching"
         * never matches "coaching/x" and the ^ and $ anchors change nothing.
         */
        fun matchesPath(path: String) = regex.toRegex().matches(path)
    }
}
