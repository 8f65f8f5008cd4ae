/*
 * Retrieves the shared AppColorProvider from the application's dependency injection helper; the
 * cast requires an M360CoreApplication.
 */
package com.m360.android.core.color.provider

import android.content.Context
import com.m360.android.core.ancestors.M360CoreApplication

fun Context.getAppColorProvider(): AppColorProvider =
    (applicationContext as M360CoreApplication).dependencyInjectionHelper.appColorProvider
