/*
 * Turns each media viewer navigation into an activity intent and starts it. Most cases open in-app
 * viewers: Dailymotion, embed, image, PDF, video and web. YouTube videos are shown as an embed URL
 * in the web viewer. Local files are handed to an external app through an ACTION_VIEW intent
 * carrying a FileProvider URI.
 */
package com.m360.android.media.ui.navigator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.m360.android.media.ui.viewer.VideoPlayerActivity
import com.m360.android.media.ui.viewer.WebViewerActivity
import com.m360.android.media.ui.viewer.dailymotion.DailymotionActivity
import com.m360.android.media.ui.viewer.embed.EmbedMediaActivity
import com.m360.android.media.ui.viewer.image.FullScreenImageViewerActivity
import com.m360.android.media.ui.viewer.pdf.PdfViewerActivity
import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.navigation.MediaViewerNavigator
import java.io.File

internal class ActivityMediaViewerNavigator(
    val activity: Activity,
) : MediaViewerNavigator {
    /**
     * Every branch builds an intent, and FLAG_ACTIVITY_NEW_TASK is added last. Because getFileUri
     * has already assigned the read-permission flag by then, local-file intents keep both flags.
     */
    override fun navigate(navigation: MediaViewerNavigation) =
        activity.startActivity(
            when (navigation) {
                is MediaViewerNavigation.Dailymotion ->
                    DailymotionActivity.newIntent(activity, videoId = navigation.videoId)
                is MediaViewerNavigation.Embed -> EmbedMediaActivity.newIntent(activity, navigation.self)
                is MediaViewerNavigation.ImageFile ->
                    FullScreenImageViewerActivity
                        .newLocalFileIntent(
                            activity,
                            filePath = navigation.filePath,
                        )
                is MediaViewerNavigation.Image ->
                    FullScreenImageViewerActivity
                        .newMediaIntent(
                            activity,
                            id = navigation.mediaId,
                            companyId = navigation.companyId,
                        )
                is MediaViewerNavigation.ImageUrl ->
                    FullScreenImageViewerActivity
                        .newUrlIntent(
                            activity,
                            navigation.url,
                        )
                is MediaViewerNavigation.Pdf ->
                    PdfViewerActivity
                        .createIntent(
                            activity,
                            navigation.mediaId,
                        )
                is MediaViewerNavigation.VideoFile -> VideoPlayerActivity.createFileIntent(activity, navigation.filePath)
                is MediaViewerNavigation.Video -> VideoPlayerActivity.createIntent(activity, navigation.mediaId)
                is MediaViewerNavigation.Web -> WebViewerActivity.newIntent(activity, navigation.url)
                is MediaViewerNavigation.Youtube -> getYoutubeIntent(navigation)
                is MediaViewerNavigation.LocaleFile -> getLocalFileIntent(navigation.filePath)
            }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )

    private fun getYoutubeIntent(navigation: MediaViewerNavigation.Youtube): Intent {
        // Null start or end values are dropped, and each remaining entry prints as key=value. For
        // example, startTime 30 with no endTime gives "autoplay=1&playsinline=1&start=30".
        val params =
            mapOf(
                "autoplay" to "1",
                "playsinline" to "1",
                "start" to navigation.startTime,
                "end" to navigation.endTime,
            ).filterValues { it != null }.entries.joinToString("&")
        // The embed page opens in the in-app web viewer, not in a YouTube app.
        val embedUrl = "https://www.youtube.com/embed/${navigation.videoId}?$params"
        return WebViewerActivity.newIntent(activity, embedUrl)
    }

    /**
     * Builds an intent for another app to view the file. The MIME type is looked up from the file
     * extension and is null when the extension is unknown or empty.
     */
    private fun getLocalFileIntent(filePath: String): Intent {
        val file = File(filePath)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_VIEW
        shareIntent.setDataAndType(
            getFileUri(activity, file, shareIntent),
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
        )
        return shareIntent
    }

    private fun getFileUri(
        context: Context,
        file: File,
        intent: Intent,
    ): Uri {
        // This assignment replaces any flags already on the intent. It runs while setDataAndType's
        // arguments are evaluated, before navigate adds NEW_TASK.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val uri =
            FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", file)
        return uri
    }
}
