/*
 * Collects media ids from img tags that have a data-id attribute. When the network is unavailable,
 * it rewrites those tags' src values to cached thumbnail files. The id list drives both the src
 * lookup and the replacement loop, so a src changes only when its id has a stored thumbnail.
 */
package com.m360.android.richtext

import com.m360.android.core.network.interceptor.NetworkChecker
import com.m360.android.core.utils.file.MediaPathProvider
import java.util.regex.Pattern
import javax.inject.Inject

class RichTextParser @Inject constructor(
    private val pathProvider: MediaPathProvider,
    private val networkChecker: NetworkChecker,
) {
    fun parseRichText(body: String): ParsedRichText {
        val mediaIds = getMediaIds(body)
        val mediasUrls = getMediasUrls(body, mediaIds)
        // Ids without a stored thumbnail map to null and are skipped during replacement.
        val imagePaths = mediaIds.associateWith { id ->
            val thumbnailFile = pathProvider.getExistingThumbnailFile(id)
            thumbnailFile?.let { "file://$it" }
        }
        // When offline, image sources are swapped for locally stored thumbnails
        val newRichTextBody = if (!networkChecker.isNetworkAvailable) replaceStrings(
            mediaIds,
            mediasUrls,
            imagePaths,
            body
        ) else body
        return ParsedRichText(mediaIds, newRichTextBody)
    }

    private fun getMediaIds(body: String): List<String> =
        if (body.isBlank()) emptyList() else {
            val matcher =
                Pattern.compile("<img[^>]+data-id\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>").matcher(body)
            buildList {
                while (matcher.find()) {
                    add(matcher.group(1))
                }
            }
        }

    private fun getMediasUrls(body: String, mediaIds: List<String>): Map<String, String> =
        if (body.isBlank()) emptyMap() else {
            val matcher =
                Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>").matcher(body)
            buildMap {
                while (matcher.find()) {
                    val uri = matcher.group(1)
                    // A src belongs to the first id it contains as a substring, e.g. src
                    // "/media/42/a.png" with ids ["42"] maps 42 to that src; a later src for the
                    // same id overwrites it.
                    mediaIds.firstOrNull { uri.contains(it) }
                        ?.let { id -> put(id, matcher.group(1)) }
                }
            }
        }

    private fun replaceStrings(
        ids: List<String>,
        toReplaceStrings: Map<String, String>,
        replacementStrings: Map<String, String?>,
        body: String
    ): String {
        var string = body
        for (id in ids) {
            val toReplace = toReplaceStrings[id]
            val replacement = replacementStrings[id]
            if (toReplace != null && replacement != null) {
                // Plain text replacement changes every occurrence of the src string in the body,
                // not only the one in its tag.
                string = string.replace(toReplace, replacement)
            }
        }
        return string
    }

    data class ParsedRichText(
        val mediaIds: List<String>,
        val newBody: String
    )
}
