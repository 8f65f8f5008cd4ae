/*
 * Fetches the correction for one course element over HTTP and turns it into the domain model. Any
 * error thrown along the way is returned as a Failure rather than propagated.
 */
package com.m360.mobile.course.data.api

import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class CorrectionApi(
    private val client: HttpClient,
) {
    suspend fun getCorrection(
        courseElementId: Id<ICourseElement>,
        isPoll: Boolean,
    ): Either<Correction, Throwable> = try {
        // Polls and questions use separate paths with the same raw id, so a poll with id "abc" is
        // requested at polls/abc/correction.
        val prefix = if (isPoll) "polls" else "questions"
        val apiCorrection = client.get(
            "$prefix/${courseElementId.raw}/correction",
        ).body<ApiCorrection>()
        // Mapping runs inside the try, so an error there also becomes a Failure.
        Success(apiCorrection.toModel(courseElementId))
    } catch (e: Throwable) {
        Failure(e)
    }
}
