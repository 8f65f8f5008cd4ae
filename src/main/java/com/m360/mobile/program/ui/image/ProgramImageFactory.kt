/*
 * Builds program images for templates and sessions by asking the media repository for the matching
 * content. For a session, it first looks up the account user's company.
 */
package com.m360.mobile.program.ui.image

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.util.Id
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.toId
import kotlinx.coroutines.runBlocking

class ProgramImageFactory(
    private val accountRepository: AccountRepository,
    private val mediaContentRepository: MediaContentRepository
) {

    fun getTemplateImage(templateId: String, companyId: String) = ProgramImage(
        mediaContentRepository.getProgramTemplateImage(templateId.toId(), companyId.toId())
    )

    // Falls back to an empty company id when no account user is available.
    fun getSessionImage(programId: String) = ProgramImage(
        mediaContentRepository.getProgramSessionImage(
            programId.toId(),
            runBlocking(Dispatchers.IO) {
                // runBlocking on the IO dispatcher holds the calling thread until the account user
                // lookup returns, so this factory call is synchronous.
                accountRepository.getAccountUser().getOrNull()?.companyId ?: Id("")
            }
        )
    )
}
