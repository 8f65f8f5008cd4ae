/*
 * Robolectric tests that sign a learner in, walk to a post in the feed and open its media: a
 * picture, a YouTube or Dailymotion video, a shared PDF, a rich text table and an embed. Each test
 * class extends MediaViewerJob, whose postWith and openMedia return the activity a step lands on.
 * The tests then search that activity's view tree through the private views and find helpers. The
 * assertions read what a viewer loaded through Robolectric's WebView shadows, the intents handed
 * to other apps, or the requests a MockWebServer received.
 */
package com.m360.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.media.ui.viewer.WebViewerActivity
import com.m360.android.media.ui.viewer.dailymotion.DailymotionActivity
import com.m360.android.media.ui.viewer.image.FullScreenImageViewerActivity
import com.m360.android.media.ui.viewer.image.TouchImageView
import com.m360.android.richtext.RichTextTableActivity
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.host.Host
import standin.host.callBridge
import standin.host.clickTag

/**
 * Shared steps for the media tests. postWith always signs in with the same password, so every test
 * here starts from the same feed.
 */
abstract class MediaViewerJob : StartJob() {
    /** The signed-in learner's Feed tab, scrolled to the Sales team's post that shows [mediaName] (data/posts.json). */
    protected fun postWith(mediaName: String): Activity {
        val home = signIn("open-sesame-42")
        return Host.scrollTo(Host.frame(Host.click(home, home.getString(R.string.menu_feed))), mediaName)
    }

    /** Taps the media [mediaName] in its post of the feed, as the app opens a post's media. */
    protected fun openMedia(mediaName: String): Activity = Host.clickView(postWith(mediaName), mediaName)
}

/**
 * Flattens a view tree depth first: the view itself, then each child's subtree in child order. A
 * leaf, or a ViewGroup with no children, gives a one-element list.
 */
private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/**
 * Returns the first view of type T under the window's decor view, in the same depth-first order,
 * or null when there is none. The callers' !! turns a missing view into a test failure.
 */
private inline fun <reified T : View> Activity.find(): T? = views(window.decorView).filterIsInstance<T>().firstOrNull()

/** The picture is decoded for real: native graphics, for this viewer only. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartImageViewerTest : MediaViewerJob() {
    @Test
    fun `a seeded picture opens full screen`() {
        // The drill day post's picture, shown wide.
        val post = views(postWith("Welcome keynote").window.decorView).filterIsInstance<RecyclerView>().flatMap { list -> (0 until list.childCount).map(list::getChildAt) }
            .first { row -> views(row).any { it is TextView && it.text.contains("Welcome keynote") } }
        // The visibility check keeps the click on the wide-mode card that is actually shown in
        // this row.
        views(post).first { it.id == com.m360.mobile.media.R.id.cardViewWideMode && it.visibility == View.VISIBLE }.performClick()
        val viewer = Host.settle()
        assertTrue(viewer is FullScreenImageViewerActivity)
        // A non-null drawable means the TouchImageView received a decoded image, not just that the
        // viewer opened.
        assertTrue(viewer.find<TouchImageView>()!!.drawable != null)
    }
}

class StartWebViewerTest : MediaViewerJob() {
    @Test
    fun `a seeded YouTube video opens its embed page from its start time`() {
        val viewer = openMedia("Welcome keynote")
        assertTrue(viewer is WebViewerActivity)
        // The expected URL carries the embed path, autoplay, inline play and start=30, so the
        // post's start time has to reach the viewer's URL.
        assertEquals("https://www.youtube.com/embed/kEyN0te42?autoplay=1&playsinline=1&start=30", shadowOf(viewer.find<WebView>()).lastLoadedUrl)
    }
}

class StartDailymotionViewerTest : MediaViewerJob() {
    @Test
    fun `a seeded Dailymotion video opens its player page`() {
        val viewer = openMedia("Plant tour")
        assertTrue(viewer is DailymotionActivity)
        // Only the prefix is checked, so any query parameters after the video id do not fail the
        // test.
        assertTrue(shadowOf(viewer.find<WebView>()).lastLoadedUrl.startsWith("https://www.dailymotion.com/embed/video/x8tour"))
    }
}

class StartMediaSharingTest : MediaViewerJob() {
    @Test
    fun `a downloadable PDF is shared with another app`() {
        Host.clickTag(openMedia("Site safety guide"), "share")
        // single() fails if no intent or several were sent to other apps. The outgoing intent
        // carries the actual send intent in its EXTRA_INTENT extra, the way a chooser intent does.
        val share = Host.otherApps.single().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "application/pdf", share.action to share.type)
        // The file is shared through a content URI under the app's provider authority, not as a
        // file path.
        assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://com.m360.android.provider/"))
    }
}

class StartRichTextTableTest : MediaViewerJob() {
    @Test
    fun `a rich text table opens on its own and the picture in it full screen`() {
        val table = Host.clickTag(postWith("Welcome keynote"), "tableThumbnailView")
        assertTrue(table is RichTextTableActivity)
        val page = table.find<WebView>()!!
        // The table's HTML is loaded as data with a base URL, so the check reads the markup itself
        // for one of its cells.
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("<td>North exit</td>"))
        // Calling the page's JavaScript bridge onMediaClick with a media id must open the
        // full-screen image viewer, as a tap on a picture inside the table would.
        assertTrue(Host.callBridge(page, "AndroidInterface", "onMediaClick", "me-harbour") is FullScreenImageViewerActivity)
    }
}

class StartRichTextTableElsewhereTest : MediaViewerJob() {
    @Test
    fun `a picture of a table on another host loads without the user's token`() {
        val page = Host.clickTag(postWith("Welcome keynote"), "tableThumbnailView").find<WebView>()!!
        // The use block shuts the server down even if an assertion fails.
        MockWebServer().use { elsewhere ->
            elsewhere.enqueue(MockResponse())
            elsewhere.start()
            // A hand-built request for a URL on the local server, a host other than the app's,
            // passed straight to the page's WebViewClient.
            val request = object : WebResourceRequest {
                override fun getUrl() = Uri.parse(elsewhere.url("/picture.png").toString())
                override fun isForMainFrame() = false
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            shadowOf(page).webViewClient.shouldInterceptRequest(page, request)
            // Zero requests means the client's shouldInterceptRequest made no request of its own
            // to that host, so the user's token was not sent there.
            assertEquals(0, elsewhere.requestCount)
        }
    }
}

class StartEmbedViewerTest : MediaViewerJob() {
    @Test
    fun `a seeded embed opens its frame`() {
        // The drill day post's attachment (an embed in a rich text shows in its own frame, not in the viewer).
        val viewer = Host.clickId(postWith("Welcome keynote"), com.m360.android.feed.R.id.attachmentImage)
        // The activity is matched by its simple class name only, not by a class reference.
        assertEquals("EmbedMediaActivity", viewer::class.java.simpleName)
        // The embed is loaded as a page whose body holds only an iframe of the embed's URL.
        assertTrue(shadowOf(viewer.find<WebView>()).lastLoadDataWithBaseURL.data.contains("<body><iframe src=\"https://board.courses.example/team\"></iframe></body>"))
    }
}
