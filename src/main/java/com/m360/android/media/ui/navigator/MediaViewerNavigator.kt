/*
 * Maps each MediaViewerNavigation case to an Intent for the matching in-app viewer, or to a system
 * ACTION_VIEW intent for local files, and starts it from the held Activity. YouTube videos open in
 * the web viewer at an embed address built from the video id and optional time bounds. Local files
 * go through FileProvider with a read grant.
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
import com.m360.mobile.id.toId
import com.m360.mobile.media.ui.navigation.MediaViewerNavigation
import com.m360.mobile.util.navigation.Navigator
import java.io.File

class MediaViewerNavigator(val activity: Activity) :
    Navigator<MediaViewerNavigation> {
    override fun navigate(navigation: MediaViewerNavigation) {
        // The when has no else branch, so adding a MediaViewerNavigation subtype will not compile
        // until it gets an intent here.
        val intent = when (navigation) {
            is MediaViewerNavigation.Dailymotion -> {
                DailymotionActivity.newIntent(
                    activity,
                    navigation.videoId
                )
            }

            is MediaViewerNavigation.Embed -> EmbedMediaActivity.newIntent(
                activity,
                navigation.self
            )

            is MediaViewerNavigation.ImageFile -> {
                FullScreenImageViewerActivity.newLocalFileIntent(
                    activity,
                    navigation.filePath
                )
            }

            is MediaViewerNavigation.Image -> {
                FullScreenImageViewerActivity.newMediaIntent(
                    activity,
                    navigation.mediaId.raw.toId(),
                    navigation.companyId.raw.toId(),
                )
            }

            is MediaViewerNavigation.Pdf -> {
                PdfViewerActivity.createIntent(
                    activity,
                    navigation.mediaId.raw.toId()
                )
            }

            is MediaViewerNavigation.VideoFile -> {
                VideoPlayerActivity.createFileIntent(
                    activity,
                    navigation.filePath
                )
            }

            is MediaViewerNavigation.Video -> {
                VideoPlayerActivity.createIntent(
                    activity,
                    navigation.mediaId.raw.toId()
                )
            }

            is MediaViewerNavigation.Web -> {
                WebViewerActivity.newIntent(
                    activity,
                    navigation.url
                )
            }

            is MediaViewerNavigation.Youtube -> {
                getYoutubeIntent(
                    navigation
                )
            }

            is MediaViewerNavigation.LocaleFile -> getLocalFileIntent(
                navigation.filePath
            )
        }
        // Every intent gets FLAG_ACTIVITY_NEW_TASK on top of its own flags. For a local file, that
        // gives the read grant plus the new-task flag.
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun getYoutubeIntent(navigation: MediaViewerNavigation.Youtube): Intent {
        // Null start or end values are dropped, and each remaining entry prints as key=value. For
        // example, startTime 30 with no endTime yields autoplay=1&playsinline=1&start=30.
        val parameters =
            mapOf(
                "autoplay" to "1",
                "playsinline" to "1",
                "start" to navigation.startTime,
                "end" to navigation.endTime
            )
                .filterValues { it != null }
                .entries
                .joinToString(separator = "&")
        // The query string follows the video id after "?", and the resulting address loads in
        // WebViewerActivity rather than in a separate player.
        val finalUrl = "https://www.youtube.com/embed/${navigation.videoId}?$parameters"
        return WebViewerActivity.newIntent(activity, finalUrl)
    }

    private fun getLocalFileIntent(filePath: String): Intent =
        File(filePath).let { file ->
            Intent().apply {
                action = Intent.ACTION_VIEW
                setDataAndType(
                    file.getUri(this@MediaViewerNavigator.activity, this),
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
                )
            }
        }

    private fun File.getUri(context: Context, intent: Intent): Uri {
        // Assigning flags overwrites any flags set earlier. This runs while setDataAndType's
        // arguments are evaluated, before navigate adds the new-task flag.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        return FileProvider.getUriForFile(
            context,
            "${context.applicationContext.packageName}.provider",
            this
        )
    }
}
