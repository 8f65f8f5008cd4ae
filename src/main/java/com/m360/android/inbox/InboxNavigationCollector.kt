/*
 * Forwards each navigation event emitted into a flow straight to the forum navigator, so
 * collecting a flow with this object performs navigation.
 */
package com.m360.android.inbox

import com.m360.mobile.forum.navigation.ForumNavigation
import com.m360.mobile.forum.navigation.ForumNavigator
import kotlinx.coroutines.flow.FlowCollector

internal class InboxNavigationCollector(
    private val navigator: ForumNavigator,
) : FlowCollector<ForumNavigation> {

    override suspend fun emit(value: ForumNavigation) {
        navigator.navigate(value)
    }
}
