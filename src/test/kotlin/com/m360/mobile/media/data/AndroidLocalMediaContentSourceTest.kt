/*
 * Checks, under Robolectric, that a media file placed directly in the app's external "media"
 * directory is reported as local but outdated content, and that deleting the media removes that
 * file. The source gets a proxy as its second dependency, and any call to that proxy fails the
 * test, so the lookup and the deletion must not use it.
 */
package com.m360.mobile.media.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.util.Timestamp
import java.io.File
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AndroidLocalMediaContentSourceTest {

    @Test
    fun aMediaFileStoredInTheMediaRootByAnOlderVersionIsFoundAndDeleted() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val source = AndroidLocalMediaContentSource(context, unused())
        // The file name is the media id plus its extension, "m1" and "mp4" from the Media below,
        // and the file sits in the media root with no subfolder.
        val legacy = File(context.getExternalFilesDir("media"), "m1.mp4").apply { writeText("video") }
        val media = Media(Id("m1"), null, "Intro", MediaType.Video, Timestamp(1000), Timestamp(2000), Id("c1"), "mp4",
            null, null, null, null, null, false, emptyList(), true, false)

        assertEquals(MediaContent.Local(legacy.path, outdated = true), source.getMediaContent(media))
        source.deleteMediaContent(media.id)
        assertFalse(legacy.exists())
    }

    /**
     * Builds a JDK dynamic proxy of interface T whose every method throws an error naming that
     * method, so an unexpected call fails the test loudly.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
