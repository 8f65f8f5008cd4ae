// Stand-in for the app's backend, discovery area: the signed-in user's workspace, i.e. the
// trainings started (courses with an attempt, assigned paths with an attempted course), the ones
// completed and the paths assigned to the user or to one of the user's groups.
package standin.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun Routes.discoveryHandlers() {
    get("workspace/started") {
        val attempts = attemptsOf(userId!!)
        val courses = attempts.mapNotNull { it.string("course") }.distinct()
        val paths = assignedPaths().filter { path -> path.stepCourseIds().any { it in courses } }
        Response.ok(trainingIds(courses, paths.mapNotNull { it.string("_id") }))
    }
    get("workspace/completed") {
        val attempts = attemptsOf(userId!!)
        val completed = attempts.filter { it.string("completedAt") != null }.mapNotNull { it.string("course") }.distinct()
        val paths = assignedPaths().filter { path -> path.stepCourseIds().let { it.isNotEmpty() && completed.containsAll(it) } }
        Response.ok(trainingIds(completed, paths.mapNotNull { it.string("_id") }))
    }
    get("workspace/assignedPaths") {
        Response.ok(JsonArray(assignedPaths().map { JsonPrimitive(it.string("_id")) }))
    }
}

/** Ids in the shape of the app's ApiTrainingId: {_id, collection}. */
private fun trainingIds(courseIds: List<String>, pathIds: List<String>) = JsonArray(
    courseIds.map { buildJsonObject { put("_id", it); put("collection", "courses") } } +
        pathIds.map { buildJsonObject { put("_id", it); put("collection", "paths") } },
)
