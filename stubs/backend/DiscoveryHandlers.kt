// Stand-in for the app's backend, discovery area: the signed-in user's workspace, i.e. the
// trainings started (courses with an attempt, assigned paths with an attempted course), the ones
// completed and the paths assigned to the user or to one of the user's groups; the discover page:
// its layout for the user's company and the trainings of the user's catalog (those opened to one
// of the user's groups): new ones not started yet (newest first), to resume, completed, most played.
package standin.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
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
    get("workspace/discover") {
        val groups = user.strings("groups")
        val catalog = (state.all("paths").map { it to "paths" } + state.all("courses").map { it to "courses" })
            .filter { (training, _) -> training.strings("catalogGroups").any { it in groups } }
        val attempts = attemptsOf(userId!!)
        fun played(training: JsonObject, collection: String, all: List<JsonObject>) =
            all.filter { if (collection == "courses") it.string("course") == training.string("_id") else it.string("course") in training.stepCourseIds() }
        fun ids(trainings: List<Pair<JsonObject, String>>) =
            JsonArray(trainings.map { (training, collection) -> buildJsonObject { put("_id", training.string("_id")); put("collection", collection) } })
        val everyone = state.all("attempts")
        Response.ok(buildJsonObject {
            put("newTrainings", ids(catalog.filter { (t, c) -> played(t, c, attempts).isEmpty() }.sortedByDescending { it.first.string("createdAt") }))
            put("trainingsToResume", ids(catalog.filter { (t, c) -> c == "courses" && played(t, c, attempts).let { it.isNotEmpty() && it.none { a -> a.string("completedAt") != null } } }))
            put("trainingsCompleted", ids(catalog.filter { (t, c) -> c == "courses" && played(t, c, attempts).any { it.string("completedAt") != null } }))
            put("mostViewed", ids(catalog.filter { (t, c) -> played(t, c, everyone).isNotEmpty() }.sortedByDescending { (t, c) -> played(t, c, everyone).size }))
        })
    }
    get("layoutConfigurations/homepage") {
        val company = user.strings("companies").first()
        state.all("layoutConfigurations").firstOrNull { it.string("company") == company && it.string("page") == "homepage" }
            ?.let { Response.ok(JsonObject(it - "_id" - "company" - "page")) }
            ?: Response.error(404, "no layout configuration")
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
