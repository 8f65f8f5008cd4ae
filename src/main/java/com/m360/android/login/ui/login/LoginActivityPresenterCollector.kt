package com.m360.android.login.ui.login

import com.m360.mobile.navigation.Navigation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the navigation events of the [LoginActivity] presenter to [LoginActivity.navigate].
 */
internal class LoginActivityPresenterCollector(
    private val activity: LoginActivity,
) : FlowCollector<Navigation> {
    /**
     * Each navigation event is passed straight to the activity; this collector keeps no state of
     * its own.
     */
    override suspend fun emit(value: Navigation): Unit = activity.navigate(value)

    // Two collectors are equal when they forward to the same activity.
    override fun equals(other: Any?): Boolean =
        other is LoginActivityPresenterCollector && activity == other.activity

    /**
     * Hashes only the activity, matching equals, so two collectors for the same activity share a
     * hash.
     */
    override fun hashCode(): Int = activity.hashCode()
}
