/*
 * End-to-end tests of feed media. AttachmentJob opens a post form from the Feed tab, picks a
 * group, and after a picture is attached checks the upload in StandInBackend.state and publishes
 * the post. The camera and gallery tests differ only in how the picture reaches the form and in
 * the extension they expect. Other tests scroll the feed to a seeded post and open its video,
 * checking the player's stream and start position, or its rich-text PDF, which must be downloaded
 * to the device.
 */
package com.m360.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.media.ui.viewer.VideoPlayerActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host
import standin.host.clickDialogView
import standin.host.pickFromGallery
import standin.host.takePicture

/** A picture the device's camera or gallery gives. */
private val picture = File("stubs/backend/data/medias/me-harbour.png")

/** The attachment jobs start from a post being written for a group, from home's Feed tab. */
abstract class AttachmentJob : StartJob() {
    // Signs in, opens the Feed tab, taps the feed's clickable area to open CreatePostActivity,
    // types the text and picks the group. The form is returned ready for an attachment.
    protected fun postForm(): Activity {
        val home = signIn("open-sesame-42")
        val form = Host.clickId(Host.frame(Host.click(home, home.getString(R.string.menu_feed))), R.id.clickFeedback)
        assertTrue(form is CreatePostActivity)
        Host.typeView(form, "The new exit signs")
        val picker = Host.clickView(Host.clickId(form, R.id.groupView), "Sales team")
        Host.clickView(picker, picker.getString(R.string.validate))
        // deliverResult hands the picker's result back to the form, so the form knows the chosen
        // group.
        Host.deliverResult(picker)
        return form
    }

    /** The media the backend made of the upload, named after the file the form shows, then the post published in the feed; gives the feed. */
    protected fun assertUploadedAndPublished(form: Activity, extension: String): Activity {
        // The upload is taken to be the newest media record, so nothing else may create one
        // between the attachment and this call.
        val media = StandInBackend.state.all("medias").last()
        assertEquals(listOf("u-learner-1", "image", extension), listOf(media.string("author"), media.string("type"), media.string("extension")))
        // The app uploads a copy of the picked file, named after it.
        assertTrue("$media ${Host.viewTexts(form)}", Host.viewTexts(form).any { it.endsWith(".$extension") && media.string("name")!!.startsWith(it.substringBeforeLast('.')) })
        Host.clickView(form, form.getString(R.string.publish))
        // Publishing returns a result to the screen that opened the form; delivering it is what
        // shows the post in the feed.
        val screen = Host.frame(Host.deliverResult(form))
        val feed = Host.allTexts(screen)
        assertTrue(feed.toString(), "The new exit signs" in feed)
        return screen
    }
}

class StartCameraAttachmentTest : AttachmentJob() {
    @Test
    fun `a picture taken with the camera is uploaded with the post`() {
        val form = postForm()
        Host.clickId(form, R.id.addPictureButton)
        Host.takePicture(form, picture)
        // The camera path is expected to store "jpg", while the gallery test below expects "png"
        // for the same file.
        assertUploadedAndPublished(form, "jpg")
    }
}

/** The feed decodes the posted picture for real (the device's image decoder): native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartGalleryAttachmentTest : AttachmentJob() {
    @Test
    fun `a picture picked in the gallery is uploaded with the post and shows in its feed item`() {
        val form = postForm()
        Host.clickId(form, R.id.addFileButton)
        Host.clickDialogView(R.id.gallery)
        Host.pickFromGallery(form, picture)
        val feed = assertUploadedAndPublished(form, "png")
        // Lists every view depth-first, each parent before its children.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())
        // Settles before the search, so that the rows and their images are bound.
        Host.settle()
        // Only rows that are currently laid out are searched; first throws if none of them holds
        // the post's text.
        val post = views(feed.window.decorView).filterIsInstance<RecyclerView>().flatMap { list -> (0 until list.childCount).map(list::getChildAt) }
            .first { row -> Host.texts(row).any { "The new exit signs" in it } }
        // The picture the backend serves for the upload, at its own size (64x48).
        val shown = post.findViewById<ImageView>(R.id.attachmentImage).drawable
        // A missing drawable becomes null, which fails the assertion instead of throwing.
        assertEquals("64x48", shown?.let { "${it.intrinsicWidth}x${it.intrinsicHeight}" })
    }
}

class StartVideoViewerTest : StartJob() {
    @Test
    fun `a post's video opens its stream in the player from its start time`() {
        val home = signIn("open-sesame-42")
        // The oldest post of the learner's groups, at the end of the feed: its video shows as a wide preview.
        val feed = Host.scrollTo(Host.frame(Host.click(home, home.getString(R.string.menu_feed))), "Watch the fire drill video")
        // The wide card comes from the media module's resources, so its id is fully qualified.
        item(feed, "Watch the fire drill video").findViewById<View>(com.m360.mobile.media.R.id.cardViewWideMode).performClick()
        val viewer = Host.settle()
        assertTrue(viewer is VideoPlayerActivity)
        // Stops at a PlayerView without searching its children; the one below must find exactly
        // one player in the whole window.
        fun players(view: View): List<PlayerView> = (view as? PlayerView)?.let(::listOf)
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { players(group.getChildAt(it)) } }.orEmpty()
        val player = players(viewer.window.decorView).single().player!!
        val stream = player.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertTrue(stream, stream.startsWith("https://") && stream.endsWith("/mediacache/_definst_/smil:cache0/c-courses/me-drill.smil/playlist.m3u8"))
        // Media3 reports currentPosition in milliseconds, so 12_000 is a start twelve seconds in.
        assertEquals(12_000L, player.currentPosition)
    }
}

class StartRichTextMediaTest : StartJob() {
    @Test
    fun `a PDF in a post's rich text opens in its viewer, downloaded for the renderer`() {
        val home = signIn("open-sesame-42")
        // The oldest post of the learner's groups, at the end of the feed.
        val feed = Host.scrollTo(Host.frame(Host.click(home, home.getString(R.string.menu_feed))), "Site safety guide")
        assertTrue(Host.allTexts(feed).toString(), "Read the site guide before the drill." in Host.allTexts(feed))
        val viewer = Host.clickView(feed, "Site safety guide")
        assertEquals("PdfViewerActivity", viewer::class.java.simpleName)
        // Walks everything under the parent of the external files folder, so the PDF is found
        // wherever below it the download was saved.
        val media = viewer.getExternalFilesDir(null)!!.parentFile!!.walk().filter { it.isFile && it.extension == "pdf" }
        // PDF text literals are enclosed in parentheses, so the title must appear in the
        // downloaded file's content.
        assertTrue(media.any { it.readText().contains("(Site safety guide)") })
    }
}
