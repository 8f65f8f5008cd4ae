/*
 * Turns raw description HTML and a linked media id into a QuestionDescriptionAndMedia, parsing the
 * HTML into rich text tied to the API's app URL.
 */
package com.m360.android.player.courseelements.ui.decription.presenter

import com.m360.android.core.network.api.Api
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia
import com.m360.android.richtext.RichText
import com.m360.android.richtext.RichTextParser
import javax.inject.Inject

class DescriptionAndMediaUiModelMapper @Inject constructor(
    private val api: Api,
    private val richTextParser: RichTextParser
) {
    fun map(html: String?, linkedMediaId: String?): QuestionDescriptionAndMedia? {
        // Returns null only when both inputs are null; if just one is given, the other field stays
        // null.
        return if (html != null || linkedMediaId != null) {
            QuestionDescriptionAndMedia(html?.let(::map), linkedMediaId)
        } else {
            null
        }
    }

    /**
     * Keeps only the parser's newBody, paired with api.appUrl.
     */
    fun map(html: String) = RichText(api.appUrl, richTextParser.parseRichText(html).newBody)

}
