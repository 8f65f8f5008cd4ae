/*
 * Registers a Koin factory, so every lookup of RusticiNavigator builds a new
 * AndroidRusticiNavigator and must supply the Activity through parametersOf.
 */
package com.m360.android.rustici.di

import android.app.Activity
import com.m360.android.rustici.navigation.AndroidRusticiNavigator
import com.m360.mobile.rustici.navigation.RusticiNavigator
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The navigator is built for the activity passed as parameter.
 */
fun rusticiAndroidModule(): Module = module {
    factory<RusticiNavigator> { (activity: Activity) -> AndroidRusticiNavigator(activity) }
}
