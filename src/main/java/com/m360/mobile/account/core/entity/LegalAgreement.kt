/*
 * Models the legal documents a user may still have to accept, each carrying its url, and builds
 * the ordered list of those still unaccepted: privacy policy, mobile terms, platform terms,
 * moderation charter.
 */
package com.m360.mobile.account.core.entity

/**
 * The private constructor limits subclasses to the four nested types.
 */
sealed class LegalAgreement private constructor(val url: String) {
    class PrivacyPolicy(url: String) : LegalAgreement(url)
    class MobileTermsOfUse(url: String) : LegalAgreement(url)
    class PlatformTermsOfUse(url: String) : LegalAgreement(url)
    class ModerationCharter(url: String) : LegalAgreement(url)

    companion object {
        @JvmStatic
        @Suppress("LongParameterList")
        fun buildNeededConsents(
            privacyPolicyUrl: String?,
            moderationCharterUrl: String?,
            mobileTermsOfUseUrl: String,
            platformTermsOfUseUrl: String?,
            privacyPolicyAgreed: Boolean,
            mobileTermsOfUseAgreed: Boolean,
            platformTermsOfUseAgreed: Boolean,
            moderationCharterAgreed: Boolean
        ): List<LegalAgreement> = buildList {
            // An unagreed privacy policy is left out when its url is null; the platform terms and
            // charter follow the same rule.
            if ((privacyPolicyAgreed.not()) && privacyPolicyUrl != null) {
                add(PrivacyPolicy(privacyPolicyUrl))
            }
            // The mobile terms url is non-null, so these terms are added whenever they are
            // unagreed. For example, if nothing is agreed and only this url is given, the result
            // is just [MobileTermsOfUse].
            if (mobileTermsOfUseAgreed.not()) {
                add(MobileTermsOfUse(mobileTermsOfUseUrl))
            }
            if (platformTermsOfUseAgreed.not() && platformTermsOfUseUrl != null) {
                add(PlatformTermsOfUse(platformTermsOfUseUrl))
            }
            if (moderationCharterAgreed.not() && moderationCharterUrl != null) {
                add(ModerationCharter(moderationCharterUrl))
            }
        }
    }
}
