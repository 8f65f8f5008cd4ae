/*
 * A Koin module that creates a new AmplitudeManager on each request, with a Context injected.
 */
@file:JvmName("AnalyticsAndroidModuleKt")

package com.m360.android.analytics.core

import org.koin.dsl.module

fun analyticsAndroidModule() =
    module {
        factory<AmplitudeManager> { AmplitudeManager(get()) }
    }
