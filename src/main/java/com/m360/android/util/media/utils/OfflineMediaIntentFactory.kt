/*
 * Builds an intent that opens a downloaded file: images and videos, classified by extension, go to
 * in-app viewers, and anything else goes to a generic view intent handled by other apps.
 */
package com.m360.android.util.media.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.m360.android.media.core.entity.Media
import com.m360.android.media.ui.viewer.VideoPlayerActivity
import com.m360.android.media.ui.viewer.image.FullScreenImageViewerActivity
import java.io.File

class OfflineMediaIntentFactory {
    fun getMediaIntent(
        context: Context,
        file: File,
    ): Intent =
        when (Media.Type.fromExtension(file.extension)) {
            Media.Type.IMAGE -> FullScreenImageViewerActivity.Factory.newLocalFileIntent(context, file.path)
            Media.Type.VIDEO -> VideoPlayerActivity.createFileIntent(context, file.path)
            else -> getDefaultFileIntent(context, file)
        }

    private fun getDefaultFileIntent(
        context: Context,
        file: File,
    ): Intent {
        val intent =
            Intent().run {
                // NEW_TASK lets this intent be started from a context that is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Intent.ACTION_VIEW
                // getFileUri receives this same intent so it can attach the read grant to it, and
                // the MIME type is null when the extension is unknown.
                setDataAndType(
                    getFileUri(context, file, this),
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
                )
            }
        return intent
    }

    private fun getFileUri(
        context: Context,
        file: File,
        intent: Intent,
    ) = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", file)
    } else {
        Uri.fromFile(file)
    }
}
