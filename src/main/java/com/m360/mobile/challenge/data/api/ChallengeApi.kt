/*
 * Exposes challenge-related HTTP endpoints as suspend functions on a shared Ktor client. They
 * cover creation, group and course lookups during creation, workspaces, single challenges,
 * rankings and attempt ids. Each call sends a GET or POST to a relative path and deserializes the
 * body into an API model. Every call goes through outcome, so callers receive an Either instead of
 * catching exceptions.
 */
package com.m360.mobile.challenge.data.api

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

class ChallengeApi(
    private val client: HttpClient,
) {
    suspend fun createChallenge(params: ApiChallengeCreationParams?): Either<ApiChallenge, Throwable> = outcome {
        client
            .post("challenges") { setBody(params) }
            .body<ApiChallenge>()
    }

    suspend fun getCreationGroups(selectedGroupIds: List<String>): Either<List<String>, Throwable> = outcome {
        client
            .get("challenges/creation/groups") {
                // The groups[] parameter is repeated once per id and left out entirely for an
                // empty selection, e.g. [a, b] sends groups[]=a&groups[]=b.
                if (selectedGroupIds.isNotEmpty()) url.parameters.appendAll("groups[]", selectedGroupIds)
            }
            .body<List<String>>()
    }

    suspend fun getCreationCourses(groupIds: List<String>): Either<List<String>, Throwable> = outcome {
        client
            .get("challenges/creation/courses") {
                // Unlike getCreationGroups, no emptiness check guards the parameter here.
                url.parameters.appendAll("groups[]", groupIds)
            }
            .body<List<String>>()
    }

    suspend fun getWorkspace(): Either<ApiChallengeWorkspace, Throwable> = outcome {
        client
            .get("challenges/workspace")
            .body<ApiChallengeWorkspace>()
    }

    /**
     * This overload is scoped to one group, and the id's raw value becomes a path segment.
     */
    suspend fun getWorkspace(groupId: Id<IGroup>): Either<ApiChallengeWorkspace, Throwable> = outcome {
        client
            .get("challenges/groupWorkspace/${groupId.raw}")
            .body<ApiChallengeWorkspace>()
    }

    suspend fun getChallenge(challengeId: String): Either<ApiChallenge, Throwable> = outcome {
        client
            .get("challenges/$challengeId")
            .body<ApiChallenge>()
    }

    suspend fun getChallengeRanking(challengeId: String): Either<ApiChallengeRanking, Throwable> = outcome {
        client
            .get("challenges/$challengeId/ranking")
            .body<ApiChallengeRanking>()
    }

    suspend fun getChallengeRanking(challengeId: String, questionId: String): Either<ApiChallengeRanking, Throwable> = outcome {
        client
            .get("challenges/$challengeId/ranking/$questionId")
            .body<ApiChallengeRanking>()
    }

    suspend fun getChallengeAttemptId(challengeId: String): Either<String?, Throwable> = outcome {
        client
            .get("challenges/$challengeId/attempt")
            .body<JsonPrimitive>().contentOrNull
    }

    // Wraps the block's result in Success, or any thrown error in Failure.
    private inline fun <T> outcome(block: () -> T): Either<T, Throwable> =
        try {
            // Because outcome is inline, the block may call suspending client functions even
            // though its parameter type is not suspend.
            Success(block())
        } catch (e: Throwable) {
            Failure(e)
        }
}
