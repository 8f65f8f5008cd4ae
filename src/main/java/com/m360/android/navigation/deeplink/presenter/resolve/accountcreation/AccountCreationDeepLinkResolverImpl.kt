/*
 * Reads sign-up parameters from a link's query and yields Route.CreateAccount when token,
 * language, mail and company are all non-blank; any other link falls back to Route.Browser with
 * its full URL.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.accountcreation

import com.m360.android.navigation.deeplink.presenter.resolve.Route
import com.m360.android.navigation.deeplink.presenter.transform.QueryParser
import java.net.URL
import java.net.URLDecoder
import javax.inject.Inject

class AccountCreationDeepLinkResolverImpl @Inject constructor() : AccountCreationDeepLinkResolver {

    private val queryParser = QueryParser()

    override fun resolve(url: URL): Route {
        val params = queryParser.getQueryMap(url.query)
        val token = params[SIGN_TOKEN]
        val lang = params[LANG]
        // Only mail is URL-decoded here, as UTF-8; the other values are used exactly as the parser
        // returns them.
        val mail = params[MAIL]?.let { URLDecoder.decode(it, "UTF-8") }
        val company = params[COMPANY]
        val toDeactivateAt = params[TO_DEACTIVATE_AT]

        // The orEmpty calls below never produce an empty value, because these four checks already
        // rejected null and blank; toDeactivateAt may still be null.
        return if (isValid(token) && isValid(lang) && isValid(mail) && isValid(company)) {
            Route.CreateAccount(
                token.orEmpty(),
                lang.orEmpty(),
                mail.orEmpty(),
                company.orEmpty(),
                toDeactivateAt,
            )
        } else {
            Route.Browser(url.toString())
        }
    }

    private fun isValid(str: String?): Boolean = !str.isNullOrBlank()

    companion object {
        private const val SIGN_TOKEN = "signToken"
        private const val LANG = "lang"
        private const val MAIL = "mail"
        private const val COMPANY = "company"
        private const val TO_DEACTIVATE_AT = "toDeactivateAt"
    }
}
