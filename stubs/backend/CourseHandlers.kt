// Stand-in for the app's backend, course area: courses and paths as stored, and the signed-in
// user's tracking of a path, worked out from the user's attempts on the path's courses; a course's
// context for the user (the user's latest attempt on it), its options, its statistics over every
// user's attempts and whether it can be taken offline; a path's sessions for the user's groups.
package standin.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

fun Routes.courseHandlers() {
    get("courses/{courseId}") {
        state.find("courses", params.getValue("courseId"))?.let(Response::ok)
            ?: Response.error(404, "course not found")
    }
    get("paths/{pathId}") {
        state.find("paths", params.getValue("pathId"))?.let(Response::ok)
            ?: Response.error(404, "path not found")
    }
    post("paths/{pathId}/tracking/{userId}") {
        val path = state.find("paths", params.getValue("pathId"))
            ?: return@post Response.error(404, "path not found")
        val learnerId = params.getValue("userId")
        val attempts = attemptsOf(learnerId)
        val steps = (path["steps"] as? JsonArray).orEmpty().map { it.jsonObject }.map { step ->
            val tried = attempts.filter { it.string("course") == step.string("courseId") }
            val progress = tried.maxOfOrNull { it.int("progress") ?: 0 }
            val started = tried.mapNotNull { it.string("modifiedAt") }.minOrNull()
            buildJsonObject {
                put("step", step)
                put("status", status(if (tried.any { it.string("completedAt") != null }) "completed" else "onTime"))
                put("progress", progress)
                put("score", JsonNull)
                put("startDate", started)
            }
        }
        val done = steps.count { it.getValue("status").jsonObject.string("type") == "completed" }
        Response.ok(buildJsonObject {
            put("pathId", path.string("_id"))
            put("learnerId", learnerId)
            put("status", status(if (steps.isNotEmpty() && done == steps.size) "completed" else "onTime"))
            put("enrolled", path in assignedPaths(learnerId))
            put("selfEnrolled", false)
            put("progress", if (steps.isEmpty()) 0 else steps.sumOf { it.int("progress") ?: 0 } / steps.size)
            put("steps", JsonArray(steps))
        })
    }
    get("paths/{pathId}/requirementsAndStepsAccessibility") {
        val path = state.find("paths", params.getValue("pathId"))
            ?: return@get Response.error(404, "path not found")
        val enrolled = path in assignedPaths()
        val completed = attemptsOf(userId!!).filter { it.string("completedAt") != null }.mapNotNull { it.string("course") }
        var blocked = false
        val steps = (path["steps"] as? JsonArray).orEmpty().map { it.jsonObject }.map { step ->
            // In a linear path a step opens once every earlier mandatory step is completed.
            val reason = when {
                !enrolled -> "not-enrolled"
                blocked -> "linearity"
                else -> null
            }
            if (path["linear"] == JsonPrimitive(true) && step["optional"] != JsonPrimitive(true) && step.string("courseId") !in completed) blocked = true
            buildJsonObject {
                put("step", step)
                put("accessible", reason == null)
                put("reason", reason)
            }
        }
        Response.ok(buildJsonObject { put("steps", JsonArray(steps)) })
    }
    get("attempts/course/{courseId}") {
        val latest = attemptsOf(userId!!).filter { it.string("course") == params.getValue("courseId") }.maxByOrNull { it.string("modifiedAt").orEmpty() }
        val pathSessionId = request.query["pathSessionId"]
        val session = pathSessionId?.let { state.find("pathSessions", it) }
        val path = session?.string("pathId")?.let { state.find("paths", it) }
        Response.ok(buildJsonObject {
            put("contextKey", buildJsonObject { put("type", if (session != null) "path" else "free") })
            // The attempt still open on the course, which the player resumes.
            put("freeAttempt", attemptsOf(userId!!).lastOrNull { it.string("course") == params.getValue("courseId") && it.string("completedAt") == null }?.string("_id"))
            put("attempt", latest?.string("_id"))
            if (path != null) put("pathContext", buildJsonObject {
                put("pathId", path.string("_id")); put("linear", path["linear"] == JsonPrimitive(true))
                put("sessionId", pathSessionId); put("mandatoryReplay", path["mandatoryReplay"] == JsonPrimitive(true))
            })
        })
    }
    post("attempts/options") {
        val course = state.find("courses", request.json.string("courseId").orEmpty())
            ?: return@post Response.error(404, "course not found")
        val defaults = buildJsonObject { put("showCorrection", "onAnswer"); put("showForum", "never"); put("minScore", 0) }
        Response.ok(JsonObject(defaults + (course["options"] as? JsonObject).orEmpty() + (course["attemptOptions"] as? JsonObject).orEmpty()))
    }
    get("attempts/courses/{courseId}/latestCompletedAttemptId") {
        attemptsOf(userId!!).filter { it.string("course") == params.getValue("courseId") && it.string("completedAt") != null }
            .maxByOrNull { it.string("completedAt").orEmpty() }
            ?.let { Response.ok(buildJsonObject { put("attemptId", it.string("_id")) }) }
            ?: Response.error(404, "no completed attempt")
    }
    post("globalization/bestLangByPathId") {
        // The user's language where the path is translated into it, else the path's default one.
        Response.ok(buildJsonObject {
            put("bestLangByPathId", buildJsonObject {
                request.json.strings("pathIds").mapNotNull { state.find("paths", it) }.forEach { path ->
                    val langs = listOfNotNull(path.string("sourceLang")) + (path["translationsLangs"] as? JsonArray).orEmpty().mapNotNull { it.jsonObject.string("lang") }
                    put(path.string("_id")!!, user.string("lang")?.takeIf { it in langs } ?: path.string("defaultLang"))
                }
            })
        })
    }
    get("courses/{courseId}/stats") {
        val attempts = state.all("attempts").filter { it.string("course") == params.getValue("courseId") }
        val scores = attempts.filter { it.string("completedAt") != null }.mapNotNull { it.int("score") }
        val times = attempts.mapNotNull { it.int("time") }.sorted()
        Response.ok(buildJsonObject {
            put("success", if (scores.isEmpty()) null else scores.average())
            put("views", attempts.size)
            put("medianTime", if (times.isEmpty()) null else times[times.size / 2].toDouble())
        })
    }
    get("courses/{courseId}/canBeOffline") {
        val course = state.find("courses", params.getValue("courseId"))
            ?: return@get Response.error(404, "course not found")
        Response.ok(buildJsonObject {
            put("_id", course.string("_id"))
            put("canBeOffline", course["mobileFriendly"] == JsonPrimitive(true))
        })
    }
    get("paths/{pathId}/sessions/homepage") {
        val groups = user.strings("groups")
        val sessions = state.all("pathSessions").filter { it.string("pathId") == params.getValue("pathId") && it.string("groupId") in groups }
            .map { it.with("isEnrolled" to JsonPrimitive(userId in it.strings("users"))) }
        Response.ok(buildJsonObject {
            put("sessions", JsonArray(sessions))
            put("mostRelevantSession", sessions.firstOrNull { it["isEnrolled"] == JsonPrimitive(true) } ?: sessions.firstOrNull() ?: JsonNull)
        })
    }
    get("paths/{pathId}/sessions/mine") {
        val groups = user.strings("groups")
        Response.ok(JsonArray(state.all("pathSessions").filter { it.string("pathId") == params.getValue("pathId") && it.string("groupId") in groups }))
    }
}

private fun status(type: String) = buildJsonObject { put("type", type) }

/** The paths assigned to the user, directly or through one of the user's groups. */
fun Call.assignedPaths(learnerId: String = userId!!): List<JsonObject> {
    val learner = state.find("users", learnerId) ?: return emptyList()
    return state.all("paths").filter { path ->
        learnerId in path.strings("users") || path.strings("groups").any { it in learner.strings("groups") }
    }
}

fun JsonObject.stepCourseIds(): List<String> =
    (this["steps"] as? JsonArray).orEmpty().mapNotNull { it.jsonObject.string("courseId") }
