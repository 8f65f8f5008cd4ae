/*
 * Builds a RichText from the app URL and the parser's rewritten body, dropping the parsed media
 * ids.
 */
package com.m360.android.richtext

import com.m360.android.core.network.api.Api
import javax.inject.Inject

class RichTextUiModelMapper @Inject constructor(
    private val api: Api,
    private val richTextParser: RichTextParser
) {
    fun map(html: String) : RichText = RichText(api.appUrl, richTextParser.parseRichText(html).newBody)
}
