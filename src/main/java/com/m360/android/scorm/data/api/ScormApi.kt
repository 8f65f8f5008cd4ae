/*
 * Three calls on a SCORM attempt: fetch it by scorm id, ask whether an attempt must be closed, and
 * replace an attempt with a raw body.
 */
package com.m360.android.scorm.data.api

import com.m360.android.scorm.data.api.entity.ApiScormAttempt
import com.m360.android.scorm.data.api.entity.ApiScormCompletedResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit form of the SCORM attempt calls, on the paths of com.m360.mobile.scorm.data.api.ScormApi.
 */
interface ScormApi {
    /**
     * A null attemptId drops the attempt query from the URL, since Retrofit omits null query
     * values.
     */
    @GET("scorm/attempt/{scormId}")
    fun getScormAttempt(@Path("scormId") scormId: String, @Query("attempt") attemptId: String?): Call<ApiScormAttempt>

    @GET("scorm/attempt/{attemptId}/checkIfMustBeClosed")
    fun checkIfScormCompleted(@Path("attemptId") attemptId: String): Call<ApiScormCompletedResponse>

    /**
     * The body goes out as given, so its media type is set by the caller.
     */
    @PUT("scorm/attempt/{attemptId}")
    fun updateScormAttempt(@Path("attemptId") attemptId: String, @Body body: RequestBody): Call<ResponseBody>
}
