// Stand-in for the app's backend, program area: program sessions as stored, seen by the signed-in
// user (member, open user, a registration request already sent), their members, the user's status
// in a session (the module to take next and the user's attempts on the course modules, worked out
// from the user's attempts), the user's classroom slot of a classroom module, joining and leaving
// an open session, and registration requests, which are stored on the session.
package standin.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

fun Routes.programHandlers() {
    get("programSessions/{programId}") {
        session()?.let { Response.ok(it.seenBy(userId!!)) } ?: Response.error(404, "program session not found")
    }
    post("programSessions/widgets") {
        val ids = request.json["ids"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        Response.ok(JsonObject(ids.mapNotNull { id -> state.find("programSessions", id) }.associate { session ->
            session.string("_id")!! to JsonObject(session.filterKeys { it in WIDGET_KEYS })
        }))
    }
    get("programSessions/{programId}/users") {
        val session = session() ?: return@get Response.error(404, "program session not found")
        Response.ok(JsonArray((session.strings("members") + session.strings("openUsers")).distinct().map(::JsonPrimitive)))
    }
    get("programSessions/{programId}/status") {
        val session = session() ?: return@get Response.error(404, "program session not found")
        val attempts = attemptsOf(userId!!).sortedBy { it.string("modifiedAt") }
        val modules = session.modules()
        val latest = modules.mapIndexedNotNull { index, module ->
            attempts.lastOrNull { it.string("course") == module.string("course") }?.let { index to it }
        }.toMap()
        val done = modules.indices.filter { index -> modules[index].string("type") != "course" || latest[index]?.string("completedAt") != null }
        val current = modules.indices.firstOrNull { it !in done } ?: modules.lastIndex.coerceAtLeast(0)
        Response.ok(buildJsonObject {
            put("currentModule", current)
            put("currentAttempt", latest[current]?.string("_id"))
            put("waitCorrection", false)
            put("isCompleted", modules.isNotEmpty() && done.size == modules.size)
            put("userAttempts", JsonObject(latest.entries.associate { (index, attempt) ->
                index.toString() to buildJsonObject { put("_id", attempt.string("_id")); put("course", attempt.string("course")) }
            }))
        })
    }
    get("programSessions/{programId}/classrooms/{classroomId}/registeredSlot") {
        val session = session() ?: return@get Response.error(404, "program session not found")
        val slot = state.all("classroomSlots").firstOrNull {
            it.string("sessionId") == session.string("_id") && it.string("classroomId") == params.getValue("classroomId") && userId in it.strings("users")
        }
        Response.ok(slot?.with("programSession" to JsonPrimitive(session.string("_id")), "company" to session.getValue("company")) ?: JsonNull)
    }
    put("programSessions/{programId}/addToOpenUsers") {
        val session = session() ?: return@put Response.error(404, "program session not found")
        val limit = session.int("userLimit")
        val joined = userId in session.strings("openUsers") ||
            session.isOpenProgram() && (limit == null || session.strings("openUsers").size < limit)
        if (joined) state.put("programSessions", session.withIds("openUsers", session.strings("openUsers") + userId!!))
        Response.ok(buildJsonObject { put("isMember", userId in session.strings("members")); put("isOpenUser", joined) })
    }
    put("programSessions/{programId}/removeFromOpenUsers") {
        val session = session() ?: return@put Response.error(404, "program session not found")
        state.put("programSessions", session.withIds("openUsers", session.strings("openUsers") - userId!!))
        Response.ok(JsonObject(emptyMap()))
    }
    put("programSessions/{programId}/requestRegistration") {
        val session = session() ?: return@put Response.error(404, "program session not found")
        if (!session.isOpenProgram()) return@put Response.error(403, "program session not open to requests")
        val requests = session.requests().filter { it.string("user") != userId } + buildJsonObject {
            put("user", userId)
            put("message", request.json["message"] ?: JsonNull)
            put("createdAt", java.time.Instant.now().toString())
        }
        state.put("programSessions", session.with("registrationRequests" to JsonArray(requests)))
        Response.ok(JsonObject(emptyMap()))
    }
    put("programSessions/{programId}/cancelRequestRegistration") {
        val session = session() ?: return@put Response.error(404, "program session not found")
        state.put("programSessions", session.with("registrationRequests" to JsonArray(session.requests().filter { it.string("user") != userId })))
        Response.ok(JsonObject(emptyMap()))
    }
}

private val WIDGET_KEYS = setOf("_id", "name", "author", "programDuration", "programDurationType", "description")

private fun Call.session(): JsonObject? = state.find("programSessions", params.getValue("programId"))

private fun JsonObject.modules(): List<JsonObject> = (this["modules"] as? JsonArray).orEmpty().map { it.jsonObject }

private fun JsonObject.requests(): List<JsonObject> = (this["registrationRequests"] as? JsonArray).orEmpty().map { it.jsonObject }

private fun JsonObject.isOpenProgram(): Boolean = (this["isOpenProgram"] as? JsonPrimitive)?.content == "true"

private fun JsonObject.withIds(key: String, ids: List<String>): JsonObject = this.with(key to JsonArray(ids.distinct().map(::JsonPrimitive)))

/** The session in the app's ApiProgram shape, as the user sees it. */
private fun JsonObject.seenBy(userId: String): JsonObject {
    val fields: Map<String, JsonElement> = this - "members" - "openUsers" - "registrationRequests"
    return JsonObject(fields).with(
        "isMember" to JsonPrimitive(userId in strings("members")),
        "isOpenUser" to JsonPrimitive(userId in strings("openUsers")),
        "nbOpenUsers" to JsonPrimitive(strings("openUsers").size),
        "hasAlreadySentARequest" to JsonPrimitive(requests().any { it.string("user") == userId }),
    )
}
