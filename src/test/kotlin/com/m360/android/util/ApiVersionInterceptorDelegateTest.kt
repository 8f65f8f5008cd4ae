/*
 * Checks that ApiVersionInterceptorDelegate asks for no update when the required minimum equals
 * the installed version code, read from the Robolectric package manager.
 */
package com.m360.android.util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiVersionInterceptorDelegateTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aMinimumVersionEqualToTheInstalledOneNeedsNoUpdate() {
        // The Int versionCode is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

        assertFalse(ApiVersionInterceptorDelegate(context).isApplicationUpdateNeeded(installed))
    }
}
