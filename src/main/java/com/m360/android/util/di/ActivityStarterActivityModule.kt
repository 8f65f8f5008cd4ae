/*
 * Bridges Dagger to Koin. The provides method fetches the starter from Koin's global container
 * under the ActivityContext qualifier and passes the activity as its parameter. Koin must be
 * started first, or GlobalContext.get() throws.
 */
package com.m360.android.util.di

import android.app.Activity
import com.m360.android.util.ActivityForResultStarter
import dagger.Module
import dagger.Provides
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Hands the screens of a Dagger graph the ActivityForResultStarter that activityStarterAndroidModule
 * builds around the activity hosting them.
 */
@Module
class ActivityStarterActivityModule {

    @Provides
    fun providesActivityStarter(starter: Activity): ActivityForResultStarter =
        GlobalContext.get().get(named(ActivityForResultContext.ActivityContext)) { parametersOf(starter) }
}
