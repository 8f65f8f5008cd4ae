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
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
            // Links to this server's pages name it at the port it listens on.
            ?.let { Response(200, JsonObject(it - "_id" - "company" - "page").toString().replace(":8444/", ":${StandInBackend.port}/")) }
            ?: Response.error(404, "no layout configuration")
    }
    get("workspace/assignedPaths") {
        Response.ok(JsonArray(assignedPaths().map { JsonPrimitive(it.string("_id")) }))
    }
    post("search/courses") { searchResults(searchTrainings("courses")) { JsonObject(emptyMap()) } }
    post("search/paths") { searchResults(searchTrainings("paths")) { JsonObject(emptyMap()) } }
    post("search/activities") {
        val courses = searchTrainings("courses", matchWords = false)
        val kinds = mapOf("sheets" to "sheet", "questions" to "question", "medias" to "media", "polls" to "poll")
        val activities = courses.flatMap { course ->
            (course["elements"] as? JsonArray).orEmpty().map { it.jsonObject.with("course" to JsonPrimitive(course.string("_id"))) }
        }.filter { element -> element.string("name").matches(request.json.string("query")) }
            .filter { element -> filter("activityType")?.contains(kinds[element.string("collection")]) ?: true }
        searchResults(activities) { element ->
            element.with("type" to buildJsonObject { put("raw", kinds[element.string("collection")]) }, "course_id" to raw(element.string("course")))
        }
    }
    get("search/dynamicFilters") {
        val found = searchTrainings("courses", query = request.query["query"].orEmpty()) + searchTrainings("paths", query = request.query["query"].orEmpty())
        val langs = found.mapNotNull { it.string("sourceLang") }.distinct().sorted()
        Response.ok(buildJsonObject {
            put("lang", JsonArray(langs.map { lang -> buildJsonObject { put("value", lang); put("label", java.util.Locale(lang).getDisplayLanguage(java.util.Locale.ENGLISH)) } }))
        })
    }
}

/** Whether the text holds the query (any case); an empty query matches all. */
private fun String?.matches(query: String?) = query.isNullOrBlank() || orEmpty().contains(query.trim(), ignoreCase = true)

/** The values the posted search query filters the key by, or null when it does not. */
private fun Call.filter(key: String): List<String>? =
    (request.json["filters"] as? JsonObject)?.get(key)?.jsonArray?.map { it.jsonPrimitive.content }

/**
 * The catalog's trainings of the collection (those open to one of the user's groups, and the paths
 * assigned to the user) that the posted query's words, group, language and completion filters keep,
 * in the order its sort asks.
 */
private fun Call.searchTrainings(collection: String, matchWords: Boolean = true, query: String? = request.json.string("query")): List<JsonObject> {
    val groups = user.strings("groups")
    val attempts = attemptsOf(userId!!)
    fun status(training: JsonObject): String {
        val courseIds = if (collection == "courses") listOf(training.string("_id")) else training.stepCourseIds()
        val tried = attempts.filter { it.string("course") in courseIds }
        return when {
            tried.isEmpty() -> "notStarted"
            tried.any { it.string("completedAt") != null } -> "completed"
            else -> "ongoing"
        }
    }
    val visible = state.all(collection).filter { training ->
        training.strings("catalogGroups").any { it in groups } || (collection == "paths" && training in assignedPaths())
    }
    val found = visible
        .filter { !matchWords || it.string("name").matches(query) || it.string("description").matches(query) }
        .filter { training -> filter("group")?.let { training.strings("catalogGroups").any(it::contains) } ?: true }
        .filter { training -> filter("lang")?.contains(training.string("sourceLang")) ?: true }
        .filter { training -> filter("completionStatus")?.contains(status(training)) ?: true }
        .filter { training -> filter("providerSource")?.contains(if (training.string("type") == "external") "external" else "internal") ?: true }
    val sort = request.json["sort"] as? JsonObject
    val sorted = when (sort?.string("field")) {
        "name" -> found.sortedBy { it.string("name").orEmpty().lowercase() }
        "created_at" -> found.sortedBy { it.string("createdAt") }
        else -> found
    }
    return if (sort?.string("order") == "desc") sorted.reversed() else sorted
}

/** One page of results in the search engine's shape: each field wrapped as {"raw": value}. */
private fun Call.searchResults(found: List<JsonObject>, extra: (JsonObject) -> JsonObject): Response {
    val page = request.json["page"] as? JsonObject
    val size = page?.int("size") ?: 25
    val current = page?.int("current") ?: 1
    return Response.ok(buildJsonObject {
        put("results", JsonArray(found.drop((current - 1) * size).take(size).map { item ->
            JsonObject(extra(item) + mapOf("original_id" to raw(item.string("_id")), "name" to raw(item.string("name"))))
        }))
        put("meta", buildJsonObject { put("page", buildJsonObject { put("total_results", found.size) }) })
    })
}

private fun raw(value: String?) = buildJsonObject { put("raw", value) }

/** Ids in the shape of the app's ApiTrainingId: {_id, collection}. */
private fun trainingIds(courseIds: List<String>, pathIds: List<String>) = JsonArray(
    courseIds.map { buildJsonObject { put("_id", it); put("collection", "courses") } } +
        pathIds.map { buildJsonObject { put("_id", it); put("collection", "paths") } },
)
