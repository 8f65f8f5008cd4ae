/*
 * Records the user's consent to each given legal agreement and reduces the outcomes to a single
 * Response. Moderation charter, privacy policy and platform terms are sent to the account API,
 * while mobile terms of use are written to local settings. Each outcome becomes a unit result so
 * they can be gathered by combine, and an error left at the end is reported and wrapped in
 * Response.Failure.
 */
package com.m360.mobile.account.core.interactor

import com.m360.mobile.account.core.entity.LegalAgreement
import com.m360.mobile.account.data.api.AccountApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.settings.Settings
import com.m360.mobile.util.map
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.mapUnit

/**
 * Interactor to agree to every [LegalAgreement].
 *
 * User has to consent to:
 * 1. Moderation charter
 * 2. Platform terms of use
 * 3. Mobile terms of use
 * 4. Privacy policy
 */
public class AgreeToLegalUrlsInteractor(
    private val accountApi: AccountApi,
    private val settings: Settings,
) {

    public sealed class Response {
        public object Success : Response()
        public data class Failure(val error: M360Error) : Response()
    }

    /**
     * List.map runs consent for every agreement, one after another in list order, before combine
     * sees any result, so a failed agreement doesn't stop later ones from being sent. The combined
     * list of units is discarded in favour of Response.Success.
     */
    public suspend fun execute(agreements: List<LegalAgreement>): Response =
        agreements
            .map { agreement -> consent(agreement).mapUnit() }
            .combine()
            .map<Response, List<Unit>> { Response.Success }
            .getOrElse { Response.Failure(it.toM360Error().also(M360Error::report)) }

    private suspend fun consent(agreement: LegalAgreement): Either<*, Throwable> = when (agreement) {
        is LegalAgreement.ModerationCharter -> accountApi.agreeToModerationCharter()
        is LegalAgreement.PrivacyPolicy -> accountApi.agreeToPrivacyPolicy()
        is LegalAgreement.PlatformTermsOfUse -> accountApi.agreeToPlatformTermsOfUse()
        // Mobile terms of use are only stored locally
        is LegalAgreement.MobileTermsOfUse -> try {
            // The key is the agreement's own url, so each mobile terms url is stored with true. A
            // thrown error is caught and returned as Failure so it takes the same path as an API
            // error.
            settings.write(agreement.url, true)
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

}
