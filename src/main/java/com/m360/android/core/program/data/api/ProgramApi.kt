/*
 * Calls the program-session endpoints through the injected Ktor client: reading widgets, program
 * details, the registered classroom slot, users and status, and changing open-user membership or
 * registration requests. Each method builds its path from the ids it is given, sends the request
 * and usually decodes the body into the declared type. Every call runs through runRequest, so a
 * thrown error comes back as a Failure value. The client is the only state, and the calls need no
 * set order.
 */
package com.m360.android.core.program.data.api

import com.m360.android.core.program.core.entity.IdListArguments
import com.m360.android.core.program.data.api.entity.ApiAddToOpenUsersResponse
import com.m360.android.core.program.data.api.entity.ApiClassroomSlot
import com.m360.android.core.program.data.api.entity.ApiProgram
import com.m360.android.core.program.data.api.entity.ApiProgramStatus
import com.m360.android.core.program.data.api.entity.ApiProgramWidget
import com.m360.android.core.program.data.api.entity.RegistrationRequestArgs
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody

/**
 * The single HttpClient carries every request, so its configuration applies to all of them.
 */
class ProgramApi(
    private val client: HttpClient,
) {

    suspend fun getProgramsWidget(
        programIds: IdListArguments
    ): Either<Map<String, ApiProgramWidget>, Throwable> {
        return runRequest {
            client
                .post("programSessions/widgets") {
                    setBody(programIds)
                }
                .body()
        }
    }

    suspend fun getProgram(programId: String): Either<ApiProgram, Throwable> {
        return runRequest {
            client
                .get("programSessions/${programId}")
                .body()
        }
    }

    /**
     * The declared result is nullable, so the decoded slot may be null inside a Success.
     */
    suspend fun getClassroomSlot(
        programId: String,
        classroomId: String,
    ): Either<ApiClassroomSlot?, Throwable> {
        return runRequest {
            client
                .get("programSessions/${programId}/classrooms/${classroomId}/registeredSlot")
                .body()
        }
    }

    suspend fun getProgramUsers(
        programId: String
    ): Either<List<String>, Throwable> {
        return runRequest {
            client
                .get("programSessions/${programId}/users")
                .body()
        }
    }

    suspend fun addToOpenUsers(
        programId: String
    ): Either<ApiAddToOpenUsersResponse, Throwable> {
        return runRequest {
            client
                .put("programSessions/${programId}/addToOpenUsers")
                .body()
        }
    }

    /**
     * The body is decoded as Any, so callers get no typed content from it.
     */
    suspend fun removeFromOpenUsers(
        programId: String
    ): Either<Any, Throwable> {
        return runRequest {
            client
                .put("programSessions/${programId}/removeFromOpenUsers")
                .body()
        }
    }

    suspend fun requestProgramRegistration(
        programId: String,
        args: RegistrationRequestArgs,
    ): Either<Any, Throwable> {
        return runRequest {
            client
                .put("programSessions/${programId}/requestRegistration") {
                    setBody(args)
                }
        }
    }

    suspend fun cancelProgramRegistrationRequest(
        programId: String
    ): Either<Any, Throwable> {
        return runRequest {
            // Like requestProgramRegistration, this returns the response object itself without
            // decoding it.
            client
                .put("programSessions/${programId}/cancelRequestRegistration")
        }
    }

    suspend fun getProgramStatus(
        programId: String
    ): Either<ApiProgramStatus, Throwable> {
        return runRequest {
            client
                .get("programSessions/${programId}/status")
                .body()
        }
    }

    // Wraps the request result, turning any thrown error into a failure
    private inline fun <T> runRequest(block: () -> T): Either<T, Throwable> =
        try {
            // Because runRequest is inline, the block can call suspend functions such as get and
            // body from the suspending caller.
            Success(block())
        } catch (e: Throwable) {
            Failure(e)
        }
}
