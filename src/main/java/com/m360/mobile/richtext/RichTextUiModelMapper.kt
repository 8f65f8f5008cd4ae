/*
 * Builds a RichText from an HTML string. The base URL comes from the caller or from the configured
 * media app URL. The body is passed through as given or rewritten by RichTextParser. The token is
 * the current account's access token.
 */
package com.m360.mobile.richtext

import com.m360.android.richtext.RichTextParser
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.util.network.UrlConfigProvider

class RichTextUiModelMapper(
    private val urlConfigProvider: UrlConfigProvider,
    private val richTextParser: RichTextParser,
    private val accountRepository: AccountRepository,
) {
    fun map(html: String, baseUrl: String? = null, parse: Boolean = false): RichText {
        val urlConfig = urlConfigProvider.urlConfig
        // Only a null baseUrl falls back to the configured media app URL; an empty string is kept
        // as given.
        val currentBaseUrl = baseUrl ?: urlConfig.mediaAppUrl
        // With the default parse = false the HTML is used unchanged; only parse = true replaces it
        // with the parser's newBody.
        val htmlBody = if (parse) {
            richTextParser.parseRichText(html).newBody
        } else {
            html
        }
        // The token is null when the account has no authentication or no API tokens.
        return RichText(
            baseUrl = currentBaseUrl,
            html = htmlBody,
            token = accountRepository.authentication?.apiTokens?.accessToken
        )
    }
}
