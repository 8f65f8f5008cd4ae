// Stand-in for the app's backend, player area: the signed-in user's progress on courses, from the
// attempts the user made (the best one counts); attempts started, played and closed (the answers
// posted are checked against each question's solution, kept apart from what the app reads, and the
// result at close is the share of right answers against the course's minimum score); the course
// elements (sheets, questions) and their corrections; the reactions users give to a course or an
// element (one of each kind per user), stored and read back by kind with the users who gave them.
package standin.backend

import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

fun Routes.playerHandlers() {
    post("courses/widgets") {
        val attempts = attemptsOf(userId!!)
        Response.ok(JsonObject(request.json.strings("ids").associateWith { courseId ->
            val best = attempts.filter { it.string("course") == courseId }.maxOfOrNull { it.int("progress") ?: 0 }
            buildJsonObject { if (best != null) put("userCourseProgress", buildJsonObject { put("open", best) }) }
        }))
    }
    post("attempts/start") {
        val courseId = request.json.string("course") ?: ""
        state.find("courses", courseId) ?: return@post Response.error(404, "course not found")
        val id = "at-" + UUID.randomUUID()
        state.put("attempts", buildJsonObject {
            put("_id", id); put("author", userId); put("course", courseId); put("progress", 0)
            put("modifiedAt", now()); put("completedAt", JsonNull)
            put("contextKey", request.json["contextKey"] ?: buildJsonObject { put("type", "free") })
            request.json.string("challengeId")?.let { put("challengeId", it) }
        })
        Response.ok(buildJsonObject { put("_id", id) })
    }
    get("attempts/{attemptId}") {
        val attempt = ownAttempt() ?: tutoredAttempt() ?: return@get Response.error(404, "attempt not found")
        val course = state.find("courses", attempt.string("course") ?: "") ?: return@get Response.error(404, "course not found")
        Response.ok(JsonObject(buildJsonObject {
            put("contextKey", buildJsonObject { put("type", "free") })
            put("options", optionsOf(course))
            put("subsetElements", course["elements"] ?: JsonArray(emptyList()))
            put("slcMediaId", course["slcMediaId"] ?: JsonNull)
            put("responses", JsonArray(emptyList()))
        } + attempt))
    }
    put("attempts/{attemptId}") {
        val attempt = ownAttempt() ?: return@put Response.error(404, "attempt not found")
        val elements = elementsOf(attempt)
        val index = elements.indexOfFirst { it.string("_id") == request.json.string("lastPlayedElement") }
        // The progress grows with the elements reached, as the app counts it.
        val progress = maxOf(attempt.int("progress") ?: 0, if (elements.isEmpty()) 100 else 100 * maxOf(index, 0) / elements.size)
        state.put("attempts", attempt.with("lastPlayedElement" to request.json["lastPlayedElement"]!!, "progress" to JsonPrimitive(progress), "modifiedAt" to JsonPrimitive(now())))
        Response.ok(buildJsonObject { put("progress", progress) })
    }
    put("attempts/close/{attemptId}") {
        val attempt = ownAttempt() ?: return@put Response.error(404, "attempt not found")
        if (request.json["finished"]?.jsonPrimitive?.booleanOrNull != true) return@put Response.ok(buildJsonObject { })
        val course = state.find("courses", attempt.string("course") ?: "")!!
        val questions = elementsOf(attempt).filter { it.string("collection") == "questions" }.mapNotNull { it.string("_id") }
        val responses = (attempt["responses"] as? JsonArray).orEmpty().map { it.jsonObject }.filter { it.string("question") in questions }
        val right = responses.count { it["success"]?.jsonPrimitive?.booleanOrNull == true }
        val pending = responses.count { it["success"] == null || it["success"] is JsonNull }
        val minScore = optionsOf(course)["minScore"]?.jsonPrimitive?.content?.toDouble() ?: 0.0
        val result = when {
            questions.isEmpty() || right * 100.0 / questions.size >= minScore -> "success"
            (right + pending) * 100.0 / questions.size >= minScore -> "wait"
            else -> "retry"
        }
        state.put("attempts", attempt.with("result" to JsonPrimitive(result), "progress" to JsonPrimitive(100), "completedAt" to JsonPrimitive(now()), "score" to JsonPrimitive(if (questions.isEmpty()) 100 else right * 100 / questions.size)))
        Response.ok(buildJsonObject { put("result", result) })
    }
    post("chrono/heartbeat/{attemptId}") {
        ownAttempt() ?: return@post Response.error(404, "attempt not found")
        Response.ok(buildJsonObject { put("globalTime", 0); put("hash", UUID.randomUUID().toString()) })
    }
    get("attempts/{attemptId}/report/nextSteps") {
        ownAttempt() ?: return@get Response.error(404, "attempt not found")
        Response.ok(buildJsonObject { put("trainings", JsonArray(emptyList())) })
    }
    get("sheets/{sheetId}") {
        state.find("sheets", params.getValue("sheetId"))?.let(Response::ok) ?: Response.error(404, "sheet not found")
    }
    get("questions/{questionId}") {
        state.find("questions", params.getValue("questionId"))?.let { Response.ok(JsonObject(it - "solution")) }
            ?: Response.error(404, "question not found")
    }
    get("questions/{questionId}/correction") {
        state.find("questions", params.getValue("questionId"))?.let { Response.ok(it["solution"] ?: buildJsonObject { }) }
            ?: Response.error(404, "question not found")
    }
    post("questions/{questionId}/response") {
        val question = state.find("questions", params.getValue("questionId")) ?: return@post Response.error(404, "question not found")
        val attempt = state.find("attempts", request.json.string("attempt") ?: "")?.takeIf { it.string("author") == userId }
            ?: return@post Response.error(404, "attempt not found")
        val responses = (attempt["responses"] as? JsonArray).orEmpty().map { it.jsonObject }
        if (responses.any { it.string("question") == question.string("_id") }) return@post Response.error(400, "alreadyAnsweredQuestion")
        val solution = question["solution"]?.jsonObject ?: buildJsonObject { }
        val success = isRight(question.string("qtype"), request.json["self"], solution)
        state.put("attempts", attempt.with("responses" to JsonArray(responses + buildJsonObject {
            put("_id", "re-" + UUID.randomUUID()); put("qtype", question.string("qtype")); put("question", question.string("_id"))
            put("success", success); put("self", request.json["self"] ?: JsonNull)
        })))
        Response.ok(JsonObject(solution + ("success" to JsonPrimitive(success))))
    }
    get("reactions/{collection}/{targetId}/usersByReactionType") {
        val given = reactionsOn(params.getValue("collection"), params.getValue("targetId"))
        Response.ok(JsonObject(given.groupBy { it.string("type")!! }.mapValues { (_, reactions) ->
            JsonArray(reactions.map { reaction -> buildJsonObject { put("_id", reaction.string("author")); put("name", state.find("users", reaction.string("author")!!)?.string("name")) } })
        }))
    }
    post("reactions/{collection}/{targetId}/{reaction}") {
        val (collection, targetId, type) = listOf("collection", "targetId", "reaction").map(params::getValue)
        if (reactionsOn(collection, targetId).none { it.string("author") == userId && it.string("type") == type }) {
            val targetAuthor = state.find(collection, targetId)?.string("author")
            state.put("reactions", buildJsonObject {
                put("_id", "rx-" + UUID.randomUUID()); put("author", userId); put("type", type); put("targetAuthor", targetAuthor)
                put("positive", type in listOf("like", "learned", "useful"))
                put("target", buildJsonObject { put("_id", targetId); put("collection", collection) })
                request.json.string("course")?.let { put("course", it) }
            })
        }
        Response.ok(buildJsonObject { })
    }
    delete("reactions/{collection}/{targetId}/{reaction}") {
        reactionsOn(params.getValue("collection"), params.getValue("targetId"))
            .filter { it.string("author") == userId && it.string("type") == params.getValue("reaction") }
            .forEach { state.put("reactions", it.with("removed" to JsonPrimitive(true))) }
        Response.ok(buildJsonObject { })
    }
}

