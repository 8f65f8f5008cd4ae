/*
 * Loads the ids of everyone in a program: the author, then the tutors, then the other users, with
 * duplicates dropped. The program comes from the request if given, else from the repository. A
 * failure in either fetch is reported and returned as Failure.
 */
package com.m360.android.core.program.core.interactor

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.programusers.core.boundary.ProgramUserRepository
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.fold
import com.m360.mobile.util.map
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

import javax.inject.Inject

class LoadProgramUsersInteractor @Inject constructor(
    private val programRepository: ProgramRepository,
    private val programUserRepository: ProgramUserRepository,
) {
    /**
     * distinct keeps the first occurrence, so author "a", tutors ["b"] and users ["b","c"] give
     * ["a","b","c"].
     */
    suspend fun load(request: Request): Response {
        // User ids are always fetched by request.programId, even when a Program object was passed
        // in.
        return request.getProgram()
            .flatMap { program ->
                programUserRepository.getUserIds(request.programId)
                    .map { program to it }
            }
            .fold(
                onFirst = { (program, users) ->
                    (listOf(program.author) + program.tutors + users)
                        .distinct()
                        .let(Response::Success)
                },
                onSecond = {
                    it.toM360Error()
                        .also { error -> error.report() }
                        .let(Response::Failure)
                },
            )
    }

    // Uses the program passed with the request, otherwise fetches it by id
    private suspend fun Request.getProgram(): Either<Program, Throwable> {
        return program?.let { Success(it) } ?: programRepository.getProgram(programId)
    }

    data class Request(
        val programId: String,
        val program: Program? = null,
    )

    sealed class Response {
        data class Success(val users: List<String>) : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
