/*
 * Gives Dagger one navigator per profile destination. Each is an anonymous object that builds its
 * activity's intent from the injected Context and starts it through startNewTask, so a new
 * destination is one more @Provides of the same shape.
 */
package com.m360.android.di

import android.content.Context
import android.content.Intent

import com.m360.android.mygroups.ui.mygroups.MyGroupsActivity
import com.m360.android.navigation.GroupsNavigator
import com.m360.android.navigation.SettingsNavigator
import com.m360.android.navigation.TrainingsNavigator
import com.m360.android.navigation.UserFeedNavigator
import com.m360.android.navigation.feed.user.view.UserFeedActivity
import com.m360.android.navigation.history.HistoryActivity
import com.m360.android.ui.settings.view.UserSettingsActivity

import dagger.Module
import dagger.Provides

/**
 * The navigators of the profile screens, written from the factories that call them. The injected
 * Context is the application one, so each screen opens in a new task.
 */
@Module
class NavigatorsModule {

    /**
     * Not scoped, so every injection point receives a new navigator that holds the same Context.
     */
    @Provides
    fun provideGroupsNavigator(context: Context): GroupsNavigator = object : GroupsNavigator {
        override fun navigateToGroups() = context.startNewTask(MyGroupsActivity.Factory.createIntent(context))
    }

    @Provides
    fun provideSettingsNavigator(context: Context): SettingsNavigator = object : SettingsNavigator {
        override fun navigateToSettings() = context.startNewTask(UserSettingsActivity.newIntent(context))
    }

    @Provides
    fun provideTrainingsNavigator(context: Context): TrainingsNavigator = object : TrainingsNavigator {
        override fun navigateToTrainingsHistory() = context.startNewTask(HistoryActivity.createIntent(context))
    }

    @Provides
    fun provideUserFeedNavigator(context: Context): UserFeedNavigator = object : UserFeedNavigator {
        // The user id goes to the intent factory as given; nothing here checks it.
        override fun navigateToUserFeed(userId: String) = context.startNewTask(UserFeedActivity.createIntent(context, userId))
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Context that is not an
     * activity. addFlags keeps any flags the intent factory set and returns the same Intent, which
     * lets the call chain.
     */
    private fun Context.startNewTask(intent: Intent) = startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
