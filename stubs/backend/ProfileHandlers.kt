// Stand-in for the app's backend, profile area: a user's achievements, each seeded kind's tiers
// (data/achievements.json) against the user's count of that kind: courses played (from attempts),
// replies and reactions given, replies and positive reactions received on the user's own content;
// the custom links of the user's groups (data/externalLinks.json) and the user's certifications
// (data/certifications.json); a manager's team (the subordinates the user record lists), the
// team's path stats from their attempts on the paths' courses, and the reminders sent to them.
package standin.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun Routes.profileHandlers() {
    get("stats/subordinates/teamWithSubordinateIds/{userId}") {
        // The manager's team, each member with the member's own subordinates.
        val team = state.find("users", params.getValue("userId"))?.strings("subordinates").orEmpty()
        Response.ok(JsonArray(team.map { member ->
            buildJsonObject {
                put("_id", member)
                put("subordinateIds", JsonArray(state.find("users", member)?.strings("subordinates").orEmpty().map(::JsonPrimitive)))
            }
        }))
    }
    post("stats/subordinates/trainingStats") {
        val team = state.find("users", request.json.string("managerId")!!)?.strings("subordinates").orEmpty()
        val progress = { learnerId: String, path: JsonObject ->
            path.stepCourseIds().map { course -> attemptsOf(learnerId).filter { it.string("course") == course }.maxOfOrNull { it.int("progress") ?: 0 } ?: 0 }.average().toInt()
        }
        // Every training here is assigned (none self-enrolled): the enrollment filter keeps them for "all" and "assigned".
        val enrolledPaths = { learnerId: String -> if (request.json.string("enrollmentType") == "selfEnrolled") emptyList() else assignedPaths(learnerId) }
        val paths = team.flatMap { enrolledPaths(it) }.distinctBy { it.string("_id") }
        val users = team.mapNotNull { state.find("users", it) }.map { learner ->
            val trainings = enrolledPaths(learner.string("_id")!!).map { path ->
                buildJsonObject { put("_id", path.string("_id")); put("completionRate", progress(learner.string("_id")!!, path)); put("score", null as Int?); put("selfEnrolled", false) }
            }
            buildJsonObject {
                put("_id", learner.string("_id")); put("name", learner.string("name")); put("firstName", learner.string("firstName"))
                put("overallCompletion", trainings.map { it.int("completionRate")!! }.average().takeIf { !it.isNaN() }?.toFloat())
                put("overallScore", null as Float?)
                put("trainings", JsonArray(trainings))
            }
        }
        val trainings = paths.map { path ->
            val learners = team.filter { learner -> enrolledPaths(learner).any { it.string("_id") == path.string("_id") } }
            buildJsonObject {
                put("_id", path.string("_id")); put("name", path.string("name")); put("type", "path")
                put("completionRate", learners.map { progress(it, path) }.average().toInt()); put("score", null as Int?)
                put("learnersCount", learners.size); put("learnerIds", JsonArray(learners.map(::JsonPrimitive)))
            }
        }
        Response.ok(buildJsonObject {
            put("aggregatedStats", buildJsonObject {
                put("completionRate", trainings.map { it.int("completionRate")!! }.average().takeIf { !it.isNaN() }?.toFloat())
                put("participationRate", null as Float?); put("score", null as Float?); put("trainingsCount", trainings.size)
            })
            put("trainingsStats", JsonArray(trainings))
            put("usersStats", JsonArray(users))
        })
    }
    post("stats/subordinates/paths/{pathId}") {
        val path = state.find("paths", params.getValue("pathId")) ?: return@post Response.error(404, "path not found")
        val team = user.strings("subordinates").filter { learner -> assignedPaths(learner).any { it.string("_id") == path.string("_id") } }
        Response.ok(JsonArray(team.map { learner ->
            val progress = path.stepCourseIds().map { course -> attemptsOf(learner).filter { it.string("course") == course }.maxOfOrNull { it.int("progress") ?: 0 } ?: 0 }.average().toInt()
            buildJsonObject {
                put("learnerId", learner); put("progress", progress); put("score", null as Int?); put("timeSpent", 0)
                put("detailedStatus", buildJsonObject { put("type", if (progress == 0) "notYetStarted" else if (progress == 100) "completed" else "onTime") })
            }
        }))
    }
    post("stats/reminders/mail") {
        state.put("reminders", request.json.with("_id" to JsonPrimitive(java.util.UUID.randomUUID().toString()), "from" to JsonPrimitive(userId)))
        Response.ok(buildJsonObject {})
    }
    get("customlinks/customuserlinks") {
        Response.ok(JsonArray(state.all("externalLinks").filter { it.string("group") in user.strings("groups") }))
    }
    get("stats/users/certificationsStats/{userId}") {
        Response.ok(JsonArray(state.all("certifications").filter { it.string("userId") == params.getValue("userId") }))
    }
    get("certification/{uid}/json") {
        state.all("certifications").firstOrNull { it.string("uid") == params.getValue("uid") }?.let(Response::ok)
            ?: Response.error(404, "certification not found")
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
