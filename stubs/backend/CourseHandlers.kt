// Stand-in for the app's backend, course area: courses and paths as stored, and the signed-in
// user's tracking of a path, worked out from the user's attempts on the path's courses.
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
