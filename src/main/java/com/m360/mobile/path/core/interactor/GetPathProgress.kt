/*
 * Loads training progress for one or more paths for the current account user. The user is fetched
 * first, and each path's tracking is then requested concurrently. The per-path results are merged
 * into one Either holding a progress map or an error.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import com.m360.mobile.util.mapFirst
import kotlin.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetPathProgress(private val accountRepository: AccountRepository, val pathRepository: PathRepository) {

    suspend operator fun invoke(pathIds: List<Id<IPath>>, isOffline: Boolean = false): Either<Map<Id<IPath>, Progress?>, Throwable> = coroutineScope {
        // Any cached user age is accepted; if the user cannot be loaded, the call returns that
        // error and requests no tracking.
        val user = when (val userResult = accountRepository.getAccountUser(freshness = Duration.INFINITE)) {
            is Either.First -> userResult.value
            is Either.Second -> return@coroutineScope Either.second(userResult.value)
        }
        // Offline passes an infinite duration and online passes zero.
        val duration = when {
            isOffline -> Duration.INFINITE
            else -> Duration.ZERO
        }

        // associateWith starts every async job before mapValues awaits any of them, so the
        // requests run in parallel inside this coroutineScope.
        pathIds.associateWith {
        async {
            pathRepository.getPathTracking(it, user.id, duration)
        }
        }.mapValues {
            val result = it.value.await()

            when (result) {
                is Either.First -> Either.first<Progress?, Throwable>(result.value.getTrainingProgress())
                is Either.Second -> Either.second<Progress?, Throwable>(result.value)
            }
        }.combine()
    }

    /**
     * Delegates with a one-element list and takes that path's entry from the combined map.
     */
    suspend operator fun invoke(pathId: Id<IPath>, isOffline: Boolean = false): Either<Progress?, Throwable> {
        return invoke(listOf(pathId), isOffline) mapFirst { trainingProgressList ->
            trainingProgressList[pathId]
        }
    }
}
