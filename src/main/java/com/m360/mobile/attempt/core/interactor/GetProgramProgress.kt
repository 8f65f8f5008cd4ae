/*
 * Fetches progress for program sessions and maps each returned entry to a Progress keyed by
 * session id, dropping entries that progressFromProgram turns into null. The single-id overload
 * reuses the list call and picks its own key out of the map.
 */
package com.m360.mobile.attempt.core.interactor

import com.m360.mobile.attempt.data.api.ProgressApi
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.training.data.api.progressFromProgram
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.fold

class GetProgramProgress(
    private val progressApi: ProgressApi,
) {

    // A failed request is reported as success with no progress at all
    suspend operator fun invoke(programSessionIds: List<String>): Either<Map<String, Progress>, Throwable> =
        progressApi.getProgramProgresses(programSessionIds).fold(
            onFirst = {
                Success(
                    it
                        .mapNotNull { entry ->
                            progressFromProgram(entry.value.userSessionProgress)?.let { Pair(entry.key, it) }
                        }
                        .toMap()
                )
            },
            onSecond = { Success(emptyMap()) }
        )

    /**
     * Yields null when the id is absent from the map, for instance after a failed request or an
     * unconvertible entry.
     */
    suspend operator fun invoke(programSessionId: String): Either<Progress?, Throwable> =
        invoke(listOf(programSessionId)).fold(
            onFirst = { Either.first(it[programSessionId]) },
            onSecond = { Either.second(it) }
        )
}
