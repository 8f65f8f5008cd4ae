// Stand-in for the app's backend, offline area: what a course's download fetches besides the course
// and its elements: the course's picture (its main media's, else the library's default course picture);
// the attempts played offline that the app uploads once back online, stored with the user's attempts
// (done, with the answers and time the app posts); the content a company's admins share on its devices
// in shared mode (data/sharedModeContents.json, one record per company) and the ids of the company's courses.
package standin.backend

import java.io.File
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonArray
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
}
