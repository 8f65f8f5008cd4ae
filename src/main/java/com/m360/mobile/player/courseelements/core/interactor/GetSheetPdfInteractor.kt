/*
 * Fetches a sheet's PDF through the course element repository and wraps the resulting file path in
 * a Success response. When the repository returns an error, that error is reported, and the caller
 * receives only the generic FAILED_TO_GET_COURSE_ELEMENT failure.
 */
package com.m360.mobile.player.courseelements.core.interactor

import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.map
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

class GetSheetPdfInteractor(
    private val courseElementRepository: CourseElementRepository,
) {
    sealed class Response {
        data class Success(val filePath: String) : Response()
        data class Failure(val error: GetCourseElementInteractor.Error) : Response()
    }

    data class Request(
        val courseId: Id<ICourse>,
        val sheetId: Id<ICourseElement>,
        val fileName: String,
    )

    suspend fun execute(request: Request): Response {
        /**
         * The repository takes the sheet id before the course id, which is the reverse of the
         * order in Request.
         */
        val result = courseElementRepository.getSheetPDF(
            request.sheetId,
            request.courseId,
            request.fileName,
        )
            .map { Response.Success(it) }
        return when (result) {
            is Either.First -> result.value
            is Either.Second -> {
                // Reporting happens here because the returned Failure keeps only a fixed error
                // code and drops the original cause.
                result.value.toM360Error().report()
                GetSheetPdfInteractor.Response.Failure(GetCourseElementInteractor.Error.FAILED_TO_GET_COURSE_ELEMENT)
            }
        }
    }
}
