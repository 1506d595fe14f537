// Stand-in for the Datadog SDK's com.datadog.android.Datadog: the log service is not rebuilt, so
// there is no user to attach logs to and setUserInfo() does nothing.
package com.datadog.android

object Datadog {

    @JvmStatic
    fun setUserInfo() {
    }
}
