package com.m360.mobile.account.data

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.core.entity.AccountUser.HashVersion
import com.m360.mobile.account.data.api.ApiMe
import com.m360.mobile.account.data.api.ApiOfflineAccountUser
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.id.toIds
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.log.Logger

/**
 * Takes the first listed company as the user's company; an empty companies list throws here.
 */
private fun ApiMe.toAccountUser() =
    AccountUser(
        id = _id.toId(),
        mail = mail,
        name = name,
        companyId = companies.first().toId(),
        groupIds = groups.toIds(),
        administratedGroupIds = administratedGroups.toIds(),
        crypt = crypt ?: "",
        hashVersion = toHashVersion(hashVersion),
        defaultPassword = defaultPw,
        fromSSO = fromSSO,
        username = username,
        noEmail = noEmail,
        updatedAt = Timestamp.now(),
        lcaId = LCAGroupInfo?._id?.toId(),
        isForumTranslationsOptOut = forumTranslationDisabled
    )

/**
 * Offline records carry no company, admin groups, SSO or default-password data, so these come from
 * the caller or fixed defaults.
 */
private fun ApiOfflineAccountUser.toAccountUser(companyId: Id<ICompany>) =
    AccountUser(
        id = _id.toId(),
        mail = mail,
        name = name,
        companyId = companyId,
        groupIds = groupIds.toIds(),
        administratedGroupIds = emptyList(),
        crypt = crypt ?: "",
        hashVersion = toHashVersion(hashVersion),
        defaultPassword = false,
        fromSSO = false,
        username = username,
        noEmail = noEmail,
        updatedAt = Timestamp.now(),
        lcaId = null
    )

/**
 * Unknown versions are reported to the logger but still fall back to BCRYPT_HASH, so mapping never
 * fails.
 */
private fun toHashVersion(hashVersion: Int?): HashVersion =
    when (hashVersion) {
        1 -> HashVersion.PBKDF2_BCRYPT_HASH
        2 -> HashVersion.BCRYPT_HASH
        // An absent version is treated like version 2.
        null -> HashVersion.BCRYPT_HASH
        else -> {
            Logger.report(IllegalArgumentException("Unknown hashVersion ($hashVersion)"))
            HashVersion.BCRYPT_HASH
        }
    }
