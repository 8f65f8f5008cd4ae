// Stand-in for the app's backend, profile area: a user's achievements, each seeded kind's tiers
// (data/achievements.json) against the user's count of that kind: courses played (from attempts),
// replies and reactions given, replies and positive reactions received on the user's own content;
// the custom links of the user's groups (data/externalLinks.json).
package standin.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun Routes.profileHandlers() {
    get("customlinks/customuserlinks") {
        Response.ok(JsonArray(state.all("externalLinks").filter { it.string("group") in user.strings("groups") }))
    }
    get("achievements/userPaths/{userId}") {
        val learnerId = params.getValue("userId")
        val scores = mapOf(
            "coursesPlayed" to attemptsOf(learnerId).mapNotNull { it.string("course") }.distinct().size,
            "repliesGiven" to state.all("replies").count { it.string("author") == learnerId },
            "reactionsGiven" to state.all("reactions").count { it.string("author") == learnerId },
            "repliesOnOwnActivitiesGiven" to state.all("replies").count { it.string("targetAuthor") == learnerId },
            "positiveReactionsOnOwnContent" to state.all("reactions").count { it.string("targetAuthor") == learnerId && it["positive"] == JsonPrimitive(true) },
        )
        val kinds = state.all("achievements").groupBy { it.string("side")!! }
        Response.ok(JsonObject(kinds.mapValues { (_, side) ->
            JsonObject(side.associate { kind -> kind.string("_id")!! to tiers(kind, scores[kind.string("_id")] ?: 0) })
        }))
    }
}

/** The kind's tiers: earned up to the score, the first one above it next. */
private fun tiers(kind: JsonObject, score: Int): JsonArray {
    val targets = kind.strings("targetScores").map { it.toInt() }
    val next = targets.firstOrNull { it > score }
    return JsonArray(targets.map { target ->
        buildJsonObject {
            put("targetScore", target)
            put("isEarned", score >= target)
            put("isNext", target == next)
            put("score", score)
        }
    })
}
