/*
 * Callback that wraps the given Group in a GoToClassSettings event and posts it on the main thread
 * through the shared event bus wrapper.
 */
package com.garvonix.features.home.people.mvvm

import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.features.home.GoToClassSettings
import com.garvonix.models.Group

object GoToClassSettingsPoster : (Group) -> Unit {
    override fun invoke(it: Group) {
        EventBusWrapper.get().postOnMainThread(GoToClassSettings(it))
    }
}
