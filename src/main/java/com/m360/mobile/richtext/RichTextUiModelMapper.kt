package com.m360.mobile.richtext

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.util.network.UrlConfigProvider

internal class RichTextUiModelMapper(
    private val urlConfigProvider: UrlConfigProvider,
    private val richTextParser: RichTextParser,
    private val accountRepository: AccountRepository,
) {
    fun map(html: String, baseUrl: String? = null, parse: Boolean = false): RichText {
        val urlConfig = urlConfigProvider.getUrlConfig()
        // The given baseUrl wins; the media app URL is the fallback.
        val currentBaseUrl = baseUrl ?: urlConfig.getMediaAppUrl()
        val htmlBody = if (parse) {
            // Parsing always uses the media app URL, even when a different baseUrl was passed.
            richTextParser.parseRichText(currentBaseUrl = urlConfig.getMediaAppUrl(), text = html).newBody
        } else {
            html
        }
        return RichText(
            baseUrl = currentBaseUrl,
            html = htmlBody,
            token = accountRepository.getAuthentication()?.apiTokens?.accessToken
        )
    }
}
