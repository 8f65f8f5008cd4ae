// Stand-in for the app's backend, challenges area: the signed-in user's challenges workspace, from
// the stored challenges (data/challenges.json): pending (the user takes part and has not played
// it), completed (played or finished), and created by the user; a challenge and its ranking (the
// challengers ordered by the scores stored on it); the groups the user can create a challenge in
// (the user's groups, those of the selected groups' company when some are selected), the courses
// with questions offered to those groups, and the creation of a challenge (the group's users are
// its challengers).
package standin.backend

import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

fun Routes.challengeHandlers() {
    get("challenges/workspace") {
        val userId = userId!!
        val challenges = state.all("challenges")
        fun ids(filter: (JsonObject) -> Boolean) = JsonArray(challenges.filter(filter).map { JsonPrimitive(it.string("_id")) })
        fun played(it: JsonObject) = it["isFinished"] == JsonPrimitive(true) || scoresOf(it).containsKey(userId)
        Response.ok(buildJsonObject {
            put("pendingChallenges", ids { userId in it.strings("challengerIds") && !played(it) })
            put("completedChallenges", ids { userId in it.strings("challengerIds") && played(it) })
            put("createdChallenges", ids { it.string("creatorId") == userId })
        })
    }
    get("challenges/creation/groups") {
        val groups = user.strings("groups").mapNotNull { state.find("groups", it) }
        val companies = request.query["groups[]"]?.let { state.find("groups", it) }?.let { listOf(it.string("company")) }
        Response.ok(JsonArray(groups.filter { companies == null || it.string("company") in companies }.map { JsonPrimitive(it.string("_id")) }))
    }
    get("challenges/creation/courses") {
        // A course offered to a group or to its parent, with at least one question.
        val groups = listOfNotNull(request.query["groups[]"]).mapNotNull { state.find("groups", it) }
            .flatMap { listOfNotNull(it.string("_id"), it.string("parent")) }
        Response.ok(JsonArray(state.all("courses")
            .filter { course -> course.strings("catalogGroups").any { it in groups } }
            .filter { course -> (course["elements"] as? JsonArray).orEmpty().any { it.jsonObject.string("collection") == "questions" } }
            .map { JsonPrimitive(it.string("_id")) }))
    }
    post("challenges") {
        val body = request.json
        val group = state.find("groups", body.strings("groupIds").first())
            ?: return@post Response.error(404, "group not found")
        val challenge = buildJsonObject {
            put("_id", "ch-" + UUID.randomUUID())
            put("courseId", body.string("courseId"))
            put("creatorId", userId)
            put("groupId", group.string("_id"))
            put("isFinished", false)
            put("endDate", body.string("endDate")!!.substringBefore('T') + "T23:59:59.000Z")
            put("challengerIds", JsonArray((listOf(userId!!) + group.strings("users")).distinct().map(::JsonPrimitive)))
            put("scores", buildJsonObject {})
        }
        state.put("challenges", challenge)
        Response.ok(challenge)
    }
    get("challenges/{challengeId}") {
        state.find("challenges", params.getValue("challengeId"))?.let(Response::ok)
            ?: Response.error(404, "challenge not found")
    }
    get("challenges/{challengeId}/ranking") {
        val challenge = state.find("challenges", params.getValue("challengeId"))
            ?: return@get Response.error(404, "challenge not found")
        Response.ok(ranking(challenge))
    }
}

private fun scoresOf(challenge: JsonObject): Map<String, Int> =
    (challenge["scores"] as? JsonObject).orEmpty().mapValues { (it.value as JsonPrimitive).content.toInt() }

/** Every challenger, the best score first; those who have not played yet last, with no score. */
private fun ranking(challenge: JsonObject): JsonObject {
    val scores = scoresOf(challenge)
    val ordered = challenge.strings("challengerIds").sortedByDescending { scores[it] ?: -1 }
    return buildJsonObject {
        put("challengeId", challenge.string("_id"))
        put("ranks", JsonArray(ordered.mapIndexed { index, challengerId ->
            buildJsonObject {
                put("challengerId", challengerId)
                put("rank", index + 1)
                put("score", scores[challengerId] ?: 0)
                put("progress", if (challengerId in scores) 100 else 0)
            }
        }))
    }
}
