/*
 * Sends partial updates of the signed-in user's profile as PUT requests to the relative path
 * "users/me" on the injected Ktor client, each method putting a different map into the body. Each
 * call returns the response wrapped in Success, and anything thrown becomes Failure, so callers
 * get an Either instead of an exception.
 */
package com.m360.mobile.profile.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.request.put
import io.ktor.client.request.setBody

class ProfileApi(private val client: HttpClient) {
    /**
     * The body holds only the "image" key, set to the given media id.
     */
    suspend fun updatePortrait(mediaId: String): Either<Any, Throwable> {
        return try {
            Success(
                client.put("users/me") {
                    setBody(
                        mapOf("image" to mediaId),
                    )
                }
            )
        } catch (error: Throwable) {
            // Errors thrown by the request are returned as Failure, not rethrown.
            Failure(error)
        }
    }

    suspend fun updateBanner(banner: ApiBanner): Either<Any, Throwable> {
        return try {
            Success(
                client.put("users/me") {
                    setBody(
                        mapOf("banner" to banner),
                    )
                }
            )
        } catch (error: Throwable) {
            Failure(error)
        }
    }

    /**
     * All seven keys are always sent, and null arguments stay in the map as null values, so
     * callers cannot leave a field out of the body by passing null.
     */
    suspend fun updateProfile(
        firstName: String?,
        lastName: String?,
        description: String?,
        job: String?,
        organization: String?,
        phone: String?,
        linkedIn: String?
    ): Either<Any, Throwable> {
        return try {
            Success(
                client.put("users/me") {
                    setBody(
                        mapOf(
                            "firstName" to firstName,
                            "lastName" to lastName,
                            "description" to description,
                            "job" to job,
                            "organization" to organization,
                            "phone" to phone,
                            "linkedIn" to linkedIn
                        ),
                    )
                }
            )
        } catch (error: Throwable) {
            Failure(error)
        }
    }
}
