/*
 * Bridges Dagger to Koin. The provides method fetches the starter from Koin's global container
 * under the FragmentContext qualifier and passes the fragment as its parameter. Koin must be
 * started first, or GlobalContext.get() throws.
 */
package com.m360.android.util.di

import androidx.fragment.app.Fragment
import com.m360.android.util.ActivityForResultStarter
import dagger.Module
import dagger.Provides
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Hands the screens of a Dagger graph the ActivityForResultStarter that activityStarterAndroidModule
 * builds around the fragment hosting them.
 */
@Module
class ActivityStarterFragmentModule {

    @Provides
    fun providesActivityStarter(starter: Fragment): ActivityForResultStarter =
        GlobalContext.get().get(named(ActivityForResultContext.FragmentContext)) { parametersOf(starter) }
}
