package com.m360.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.m360.android.media.ui.viewer.WebViewerActivity
import com.m360.android.media.ui.viewer.dailymotion.DailymotionActivity
import com.m360.android.media.ui.viewer.image.FullScreenImageViewerActivity
import com.m360.android.media.ui.viewer.image.TouchImageView
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.interactor.LoadMediaInteractor
import com.m360.mobile.media.ui.navigation.GetMediaViewerNavigationInteractor
import com.m360.mobile.navigation.MediaViewerNavigator
import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.richtext.navigation.RichTextNavigation
import com.m360.mobile.richtext.navigation.RichTextNavigator
import com.m360.android.richtext.RichTextTableActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.host.Host
import standin.host.callBridge
import standin.host.clickTag

abstract class MediaViewerJob : StartJob() {
    /**
     * Opens a seeded media from the signed-in learner's home as the app opens a post's or a course
     * element's media: the media's record, the viewer its type takes, the screen's viewer navigator.
     */
    protected fun openMedia(mediaId: String): Activity {
        val home = signIn("open-sesame-42")
        val koin = GlobalContext.get()
        runBlocking {
            val media = (koin.get<LoadMediaInteractor>().load(Id(mediaId)) as LoadMediaInteractor.Response.Success).media
            val viewer = koin.get<GetMediaViewerNavigationInteractor>().get(GetMediaViewerNavigationInteractor.Request(media))
            koin.get<MediaViewerNavigator> { parametersOf(home) }.navigate((viewer as GetMediaViewerNavigationInteractor.Response.Success).navigation)
        }
        return Host.settle()
    }
}

private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

private inline fun <reified T : View> Activity.find(): T? = views(window.decorView).filterIsInstance<T>().firstOrNull()

/** The picture is decoded for real: native graphics, for this viewer only. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartImageViewerTest : MediaViewerJob() {
    companion object {
        /** The native runtime looks the NIO buffer classes up from the thread that first decodes; loaded here first. */
        @JvmStatic
        @BeforeClass
        fun nioBuffers() {
            listOf(java.nio.ShortBuffer::class.java, java.nio.LongBuffer::class.java, java.nio.FloatBuffer::class.java, java.nio.DoubleBuffer::class.java)
        }
    }

    @Test
    fun `a seeded picture opens full screen`() {
        val viewer = openMedia("me-harbour")
        assertTrue(viewer is FullScreenImageViewerActivity)
        assertTrue(viewer.find<TouchImageView>()!!.drawable != null)
    }
}

class StartPdfViewerTest : MediaViewerJob() {
    @Test
    fun `a seeded PDF is downloaded for the renderer`() {
        val viewer = openMedia("me-guide")
        assertEquals("PdfViewerActivity", viewer::class.java.simpleName)
        val media = viewer.getExternalFilesDir(null)!!.parentFile!!.walk().filter { it.isFile && it.extension == "pdf" }
        assertTrue(media.any { it.readText().contains("(Site safety guide)") })
    }
}

class StartWebViewerTest : MediaViewerJob() {
    @Test
    fun `a seeded YouTube video opens its embed page from its start time`() {
        val viewer = openMedia("me-keynote")
        assertTrue(viewer is WebViewerActivity)
        assertEquals("https://www.youtube.com/embed/kEyN0te42?autoplay=1&playsinline=1&start=30", shadowOf(viewer.find<WebView>()).lastLoadedUrl)
    }
}

class StartDailymotionViewerTest : MediaViewerJob() {
    @Test
    fun `a seeded Dailymotion video opens its player page`() {
        val viewer = openMedia("me-tour")
        assertTrue(viewer is DailymotionActivity)
        assertTrue(shadowOf(viewer.find<WebView>()).lastLoadedUrl.startsWith("https://www.dailymotion.com/embed/video/x8tour"))
    }
}

class StartMediaSharingTest : MediaViewerJob() {
    @Test
    fun `a downloadable PDF is shared with another app`() {
        Host.clickTag(openMedia("me-guide"), "share")
        val share = Host.otherApps.single().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "application/pdf", share.action to share.type)
        assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://com.m360.android.provider/"))
    }
}

class StartRichTextTableTest : MediaViewerJob() {
    @Test
    fun `a rich text table opens on its own and the picture in it full screen`() {
        val home = signIn("open-sesame-42")
        val koin = GlobalContext.get()
        val richText = koin.get<RichTextParser>().parse("<p>Exits</p><table><tr><td>North exit</td><td><img data-id=\"me-harbour\"></td></tr></table>")
        koin.get<RichTextNavigator> { parametersOf(home) }.navigate(RichTextNavigation.RichTextTable(richText.filterIsInstance<RichTextElement.Table>().single().html))
        val table = Host.settle()
        assertTrue(table is RichTextTableActivity)
        val page = table.find<WebView>()!!
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("<td>North exit</td>"))
        assertTrue(Host.callBridge(page, "AndroidInterface", "onMediaClick", "me-harbour") is FullScreenImageViewerActivity)
    }
}

class StartEmbedViewerTest : MediaViewerJob() {
    @Test
    fun `a seeded embed opens its frame`() {
        val viewer = openMedia("me-board")
        assertEquals("EmbedMediaActivity", viewer::class.java.simpleName)
        assertTrue(shadowOf(viewer.find<WebView>()).lastLoadDataWithBaseURL.data.contains("<body><iframe src=\"https://board.courses.example/team\"></iframe></body>"))
    }
}
