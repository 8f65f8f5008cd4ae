/*
 * Fetches the current account and turns its group's legal documents into links and agreement
 * flags, or into a reported failure. execute calls the account API once. On success it reads each
 * document's URL and passes the document's modification time and the account's matching agreement
 * time to didUserAgreed. The mobile terms come from local strings and settings instead of the
 * server.
 */
package com.m360.mobile.account.core.interactor

import com.m360.mobile.account.data.api.AccountApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.extensions.startingWithHttps
import com.m360.mobile.util.fromIso8601String
import com.m360.mobile.util.settings.Settings
import com.m360.mobile.util.ui.Strings

class GetLegalUrlsInteractor(private val accountApi: AccountApi, private val settings: Settings) {

    /**
     * Success holds a non-null mobile terms URL because it comes from local strings, while the
     * three platform URLs are null when the group info or the document is missing.
     */
    sealed class Response {
        data class Success(
            val privacyPolicyUrl: String?,
            val moderationCharterUrl: String?,
            val mobileTermsOfUseUrl: String,
            val platformTermsOfUseUrl: String?,
            val privacyPolicyAgreed: Boolean,
            val mobileTermsOfUseAgreed: Boolean,
            val platformTermsOfUseAgreed: Boolean,
            val moderationCharterAgreed: Boolean,
        ) : Response()

        data class Failure(val error: M360Error) : Response()
    }

    suspend fun execute(): Response {
        val eitherMe = accountApi.getMe()
        return when (eitherMe) {
            is Either.First -> {
                val mobileTermsOfUseUrl = Strings.get("terms_of_use_url")
                // The agreement flags use plain let rather than ?.let, so didUserAgreed still runs
                // when a document is absent. With every argument null, both times become 0 and the
                // flag comes out true.
                Response.Success(
                    privacyPolicyUrl = eitherMe.value.LCAGroupInfo?.privacyPolicy?.url?.startingWithHttps(),
                    moderationCharterUrl = eitherMe.value.LCAGroupInfo?.moderationCharter?.url?.startingWithHttps(),
                    mobileTermsOfUseUrl = mobileTermsOfUseUrl,
                    platformTermsOfUseUrl = eitherMe.value.LCAGroupInfo?.termsOfUse?.url?.startingWithHttps(),
                    privacyPolicyAgreed = eitherMe.value.LCAGroupInfo?.privacyPolicy.let { privacyPolicy ->
                        didUserAgreed(
                            privacyPolicy?.modifiedAt,
                            eitherMe.value.agreedToPrivacyPolicyAt,
                            privacyPolicy?.isExplicitConsentRequired,
                        )
                    },
                    // The mobile terms of use are agreed once their URL is stored as a setting
                    mobileTermsOfUseAgreed = settings.readBool(mobileTermsOfUseUrl),
                    platformTermsOfUseAgreed = eitherMe.value.LCAGroupInfo?.termsOfUse.let { termsOfUse ->
                        didUserAgreed(
                            termsOfUse?.modifiedAt,
                            eitherMe.value.agreedToTermsOfUseAt,
                            termsOfUse?.isExplicitConsentRequired,
                        )
                    },
                    moderationCharterAgreed = eitherMe.value.LCAGroupInfo?.moderationCharter.let { charter ->
                        didUserAgreed(
                            charter?.modifiedAt,
                            eitherMe.value.agreedToModerationCharterAt,
                            charter?.isExplicitConsentRequired,
                        )
                    },
                )
            }

            is Either.Second -> {
                // Any API failure is converted and reported here before it is returned as Failure.
                val error = eitherMe.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }

    /**
     * A null or missing time becomes Timestamp(0L), so both sides of the comparison in
     * didUserAgreed are always non-null.
     */
    private fun toTimeStamp(text: String?): Timestamp {
        return text?.let { Timestamp.fromIso8601String(it) } ?: Timestamp(0L)
    }

    private fun didUserAgreed(modifiedAt: String?, agreedAt: String?, isExplicitConsentRequired: Boolean?): Boolean {
        val modifiedAtTimeStamp = toTimeStamp(modifiedAt)
        val agreedAtTimeStamp = toTimeStamp(agreedAt)

        // Agreement holds when the agreement time is at or after the last modification, or when
        // consent is explicitly not required; a null consent flag does not count as false. For
        // example, a null agreedAt (0) against a set modifiedAt after 0 gives false unless consent
        // is false.
        return agreedAtTimeStamp >= modifiedAtTimeStamp || isExplicitConsentRequired == false
    }
}
