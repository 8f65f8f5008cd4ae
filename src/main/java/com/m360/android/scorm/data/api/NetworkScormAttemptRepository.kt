/*
 * Loads and updates SCORM attempts through ScormApi, running each blocking call.execute() on the
 * IO dispatcher. getScormAttempt makes two requests in order: it fetches the attempt, then asks
 * whether the attempt must be closed, and passes that flag to the mapper. Both update methods send
 * JSON bodies to the same updateScormAttempt endpoint. Transport and HTTP failures surface as the
 * domain exceptions.
 */
package com.m360.android.scorm.data.api

import com.m360.android.scorm.core.boundary.ScormAttemptRepository
import com.m360.android.scorm.core.entity.ScormAttempt
import com.m360.android.scorm.core.exception.GetScormAttemptException
import com.m360.android.scorm.core.exception.UpdateScormAttemptException
import com.m360.android.scorm.data.api.entity.ApiScormAttempt
import com.m360.android.scorm.data.api.mapper.ApiToModelScormAttemptMapper
import com.m360.mobile.util.coroutines.Dispatchers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Covers the cast of the raw Map adapter to a typed adapter in updateScormAttemptLastActivityId.
 */
@Suppress("UNCHECKED_CAST")
class NetworkScormAttemptRepository @Inject constructor(
    private val scormApi: ScormApi
) : ScormAttemptRepository {

    override suspend fun getScormAttempt(scormId: String, attemptId: String): ScormAttempt {
        return try {
            val call = scormApi.getScormAttempt(scormId, attemptId)
            // execute() blocks the thread, so it is moved off the caller's context onto the IO
            // dispatcher.
            val response = withContext(Dispatchers.IO) {
                call.execute()
            }
            // A non-success status or an empty body both leave this null, which ends in
            // GetScormAttemptException without a cause.
            val apiScormAttempt : ApiScormAttempt?
            if (response.isSuccessful) {
                apiScormAttempt = response.body()
            }else{
                apiScormAttempt = null
            }
            apiScormAttempt
                ?.let {
                    // The completion check is a second request, made only after the attempt
                    // loaded. Its IOException is caught below and wrapped as
                    // GetScormAttemptException, so a failed check fails the whole fetch.
                    val isScormCompleted = attemptId?.let { checkIfScormCompleted(it) } ?: false
                    ApiToModelScormAttemptMapper(isScormCompleted).map(apiScormAttempt)
                }
                ?: throw GetScormAttemptException()
        } catch (exception: IOException) {
            throw GetScormAttemptException(exception)
        }
    }

    private suspend fun checkIfScormCompleted(attemptId : String) : Boolean {
        val call = scormApi.checkIfScormCompleted(attemptId)
        val response = withContext(Dispatchers.IO) {
            call.execute()
        }
        if (!response.isSuccessful) {
            // Thrown as IOException so the caller's catch handles a failed check like a network
            // failure.
            throw IOException()
        }
        // A missing body or a missing flag both count as not completed.
        return response.body()?.attemptMustBeClosed ?: false
    }

    override suspend fun updateScormAttempt(
        attemptId: String,
        scormAttempt: ScormAttempt
    ) {
        throw UnsupportedOperationException()
    }

    override suspend fun updateScormAttemptData(
        attemptId: String,
        data: String?
    ) {
        // A null payload is sent as an empty body that is still labelled as JSON.
        val requestBody = (data ?: "")
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val call = scormApi.updateScormAttempt(attemptId, requestBody)
        val response = withContext(Dispatchers.IO) {
            // Only transport errors are caught here, and they are rethrown with the IOException as
            // cause.
            try {
                call.execute()
            } catch (io: IOException) {
                throw UpdateScormAttemptException(io)
            }
        }
        // An HTTP error status throws with no cause, unlike the wrapped transport failure above.
        if (!response.isSuccessful) {
            throw UpdateScormAttemptException()
        }
    }

    override suspend fun updateScormAttemptLastActivityId(
        attemptId: String,
        lastActivityId: String?
    ) {
        // A new Moshi instance is built on every call to serialize the single-key object, which
        // goes to the same endpoint as the full data update.
        val jsonAdapter: JsonAdapter<Map<String, String?>> = Moshi.Builder().build().adapter(
            Map::class.java) as JsonAdapter<Map<String, String?>>
        val args = jsonAdapter.toJson(mapOf("lastActivityId" to lastActivityId))
        val requestBody = args
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val call = scormApi.updateScormAttempt(attemptId, requestBody)
        val response = withContext(Dispatchers.IO) {
            try {
                call.execute()
            } catch (io: IOException) {
                throw UpdateScormAttemptException(io)
            }
        }
        if (!response.isSuccessful) {
            throw UpdateScormAttemptException()
        }
    }

}
