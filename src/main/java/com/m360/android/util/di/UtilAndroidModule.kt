package com.m360.android.util.di

import com.m360.android.util.PermissionChecker
import com.m360.android.util.navigator.SettingsNavigator
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Both bindings are factories, so every injection gets a fresh instance.
 */
fun utilAndroidModule() = module {
    // factory is important here as it has to hold a reference to the current activity,
    // so it has to be recreated every time a navigation is needed
    factoryOf(::SettingsNavigator)
    // factory is important here as it has to hold a reference to the current activity
    factoryOf(::PermissionChecker)
}
