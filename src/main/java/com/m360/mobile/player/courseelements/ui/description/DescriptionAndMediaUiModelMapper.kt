/*
 * Turns a question's optional HTML description and linked media id into a display model. The HTML
 * is parsed into rich text that carries the media app base URL and the current access token.
 */
package com.m360.mobile.player.courseelements.ui.description

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia
import com.m360.mobile.richtext.RichText
import com.m360.android.richtext.RichTextParser
import com.m360.mobile.util.Id
import com.m360.mobile.util.network.UrlConfigProvider

class DescriptionAndMediaUiModelMapper(
    private val urlConfigProvider: UrlConfigProvider,
    private val richTextParser: RichTextParser,
    private val accountRepository: AccountRepository,
) {
    fun map(html: String?, linkedMediaId: Id<IMedia>?): QuestionDescriptionAndMedia? =
        if (html == null && linkedMediaId == null) null else {
            QuestionDescriptionAndMedia(
                description = html?.let { map(it) },
                linkedMediaId = linkedMediaId?.raw,
            )
        }

    fun map(html: String): RichText {
        val urlConfig = urlConfigProvider.urlConfig
        return RichText(
            urlConfig.mediaAppUrl,
            richTextParser.parseRichText(html).newBody,
            accountRepository.authentication?.apiTokens?.accessToken,
        )
    }
}
