/*
 * Decides whether the user must consent to the privacy policy. It fetches the current user on the
 * IO dispatcher and reads the policy from the lowest common ancestor group. The outcome maps to
 * OK, NeedToConsent or UnableToCheck. Consent is needed only when the policy requires explicit
 * consent and the user's agreement date is not after the policy's last change.
 */
package com.m360.android.core.account.core.interactor

import androidx.annotation.VisibleForTesting
import com.m360.android.core.account.data.api.entity.ApiMe
import com.m360.android.core.account.data.api.entity.ApiPrivacyPolicy
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.util.extensions.startingWithHttps
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

class CheckPrivacyPolicyAgreementInteractor @Inject constructor(
    private val backend: Service360Interface
) {
    sealed class Response {
        object OK : Response()
        data class NeedToConsent(val privacyPolicyUrl: String?) : Response()
        object UnableToCheck : Response()
    }

    suspend fun check(): Response {
        val me = getUser()
        val privacyPolicy = me?.lowestCommonAncestorGroupInfo?.privacyPolicy

        return when {
            me == null -> Response.UnableToCheck
            !needPrivacyPolicyAgreement(privacyPolicy) -> Response.OK
            // The !! holds because needPrivacyPolicyAgreement returns true only for a non-null
            // policy. A missing URL stays null.
            !isPrivacyPolicyAgreed(privacyPolicy!!, me) ->
                Response.NeedToConsent(privacyPolicy.url?.startingWithHttps())
            else -> Response.OK
        }
    }

    private fun needPrivacyPolicyAgreement(privacyPolicy: ApiPrivacyPolicy?) =
        privacyPolicy != null && privacyPolicy.isExplicitConsentRequired

    private fun isPrivacyPolicyAgreed(privacyPolicy: ApiPrivacyPolicy, user: ApiMe) =
        user.agreedToPrivacyPolicyAt?.isAfter(privacyPolicy.modifiedAt) == true

    @VisibleForTesting
    internal suspend fun getUser(): ApiMe? {
        return withContext(Dispatchers.IO) {
            var me: ApiMe? = null
            try {
                me = backend.getMe().execute().requireSuccessAndBody()
            } catch (e: IOException) {
                // A null user is reported as UnableToCheck
            }
            return@withContext me
        }
    }
}
