// Stand-in for the app's backend, offline area: what a course's download fetches besides the course
// and its elements: the course's picture (its main media's, else the library's default course picture);
// the attempts played offline that the app uploads once back online, stored with the user's attempts
// (done, with the answers and time the app posts); the content a company's admins share on its devices
// in shared mode (data/sharedModeContents.json, one record per company) and the ids of the company's courses;
// the SCORM attempt of a course attempt whose element is a SCORM package: made from the package's media (its
// content tree) at the first read (a download's blank template without an attempt), then the data the package's page commits (its activities, shared data and objectives, last
// activity, completion) stored and read back, the attempt to be closed once the package is completed; a package's zip;
// a standard learning content (Rustici) course's import status, an attempt's registration and its launch link;
// for playing it offline: the player's version and zip (data/rustici/player), a course's version (its media's
// date) and zip (data/rustici/<courseId>), an attempt's offline configuration (its registration and the
// runtime last synchronised) and the runtime the app synchronises after playing offline, kept on the attempt.
package standin.backend

import java.io.File
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun Routes.offlineHandlers() {
    get("medias/course/{courseId}") {
        val course = state.find("courses", params.getValue("courseId")) ?: return@get Response.error(404, "course not found")
        val picture = course.string("mainMedia")?.let { File(state.dataDir, "medias/$it.png") }?.takeIf { it.isFile }
            ?: File(state.dataDir, "medias/library/course.png")
        Response.file(picture, "image/png")
    }
    post("attempts/offline") {
        val posted = request.json
        if (posted.string("author") != userId) return@post Response.error(403, "not your attempt")
        state.find("courses", posted.string("course") ?: "") ?: return@post Response.error(404, "course not found")
        val id = "at-" + UUID.randomUUID()
        state.put("attempts", JsonObject(posted + mapOf("_id" to JsonPrimitive(id), "offline" to JsonPrimitive(true), "completedAt" to JsonPrimitive(Instant.now().toString()))))
        Response.ok(buildJsonObject { put("_id", id) })
    }
    get("offline/visible") {
        val shared = state.find("sharedModeContents", user.strings("companies").first()) ?: return@get Response.ok(buildJsonObject { })
        Response.ok(JsonObject(shared - "_id"))
    }
    get("offline/allIds") {
        val company = user.strings("companies").first()
        val courses = state.all("courses").filter { (it["company"] as? JsonObject)?.string("_id") == company }
        Response.ok(buildJsonObject { put("courseIds", JsonArray(courses.mapNotNull { it["_id"] })) })
    }
    get("scorm/attempt/{scormId}") {
        val media = state.find("medias", params.getValue("scormId"))?.takeIf { it.string("type") == "scorm" } ?: return@get Response.error(404, "SCORM package not found")
        // Without an attempt (a download fetching the package's template), the package's blank attempt.
        val attemptId = request.query["attempt"]
        if (attemptId != null && state.find("attempts", attemptId)?.string("author") != userId) return@get Response.error(404, "attempt not found")
        val stored = attemptId?.let { state.find("scormAttempts", it) } ?: buildJsonObject { }
        Response.ok(buildJsonObject {
            put("user", buildJsonObject { put("_id", userId); put("name", user.string("name")) })
            put("media", buildJsonObject { put("_id", media.string("_id")); put("company", media.string("company")); put("scorm", media["scorm"] ?: JsonNull) })
            // The package's content tree (its manifest's organization), then what the attempt stored.
            put("cam", media["cam"] ?: JsonNull)
            for (key in listOf("activities", "sharedObjectives", "sharedData", "lastActivityId", "completed")) put(key, stored[key] ?: JsonNull)
        })
    }
    get("scorm/attempt/{attemptId}/checkIfMustBeClosed") {
        val stored = state.find("scormAttempts", params.getValue("attemptId"))
        Response.ok(buildJsonObject { put("attemptMustBeClosed", stored?.string("completed") != null) })
    }
    put("scorm/attempt/{attemptId}") {
        val attemptId = params.getValue("attemptId")
        state.find("attempts", attemptId)?.takeIf { it.string("author") == userId } ?: return@put Response.error(404, "attempt not found")
        val posted = request.json
        val stored = state.find("scormAttempts", attemptId) ?: buildJsonObject { put("_id", attemptId) }
        val completed = if (posted["completed"] == JsonPrimitive(true)) JsonPrimitive(stored.string("completed") ?: Instant.now().toString()) else stored["completed"] ?: JsonNull
        state.put("scormAttempts", JsonObject(stored + (posted - "completed") + mapOf("completed" to completed)))
        Response.ok(buildJsonObject { })
    }
    get("medias/scorm/{scormId}") {
        // A package's zip, made from its folder (data/scorm/<id>: its manifest and pages).
        val folder = File(state.dataDir, "scorm/" + params.getValue("scormId").removeSuffix(".zip")).takeIf { it.isDirectory } ?: return@get Response.error(404, "SCORM package not found")
        zipOf(folder)
    }
    get("courses/{courseId}/importJobStatus") {
        // A standard learning content course's package is imported once its media is there.
        val course = state.find("courses", params.getValue("courseId")) ?: return@get Response.error(404, "course not found")
        val imported = course.string("type") == "standardLearningContent" && course.string("slcMediaId")?.let { state.find("medias", it) } != null
        Response.ok(buildJsonObject { put("status", if (imported) "COMPLETE" else "ERROR") })
    }
    post("attempts/{attemptId}/registration") {
        // The attempt's registration on the Rustici engine, kept on the attempt.
        val attempt = state.find("attempts", params.getValue("attemptId"))?.takeIf { it.string("author") == userId } ?: return@post Response.error(404, "attempt not found")
        val registrationId = "rg-" + attempt.string("_id")
        state.put("attempts", attempt.with("rusticiEngine" to buildJsonObject { put("registrationId", registrationId) }))
        Response(200, registrationId, contentType = "text/plain")
    }
    post("courses/registrationLaunchLink/attempts/{attemptId}") {
        val attempt = state.find("attempts", params.getValue("attemptId"))?.takeIf { it.string("author") == userId } ?: return@post Response.error(404, "attempt not found")
        val registrationId = (attempt["rusticiEngine"] as? JsonObject)?.string("registrationId") ?: return@post Response.error(404, "no registration")
        Response(200, "https://app.courses.example/rustici/launch/$registrationId", contentType = "text/plain")
    }
    post("attempts/{attemptId}/standardLearningContent/refresh") {
        val attempt = state.find("attempts", params.getValue("attemptId"))?.takeIf { it.string("author") == userId } ?: return@post Response.error(404, "attempt not found")
        Response.ok(buildJsonObject { put("status", if (attempt.string("completedAt") != null) "completed" else "inProgress") })
    }
    get("courses/standardLearningContent/player/version") {
        Response(200, RUSTICI_PLAYER_VERSION, contentType = "text/plain")
    }
    get("courses/standardLearningContent/player/zip") {
        zipOf(File(state.dataDir, "rustici/player"))
    }
    post("courses/standardLearningContent/version") {
        // A course's package version is the date its media was last changed, in seconds.
        Response.ok(buildJsonObject {
            put("courses", JsonArray(request.json["courses"]!!.let { it as JsonArray }.map { it as JsonObject }.mapNotNull { asked ->
                val media = state.find("courses", asked.string("_id")!!)?.string("slcMediaId")?.let { state.find("medias", it) } ?: return@mapNotNull null
                buildJsonObject { put("_id", asked.string("_id")); put("lang", asked.string("lang")); put("version", Instant.parse(media.string("modifiedAt")).epochSecond) }
            }))
        })
    }
    get("courses/{courseId}/standardLearningContent/zip") {
        val folder = File(state.dataDir, "rustici/" + params.getValue("courseId")).takeIf { it.isDirectory } ?: return@get Response.error(404, "package not found")
        zipOf(folder)
    }
    post("attempts/{attemptId}/standardLearnerContent/offlineConfiguration") {
        // The player's configuration for this registration: where the course lies (a placeholder the app
        // replaces by its folder) and the runtime last synchronised.
        val attempt = state.find("attempts", params.getValue("attemptId"))?.takeIf { it.string("author") == userId } ?: return@post Response.error(404, "attempt not found")
        val engine = attempt["rusticiEngine"] as? JsonObject ?: return@post Response.error(404, "no registration")
        val configuration = buildJsonObject {
            put("registrationId", engine.string("registrationId"))
            put("coursePath", "{rscpRelativePathToCourseFromPlayer}")
            put("runtimeXml", engine.string("runtimeXml"))
        }
        Response.ok(buildJsonObject { put("legacyData", "var playerConfiguration = $configuration;") })
    }
    post("attempts/{attemptId}/standardLearnerContent/synchronizeOffline") {
        val attempt = state.find("attempts", params.getValue("attemptId"))?.takeIf { it.string("author") == userId } ?: return@post Response.error(404, "attempt not found")
        val engine = attempt["rusticiEngine"] as? JsonObject
        if (engine?.string("registrationId") != request.json.string("registrationId")) return@post Response.error(404, "no such registration")
        state.put("attempts", attempt.with("rusticiEngine" to engine!!.with("runtimeXml" to (request.json["legacyData"] ?: JsonNull))))
        Response.ok(buildJsonObject { })
    }
}

/** The stand-in Rustici player's version (data/rustici/player). */
private const val RUSTICI_PLAYER_VERSION = "1"

/** A zip of [folder]'s files, named by their paths in it. */
private fun zipOf(folder: File): Response {
    val zip = java.io.ByteArrayOutputStream()
    java.util.zip.ZipOutputStream(zip).use { out ->
        folder.walkTopDown().filter { it.isFile }.sortedBy { it.path }.forEach { out.putNextEntry(java.util.zip.ZipEntry(it.relativeTo(folder).path)); out.write(it.readBytes()); out.closeEntry() }
    }
    return Response(200, "", zip.toByteArray(), "application/zip")
}
