/*
 * Builds a Koin module that answers every ValidationAnalytics request with an
 * AmplitudeValidationAnalytics wrapping AmplitudeManager.
 */
package com.m360.mobile.validations.di

import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.mobile.validations.analytics.AmplitudeValidationAnalytics
import com.m360.mobile.validations.validations.ValidationAnalytics
import org.koin.core.module.Module
import org.koin.dsl.module

public val analyticsModule: Module =
    module {
        // single makes Koin build this instance on first request and hand the same one to every
        // later caller.
        single<ValidationAnalytics> { AmplitudeValidationAnalytics(AmplitudeManager) }
    }
