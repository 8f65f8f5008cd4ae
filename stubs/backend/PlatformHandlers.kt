// Stand-in for the app's backend, platform area: the signed-in user's roles on the platform, the
// media addresses, the counters of work to do and the active features.
package standin.backend

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun Routes.platformHandlers() {
    get("platform") {
        val userId = userId!!
        val groups = state.all("groups").filter { it.string("company") in user.strings("companies") }
        val company = state.find("companies", user.strings("companies").first())!!
        Response.ok(buildJsonObject {
            put("isAdminOrOwnerOfAtLeastOneGroup", user.strings("administratedGroups").isNotEmpty() || groups.any { it.string("owner") == userId })
            put("isAuthor", groups.any { userId in it.strings("authors") })
            put("isCoach", groups.any { userId in it.strings("coaches") })
            put("isManager", user["manager"] == JsonPrimitive(true))
            put("isTutor", user["tutor"] == JsonPrimitive(true))
            put("isOwner", groups.any { it.string("owner") == userId })
            put("isInstructor", user["instructor"] == JsonPrimitive(true))
            put("rootGroupId", company.string("rootGroupId"))
        })
    }
    get("platform/init/mobile") {
        val company = state.find("companies", user.strings("companies").first())!!
        Response.ok(buildJsonObject {
            // The media addresses name this server at the port it listens on.
            put("mediaBaseUrl", company.string("mediaBaseUrl")?.replace(":8444", ":${StandInBackend.port}"))
            put("videoDirectDownloadBaseUrl", company.string("videoDirectDownloadBaseUrl")?.replace(":8444", ":${StandInBackend.port}"))
        })
    }
    get("platform/notifs") {
        val userId = userId!!
        Response.ok(buildJsonObject {
            put("nbAssessmentsTodo", state.all("assessments").count { it.string("userId") == userId && it.string("status") == "todo" })
            put("nbCorrectionsTodo", state.all("corrections").count { userId in it.strings("correctorIds") && it.string("status") == "todo" })
            put("nbQuestionsToRetry", state.all("questionsToRetry").count { it.string("userId") == userId })
        })
    }
    post("features/computeActiveFeatures") {
        val company = state.find("companies", user.strings("companies").first())!!
        Response.ok(activeFeatures(request.json, company.strings("features")))
    }
    post("features/computeActiveFeatures/forGroup/{groupId}") {
        val group = state.find("groups", params.getValue("groupId"))
            ?: return@post Response.error(404, "group not found")
        Response.ok(activeFeatures(request.json, group.strings("features")))
    }
}

/** Each asked key with whether it is among the enabled ones. */
private fun activeFeatures(body: JsonObject, enabled: List<String>) = buildJsonObject {
    body.strings("featureKeys").forEach { put(it, it in enabled) }
}
