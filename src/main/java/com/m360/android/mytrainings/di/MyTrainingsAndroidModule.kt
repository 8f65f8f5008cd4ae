/*
 * Koin module that creates a new ActivityMyWorkNavigator for each MyWorkNavigator request, using
 * the Activity that the caller passes as a parameter.
 */
package com.m360.android.mytrainings.di

import android.app.Activity
import com.m360.android.mytrainings.navigation.ActivityMyWorkNavigator
import com.m360.mobile.mytrainings.navigation.MyWorkNavigator
import org.koin.dsl.module

fun myTrainingsAndroidModule() = module {
    factory<MyWorkNavigator> { (activity: Activity) ->
        ActivityMyWorkNavigator(activity)
    }
}
