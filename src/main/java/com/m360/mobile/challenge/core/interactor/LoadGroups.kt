/*
 * Loads the groups named by a list of challenges, with one concurrent repository call per distinct
 * group id, awaited in id order. Each result is turned into a nullable Success before combine, and
 * a failed lookup keeps its slot as null.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.log.logInfo
import com.m360.mobile.util.network.ApiErrorException

import kotlin.time.Duration

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private suspend fun GetChallengeHomeInteractor.getGroups(challenges: List<Challenge>): Either<List<Group?>, Throwable> {
    return coroutineScope {
        val groupIds = challenges.map { it.groupId }.distinct()
        groupIds.map { id ->
            async {
                groupRepository.getGroup(id, Duration.ZERO)
            }
        }.awaitAll().map {
            when (it) {
                is Either.First -> Success<Group?>(it.value)
                is Either.Second -> {
                    // A failed group does not fail the whole load; it is logged and left empty
                    val error = (it.value.cause as? ApiErrorException)?.error
                    // When the failure's cause is not an ApiErrorException, error is null and the
                    // message logs null.
                    logInfo { "Failed getting group with error $error" }
                    Success<Group?>(null)
                }
            }
        }.combine()
    }
}
