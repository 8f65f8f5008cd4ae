/*
 * Builds ProgramImage instances for a program id, pairing the existing thumbnail file's path, when
 * there is one, with a media API download URL.
 */
package com.m360.android.core.program.ui.image

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.file.MediaPathProvider
import javax.inject.Inject

class ProgramImageFactory @Inject constructor(
    private val api: Api,
    private val accountRepository: AccountRepository,
    private val pathProvider: MediaPathProvider,
) {
    fun getImage(programId: String): ProgramImage {
        return ProgramImage(
            programImageData = ProgramImageData(programId),
            url = getImageDownloadUrl(programId),
            localPath = pathProvider.getExistingThumbnailFile(programId)?.path,
        )
    }

    fun getImageDownloadUrl(programId: String): String {
        // The company query value comes from the current account user; with no user, Kotlin
        // interpolates it as the text null.
        return "${api.getMediaApiUrl()}/medias/program/$programId?company=${accountRepository.getAccountUser().getOrNull()?.companyId}"
    }
}
