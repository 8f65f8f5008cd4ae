/*
 * Creates a GroupImage for a group id, combining the API's media base URL with the current account
 * user's company id.
 */
package com.m360.android.core.group.ui.image

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.api.Api

import javax.inject.Inject

class GroupImageFactory @Inject constructor(
    private val api: Api,
    private val accountRepository: AccountRepository
) {
    fun getImage(groupId: String): GroupImage {
        return GroupImage(
            api.mediaApiUrl,
            accountRepository.getAccountUser().getOrNull()?.companyId,
            GroupImageData(groupId)
        )
    }
}
