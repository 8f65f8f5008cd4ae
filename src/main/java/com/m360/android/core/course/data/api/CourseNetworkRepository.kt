/*
 * Runs blocking course requests on Service360Interface. Each one executes its Call on the calling
 * thread and then checks the response through the network helpers. That makes it unfit for the
 * main thread. The results are API entities, returned unmapped.
 */
package com.m360.android.core.course.data.api

import com.m360.android.core.course.data.api.entity.ApiCourse
import com.m360.android.core.course.data.api.entity.ApiSummarizedCourse
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.core.utils.api.entity.IdListArguments
import java.io.IOException

/**
 * The course calls of the older course repository, made on the backend's Retrofit service. Each
 * call blocks; a network or HTTP failure is thrown as an IOException.
 */
class CourseNetworkRepository(private val backend: Service360Interface) {

    /** The course, or null when the backend answers without one. */
    @Throws(IOException::class)
    operator fun get(id: String): ApiCourse? = backend.getCourse(id).execute().requireSuccess().body()

    /** The summaries of the given courses, keyed by course id. */
    @Throws(IOException::class)
    fun getCourseWidgets(ids: List<String>): Map<String, ApiSummarizedCourse> =
        backend.getCourseWidgets(IdListArguments(ids)).execute().requireSuccessAndBody()

    /**
     * Reads isVisible from the response; a failed request throws and is never reported as false.
     */
    @Throws(IOException::class)
    fun getCourseVisibility(courseId: String): Boolean =
        backend.getCourseVisibility(courseId).execute().requireSuccessAndBody().isVisible
}
