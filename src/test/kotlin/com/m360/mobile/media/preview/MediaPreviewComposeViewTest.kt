/*
 * Checks that after the preview shown by MediaPreviewComposeView changes, tapping the card and the
 * share button report the new preview and not the one composed first. The test drives composition
 * with its own Recomposer and BroadcastFrameClock on an unconfined dispatcher. A state change is
 * therefore applied only when the test sends apply notifications and a frame itself. The main
 * looper is then idled so view work settles before the clicks. The callbacks record "name:id"
 * strings, so the assertions can tell which preview each one saw.
 */
package com.m360.mobile.media.preview

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import com.m360.mobile.id.Id
import com.m360.mobile.media.R
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.util.ui.Image
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@RunWith(RobolectricTestRunner::class)
class MediaPreviewComposeViewTest {

    /**
     * Shows the share button, so shareMediaButton exists to click; only the id varies between
     * previews.
     */
    private fun preview(id: String) =
        MediaPreview(Id(id), Image.Empty, "Guide $id", showsShareMediaButton = true, mediaType = MediaType.Pdf)

    @Test
    fun selectAndShareReportThePreviewShownNow() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setTheme(com.m360.android.design.R.style.M360Theme_Light)
        // Read inside the composition, so writing it marks the content for recomposition.
        val preview = mutableStateOf(preview("m1"))
        val selected = mutableListOf<String>()
        val shared = mutableListOf<String>()
        // The test's own recomposer and frames: the main thread's frame clock does not outlive the first test of the run.
        val clock = BroadcastFrameClock()
        val recomposer = Recomposer(clock + Dispatchers.Unconfined)
        // The recomposer's loop must be running for any composition or recomposition to happen; it
        // waits on frames from this clock.
        CoroutineScope(clock + Dispatchers.Unconfined).launch { recomposer.runRecomposeAndApplyChanges() }
        activity.setContent(recomposer) {
            // Both callbacks capture this value, so a callback kept from an earlier composition
            // would report the old preview.
            val shown = preview.value
            MediaPreviewComposeView(
                preview = shown,
                onSelected = { selected += "${shown.name}:${it.raw}" },
                onShared = { shared += "${shown.name}:${it.raw}" },
            )
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        preview.value = preview("m2")
        // Pushes the snapshot write to the recomposer now; the frame that follows lets it
        // recompose with the new preview.
        Snapshot.sendApplyNotifications()
        clock.sendFrame(System.nanoTime())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.cardView).performClick()
        activity.findViewById<View>(R.id.shareMediaButton).performClick()

        // For the new preview the name is "Guide m2" and the raw id "m2", giving "Guide m2:m2"; a
        // stale callback would record "Guide m1".
        assertEquals(listOf("Guide m2:m2"), selected)
        assertEquals(listOf("Guide m2:m2"), shared)
    }
}
