// Stand-in for the app's backend, player area: the signed-in user's progress on courses, from the
// attempts the user made (the best one counts).
package standin.backend

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun Routes.playerHandlers() {
    post("courses/widgets") {
        val attempts = attemptsOf(userId!!)
        Response.ok(JsonObject(request.json.strings("ids").associateWith { courseId ->
            val best = attempts.filter { it.string("course") == courseId }.maxOfOrNull { it.int("progress") ?: 0 }
            buildJsonObject { if (best != null) put("userCourseProgress", buildJsonObject { put("open", best) }) }
        }))
    }
}

fun Call.attemptsOf(learnerId: String): List<JsonObject> = state.all("attempts").filter { it.string("author") == learnerId }
