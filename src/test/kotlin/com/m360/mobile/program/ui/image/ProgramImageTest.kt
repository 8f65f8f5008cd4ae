/*
 * Checks that ProgramImage calls onError on its listener when its media content has neither a
 * remote nor a local source. Loading may finish off the main thread, so the test polls: it idles
 * the main looper and sleeps 10 ms in a loop until the error arrives or five seconds pass.
 */
package com.m360.mobile.program.ui.image

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.util.ui.Image
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgramImageTest {

    @Test
    fun aProgramImageThatFailsToLoadTellsItsListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Set as the activity's content so the image view is attached to a window.
        val imageView = ImageView(activity).also { activity.setContentView(it) }
        var failed = false

        ProgramImage(MediaContent(Id<Any>("p1"), remote = null, local = null)).showInto(imageView, object : Image.Listener {
            override fun onError() { failed = true }
            override fun onSuccess() = Unit
        })

        // The deadline bounds the wait, so a missing error fails the assertion after five seconds
        // instead of hanging.
        val deadline = System.currentTimeMillis() + 5_000
        while (!failed && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(failed)
    }
}
