/*
 * Checks that SettingsUrlConfigProvider stores its choices in AndroidSettings rather than in the
 * instance. Every assertion builds a fresh provider, so a setter's effect only shows if it was
 * written to settings and read back. Robolectric supplies the Android context.
 */
package com.m360.mobile.util.network

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.util.settings.AndroidSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsUrlConfigProviderTest {
    private fun provider() = SettingsUrlConfigProvider(
        ApiEnvironment.Production,
        ApiEnvironment.Region.EU,
        AndroidSettings(ApplicationProvider.getApplicationContext()),
    )

    @Test
    fun theChosenEnvironmentIsReadBackFromSettings() {
        // With nothing stored, the constructor's Production environment decides this API URL.
        assertEquals("https://app.platform.example/api", provider().urlConfig.apiUrl)
        provider().setApiEnvironment(ApiEnvironment.E2E)
        assertEquals("https://cypress.courses.example:8444/api", provider().urlConfig.apiUrl)
        assertEquals("https://app.courses.example", provider().urlConfig.mediaAppUrl)
    }

    @Test
    fun platformUrlsOverrideTheMediaUrlsUntilTheEnvironmentChanges() {
        // The media API URL becomes the given media URL with /api appended, and the video URL is
        // used exactly as given.
        provider().setPlatformUrls("https://media.example", "https://video.example")
        assertEquals("https://media.example/api", provider().urlConfig.mediaApiUrl)
        assertEquals("https://video.example", provider().urlConfig.videoDownloadUrl)
        // A new environment drops the stored platform URLs: the media app URL now comes from
        // Container(4242) and carries port 4242. The environment reads back equal to
        // Container(4242).
        provider().setApiEnvironment(ApiEnvironment.Container(4242))
        assertEquals("https://app.test-containers.platform-dev.example:4242", provider().urlConfig.mediaAppUrl)
        assertEquals(ApiEnvironment.Container(4242), provider().apiEnvironment)
    }
}