/** The reactions given to a target and not taken back. */
private fun Call.reactionsOn(collection: String, targetId: String): List<JsonObject> = state.all("reactions").filter {
    val target = it["target"] as? JsonObject
    target?.string("_id") == targetId && target.string("collection") == collection && it["removed"] != JsonPrimitive(true)
}

fun Call.attemptsOf(learnerId: String): List<JsonObject> = state.all("attempts").filter { it.string("author") == learnerId }

private fun Call.ownAttempt(): JsonObject? = state.find("attempts", params.getValue("attemptId"))?.takeIf { it.string("author") == userId }

private fun Call.elementsOf(attempt: JsonObject): List<JsonObject> =
    (state.find("courses", attempt.string("course") ?: "")?.get("elements") as? JsonArray).orEmpty().map { it.jsonObject }

/** The attempt options a course sets (its "attemptOptions"), corrections shown on answer by default. */
private fun optionsOf(course: JsonObject): JsonObject =
    JsonObject(buildJsonObject { put("showCorrection", "onAnswer"); put("showForum", "never"); put("minScore", 0) } + (course["attemptOptions"] as? JsonObject).orEmpty())

private fun now() = Instant.now().toString()

/** Whether the answer matches the solution; null for the kinds a person corrects (open, video, screencast). */
private fun isRight(qtype: String?, self: kotlinx.serialization.json.JsonElement?, solution: JsonObject): Boolean? {
    self ?: return false
    fun ints(element: kotlinx.serialization.json.JsonElement?) = (element as? JsonArray).orEmpty().map { if (it is JsonObject) it["index"]!!.jsonPrimitive.int else it.jsonPrimitive.int }
    return when (qtype) {
        "questionTF" -> self.jsonPrimitive.boolean == solution["answer"]?.jsonPrimitive?.boolean
        "questionMC", "questionSingleSelection" -> ints(self).sorted() == ints(solution["answers"]).sorted()
        "questionOrder", "questionLinker" -> ints(self) == ints(solution["list"])
        "questionGap" -> {
            val gaps = (solution["gaps"] as? JsonArray).orEmpty().map { it.jsonObject }
            val given = self.jsonArray.map { it.jsonPrimitive.content.trim().lowercase() }
            given.size == gaps.size && given.zip(gaps).all { (answer, gap) ->
                answer in (listOfNotNull(gap.string("text")) + gap.strings("alternativeSolutions")).map { it.trim().lowercase() }
            }
        }
        "questionArea" -> {
            val x = self.jsonObject["x"]!!.jsonPrimitive.float
            val y = self.jsonObject["y"]!!.jsonPrimitive.float
            (solution["areas"] as? JsonArray).orEmpty().map { it.jsonObject }.any { rect ->
                val (left, top) = rect["x"]!!.jsonPrimitive.float to rect["y"]!!.jsonPrimitive.float
                x in left..left + rect["width"]!!.jsonPrimitive.float && y in top..top + rect["height"]!!.jsonPrimitive.float
            }
        }
        else -> null
    }
}
