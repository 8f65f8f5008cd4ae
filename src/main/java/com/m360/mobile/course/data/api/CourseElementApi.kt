/*
 * Fetches course elements over HTTP and maps their JSON bodies into domain models, returning any
 * thrown error as a Failure instead of letting it propagate. Sheets, questions and polls each come
 * from a relative path built from the element's raw id, so the HttpClient must carry a base URL.
 * PDF download is handed to the FileDownloader, with the URL taken from MediaContentUrlProvider.
 */
package com.m360.mobile.course.data.api

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.data.FileDownloader
import com.m360.mobile.media.data.api.url.MediaContentUrlProvider
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class CourseElementApi internal constructor(
    private val client: HttpClient,
    private val fileDownloader: FileDownloader,
    private val mediaContentUrlProvider: MediaContentUrlProvider,
) {

    suspend fun getSheet(id: Id<ICourseElement>): Either<CourseElement.Sheet, Throwable> {
        return try {
            // A failed request, a body that does not match ApiSheet or a throwing toModel() all
            // end in the catch below, since every step sits in one try.
            Success(client.get(urlString = "sheets/${id.raw}").body<ApiSheet>().toModel())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getQuestion(id: Id<ICourseElement>): Either<CourseElement.Question, Throwable> {
        return try {
            Success(client.get(urlString = "questions/${id.raw}").body<ApiQuestion>().toModel())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Polls decode as ApiPoll but map to the same CourseElement.Question type that getQuestion
     * returns.
     */
    suspend fun getPoll(id: Id<ICourseElement>): Either<CourseElement.Question, Throwable> {
        return try {
            Success(client.get(urlString = "polls/${id.raw}").body<ApiPoll>().toModel())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    suspend fun getSheetPDF(
        sheetId: Id<ICourseElement>,
        courseId: Id<ICourse>,
        filePath: String,
    ): Either<MediaContent, Throwable> {
        // The lambda returns the caller's filePath whatever its input is.
        return fileDownloader.download(
            sheetId,
            mediaContentUrlProvider.getSheetPdf(sheetId = sheetId, courseId = courseId),
            null,
            { filePath },
        )
    }
}
