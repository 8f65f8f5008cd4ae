/*
 * Builds CourseImage instances for a course id, pairing the remote media URL with any thumbnail
 * file already stored locally.
 */
package com.m360.android.core.course.ui.image

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.file.MediaPathProvider
import javax.inject.Inject

class CourseImageFactory @Inject constructor(
    private val api: Api,
    private val accountRepository: AccountRepository,
    private val pathProvider: MediaPathProvider,
) {

    fun getImage(courseId: String): CourseImage = CourseImage(
        courseImageData = CourseImageData(courseId),
        url = getImageDownloadUrl(courseId),
        localPath = pathProvider.getExistingThumbnailFile(courseId)?.path
    )

    fun getImageDownloadUrl(courseId: String) = buildString {
        val user = accountRepository.getAccountUser().getOrNull()
        append(api.mediaApiUrl)
        append("/medias/course/")
        append(courseId)
        append("?company=")
        // With no account user, user is null and append writes the text "null" as the company
        // value.
        append(user?.companyId)
    }
}
