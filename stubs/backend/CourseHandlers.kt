// Stand-in for the app's backend, course area: courses and paths as stored, and the signed-in
// user's tracking of a path, worked out from the user's attempts on the path's courses; a course's
// context for the user (the user's latest attempt on it), its options, its statistics over every
// user's attempts and whether it can be taken offline; a path's sessions for the user's groups,
// self-enrolment and enrolment requests; classroom slots (registration, switching, answers to the
// invitation) and their attendance sheets, where a learner checks in with the sheet's code and a
// slot's trainer checks in a learner of the slot with the learner's signature (the My classrooms
// plugin page); the plugin pages themselves (data/plugins).
package standin.backend

import java.io.File
import java.util.Base64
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
            put("sessionId", state.all("pathSessions").firstOrNull { it.string("pathId") == path.string("_id") && learnerId in it.strings("users") }?.string("_id"))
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
            put("contextKey", buildJsonObject { put("type", if (session != null) "path" else "free"); if (session != null) put("_id", pathSessionId) })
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
            // A catalog session the user has not joined is offered, not the user's own.
            put("mostRelevantSession", sessions.firstOrNull { it["isEnrolled"] == JsonPrimitive(true) } ?: sessions.firstOrNull { it["isInCatalog"] != JsonPrimitive(true) } ?: JsonNull)
        })
    }
    get("paths/{pathId}/sessions/mine") {
        val groups = user.strings("groups")
        Response.ok(JsonArray(state.all("pathSessions").filter { it.string("pathId") == params.getValue("pathId") && it.string("groupId") in groups }))
    }
    get("paths/{pathId}/sessions/catalog/mine") {
        val groups = user.strings("groups")
        Response.ok(JsonArray(state.all("pathSessions").filter { it.string("pathId") == params.getValue("pathId") && it.string("groupId") in groups && it["isInCatalog"] == JsonPrimitive(true) }
            .map { it.with("isEnrolled" to JsonPrimitive(userId in it.strings("users"))) }))
    }
    put("paths/sessions/{sessionId}/self-enroll") {
        val session = state.find("pathSessions", params.getValue("sessionId")) ?: return@put Response.error(404, "session not found")
        state.put("pathSessions", session.with("users" to JsonArray((session.strings("users") + userId!!).distinct().map(::JsonPrimitive)), "lang" to JsonPrimitive(request.json.string("lang"))))
        Response.ok(buildJsonObject { put("_id", session.string("_id")) })
    }
    post("paths/sessions/{sessionId}/requestEnrollment") {
        val session = state.find("pathSessions", params.getValue("sessionId")) ?: return@post Response.error(404, "session not found")
        // The request waits for a manager; the slots the user chose (plugin) are kept with it.
        state.put("enrollmentRequests", buildJsonObject {
            put("_id", "${session.string("_id")}-$userId"); put("sessionId", session.string("_id")); put("userId", userId)
            put("selectedClassroomSlots", (kotlinx.serialization.json.Json.parseToJsonElement(request.body.ifBlank { "null" }) as? JsonObject)?.get("selectedClassroomSlots") ?: JsonNull)
        })
        Response.ok(buildJsonObject { put("_id", "${session.string("_id")}-$userId") })
    }
    get("paths/sessions/{sessionId}") {
        state.find("pathSessions", params.getValue("sessionId"))?.let(Response::ok) ?: Response.error(404, "session not found")
    }
    get("paths/sessions/{sessionId}/classrooms/{classroomId}/learnerslots") {
        Response.ok(JsonArray(slotsOf(params.getValue("sessionId"), params.getValue("classroomId")).map { learnerSlot(it) }))
    }
    get("paths/sessions/{sessionId}/classrooms/slots") {
        val session = state.find("pathSessions", params.getValue("sessionId")) ?: return@get Response.error(404, "session not found")
        val steps = (state.find("paths", session.string("pathId")!!)?.get("steps") as? JsonArray).orEmpty().map { it.jsonObject }.filter { it.string("type") == "classroom" }
        Response.ok(JsonArray(steps.map { step ->
            buildJsonObject {
                put("classroomId", step.string("classroomId")); put("name", step.string("name"))
                put("slots", JsonArray(slotsOf(session.string("_id")!!, step.string("classroomId")!!).map { learnerSlot(it) }))
            }
        }))
    }
    put("paths/sessions/{sessionId}/classrooms/{classroomId}/selfEnrollment") {
        val slots = slotsOf(params.getValue("sessionId"), params.getValue("classroomId"))
        val chosen = slots.firstOrNull { it.string("_id") == request.json.string("newClassroomSlotId") } ?: return@put Response.error(404, "slot not found")
        if (chosen.strings("users").size >= (chosen.int("maxCapacity") ?: Int.MAX_VALUE)) return@put Response.error(400, "classroom_slot_full")
        // The user leaves the other slot of the classroom for the chosen one.
        slots.forEach { slot ->
            val users = slot.strings("users") - userId!! + listOfNotNull(userId.takeIf { slot === chosen })
            state.put("classroomSlots", slot.with("users" to JsonArray(users.map(::JsonPrimitive))))
        }
        Response.ok(buildJsonObject { put("_id", chosen.string("_id")) })
    }
    put("classrooms/slots/{slotId}/rsvp") {
        val slot = state.find("classroomSlots", params.getValue("slotId")) ?: return@put Response.error(404, "slot not found")
        val answer = buildJsonObject { put("going", request.json.string("going")); put("lastUpdatedAt", java.time.Instant.now().toString()) }
        state.put("classroomSlots", slot.with("rsvps" to JsonObject((slot["rsvps"] as? JsonObject).orEmpty() + (userId!! to answer))))
        Response.ok(answer)
    }
    get("classrooms/slots/{slotId}/attendanceSheets/learner") {
        Response.ok(JsonArray(state.all("attendanceSheets").filter { it.string("slotId") == params.getValue("slotId") }.map { sheet ->
            buildJsonObject {
                put("attendanceSheetId", sheet.string("_id")); put("name", sheet.string("name")); put("status", sheet.string("status"))
                put("learnerStatus", if (userId in sheet.strings("present")) "present" else "attendancePending")
            }
        }))
    }
    get("classrooms/attendanceSheets/{sheetId}/learnerView") {
        val sheet = state.find("attendanceSheets", params.getValue("sheetId")) ?: return@get Response.error(404, "attendance sheet not found")
        val slot = state.find("classroomSlots", sheet.string("slotId")!!)!!
        Response.ok(buildJsonObject {
            put("_id", sheet.string("_id")); put("isCheckInOpen", sheet.string("status") == "open")
            put("classroomSlot", JsonObject(slot.filterKeys { it in setOf("_id", "startDate", "endDate", "location", "virtual", "team", "name") }))
        })
    }
    put("classrooms/attendanceSheets/{sheetId}/checkIn") {
        val sheet = state.find("attendanceSheets", params.getValue("sheetId")) ?: return@put Response.error(404, "attendance sheet not found")
        when {
            sheet.string("status") != "open" -> Response.error(400, "Can't check-in: the attendance sheet is closed")
            request.json.string("checkInCode") != sheet.string("checkInCode") -> Response.ok(JsonPrimitive("wrong_check_in_code"))
            else -> {
                state.put("attendanceSheets", sheet.with("present" to JsonArray((sheet.strings("present") + userId!!).distinct().map(::JsonPrimitive))))
                Response.ok(JsonPrimitive("present"))
            }
        }
    }
    // The trainer's view of a slot's sheets: each learner of the slot, present or not.
    get("classrooms/slots/{slotId}/attendanceSheets") {
        val slot = state.find("classroomSlots", params.getValue("slotId"))?.takeIf { userId in it.strings("team") }
            ?: return@get Response.error(404, "slot not found")
        Response.ok(JsonArray(state.all("attendanceSheets").filter { it.string("slotId") == slot.string("_id") }.map { sheet ->
            buildJsonObject {
                put("_id", sheet.string("_id")); put("name", sheet.string("name")); put("status", sheet.string("status"))
                put("learners", JsonArray(slot.strings("users").map { learnerId ->
                    buildJsonObject {
                        put("_id", learnerId); put("name", state.find("users", learnerId)?.string("name"))
                        put("learnerStatus", if (learnerId in sheet.strings("present")) "present" else "attendancePending")
                    }
                }))
            }
        }))
    }
    put("classrooms/attendanceSheets/{sheetId}/learner/{learnerId}/checkIn") {
        val sheet = state.find("attendanceSheets", params.getValue("sheetId")) ?: return@put Response.error(404, "attendance sheet not found")
        val slot = state.find("classroomSlots", sheet.string("slotId")!!)!!
        val learnerId = params.getValue("learnerId")
        val signature = request.parts()["upload"] ?: return@put Response.error(400, "no signature")
        when {
            userId !in slot.strings("team") -> Response.error(403, "Only the session's trainers check learners in")
            learnerId !in slot.strings("users") -> Response.error(400, "The learner is not registered in this session")
            sheet.string("status") != "open" -> Response.error(400, "Can't check-in: the attendance sheet is closed")
            else -> {
                state.put("attendanceSheets", sheet.with(
                    "present" to JsonArray((sheet.strings("present") + learnerId).distinct().map(::JsonPrimitive)),
                    "signatures" to JsonObject((sheet["signatures"] as? JsonObject).orEmpty() + (learnerId to JsonPrimitive(Base64.getEncoder().encodeToString(signature.bytes)))),
                ))
                Response.ok(JsonPrimitive("present"))
            }
        }
    }
    get("classrooms/attendanceSheets/{sheetId}/learners/{learnerId}/signature") {
        val signature = (state.find("attendanceSheets", params.getValue("sheetId"))?.get("signatures") as? JsonObject)?.get(params.getValue("learnerId"))
            ?: return@get Response.error(404, "no signature")
        Response(200, "", Base64.getDecoder().decode((signature as JsonPrimitive).content), "image/png")
    }
    // A plugin page as the plugin host serves it (the part after # is the page's own route).
    get("plugins/{name}/", public = true) {
        val page = File(state.dataDir, "plugins/${params.getValue("name")}.html").takeIf { it.isFile } ?: return@get Response.error(404, "no such plugin")
        Response.file(page, "text/html")
    }
}

private fun Call.slotsOf(sessionId: String, classroomId: String) =
    state.all("classroomSlots").filter { it.string("sessionId") == sessionId && it.string("classroomId") == classroomId }

/** A classroom slot as the signed-in user sees it: registered or not, the sheet to check in to, the user's answer to the invitation. */
private fun Call.learnerSlot(slot: JsonObject): JsonObject {
    val users = slot.strings("users")
    val enrolled = userId in users
    val sheet = state.all("attendanceSheets").firstOrNull { it.string("slotId") == slot.string("_id") && it.string("status") == "open" && userId !in it.strings("present") }
        ?.takeIf { enrolled }
    return JsonObject(slot - "users" - "sessionId" - "rsvps" + buildJsonObject {
        put("status", if (enrolled) "enrolled" else "notRegistered")
        put("isFull", users.size >= (slot.int("maxCapacity") ?: Int.MAX_VALUE))
        put("registeredUserCount", users.size)
        put("attendanceSheet", buildJsonObject { put("attendanceSheetId", sheet?.string("_id")); put("canUserCheckIn", sheet != null) })
        (slot["rsvps"] as? JsonObject)?.get(userId!!)?.let { put("rsvp", it) }
    })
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
