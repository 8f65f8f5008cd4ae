/*
 * Decodes the current user's account JSON into ApiMe, along with nested group info and
 * consent-document types.
 */
package com.m360.mobile.account.data.api

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from the JSON; under default Json settings, a missing
 * _id, companies, groups, administratedGroups, mail, name or crypt fails decoding, and crypt
 * accepts only an explicit null.
 */
@Serializable
data class ApiMe(
    val _id: String,
    val companies: List<String>,
    val hashVersion: Int? = null,
    val groups: List<String>,
    val administratedGroups: List<String>,
    val mail: String,
    val name: String,
    val crypt: String?,
    val defaultPw: Boolean = false,
    val fromSSO: Boolean = false,
    val LCAGroupInfo: LowestCommonAncestorGroupInfo? = null,
    val agreedToPrivacyPolicyAt: String? = null,
    val agreedToModerationCharterAt: String? = null,
    val agreedToTermsOfUseAt: String? = null,
    val username: String? = null,
    val noEmail: Boolean = false,
    val forumTranslationDisabled: Boolean? = null,
) {
    /**
     * Only _id is required; each consent document may be absent.
     */
    @Serializable
    data class LowestCommonAncestorGroupInfo(
        val _id: String,
        val name: String? = null,
        val privacyPolicy: PrivacyPolicy? = null,
        val moderationCharter: ModerationCharter? = null,
        val termsOfUse: TermsOfUse? = null,
    )

    /**
     * A missing isExplicitConsentRequired decodes as false; PrivacyPolicy and TermsOfUse share
     * this shape.
     */
    @Serializable
    data class ModerationCharter(
        val url: String? = null,
        val isExplicitConsentRequired: Boolean = false,
        val modifiedAt: String? = null,
    )

    @Serializable
    data class PrivacyPolicy(
        val url: String? = null,
        val isExplicitConsentRequired: Boolean = false,
        val modifiedAt: String? = null,
    )

    @Serializable
    data class TermsOfUse(
        val url: String? = null,
        val isExplicitConsentRequired: Boolean = false,
        val modifiedAt: String? = null,
    )
}
