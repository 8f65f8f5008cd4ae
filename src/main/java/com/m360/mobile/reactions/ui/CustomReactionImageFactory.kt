/*
 * Builds a custom reaction image for a media id, scoped to the current account user's company.
 */
package com.m360.mobile.reactions.ui

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.getOrNull

import kotlinx.coroutines.runBlocking

class CustomReactionImageFactory(
    private val mediaContentRepository: MediaContentRepository,
    private val accountRepository: AccountRepository,
) {

    fun getReaction(mediaId: String?): CustomReactionImage? {
        // Blocks the caller until the account lookup on the IO dispatcher returns; a failed lookup
        // gives a null company id.
        val companyId = runBlocking(Dispatchers.IO) {
            accountRepository.getAccountUser().getOrNull()?.companyId
        }
        // A null company id or media id means no custom image.
        return if (companyId != null && mediaId != null) {
            CustomReactionImage(mediaContentRepository.getCustomReactionImage(mediaId.toId(), companyId))
        } else {
            null
        }
    }
}
