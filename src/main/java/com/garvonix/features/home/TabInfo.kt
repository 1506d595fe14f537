/*
 * Lists the home tabs, each tied to a string resource for its title; People and PeopleRefresh
 * share one title.
 */
package com.garvonix.features.home

import androidx.annotation.StringRes
import com.garvonix.R

enum class TabInfo constructor(@StringRes val title: Int) {
    Chats(R.string.landing_tab_recent),

    Files(R.string.files),

    People(R.string.people),

    PeopleRefresh(R.string.people),

    Settings(R.string.tab_setting)
}
