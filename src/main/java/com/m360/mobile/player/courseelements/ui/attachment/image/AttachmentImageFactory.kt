/*
 * Builds a thumbnail preview for an attachment by reading the current account's company, then
 * asking the media content repository for that media's thumbnail within that company, passing the
 * optional local file path along.
 */
package com.m360.mobile.player.courseelements.ui.attachment.image

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.coroutines.Dispatchers

import kotlinx.coroutines.runBlocking

class AttachmentImageFactory(
    private val accountRepository: AccountRepository,
    private val mediaContentRepository: MediaContentRepository
) {

    fun getImage(mediaId: Id<IMedia>, filePath: String?): AttachmentPreviewImage {
        // Blocks the calling thread until the account user is read on the IO dispatcher; a failed
        // read becomes null.
        val user = runBlocking(Dispatchers.IO) {
            accountRepository.getAccountUser().getOrNull()
        }
        // Without a user, the thumbnail lookup still runs, with an id built from an empty string.
        val companyId: Id<ICompany> = user?.companyId ?: Id("")
        val attachmentMedia = mediaContentRepository.getAttachmentThumbnail(
            mediaId,
            companyId,
            filePath
        )
        return AttachmentPreviewImage(attachmentMedia)
    }
}
