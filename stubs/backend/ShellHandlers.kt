// Stand-in for the app's backend, shell area: what the home screen loads first (the user's
// groups, the inbox counters and notifications), the legal texts the user agrees to, the push
// token the app registers and the platform's minimum app version.
package standin.backend

import java.time.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun Routes.shellHandlers() {
    post("groups/cache") {
        val ids = request.json.strings("ids")
        Response.ok(JsonObject(ids.mapNotNull { id -> state.find("groups", id)?.let { id to it } }.toMap()))
    }
    get("notifications/count/isMobile") {
        val notifications = notificationsOf(userId!!, request.query["groupId"])
        Response.ok(buildJsonObject {
            put("all", notifications.size)
            put("unread", notifications.count { it.string("readAt") == null })
            put("unseen", notifications.count { it.string("seenAt") == null })
        })
    }
    get("notifications/recent") {
        val notifications = notificationsOf(userId!!, request.query["groupId"]).sortedByDescending { it.string("createdAt") }
        val after = request.query["lastNotificationId"]
            ?.let { last -> notifications.dropWhile { it.string("_id") != last }.drop(1) }
            ?: notifications
        val size = request.query["numberToFetch"]?.toInt() ?: after.size
        Response.ok(buildJsonObject {
            put("notifications", JsonArray(after.take(size)))
            put("shouldFetchFromOld", false)
        })
    }
    post("notifications/read") {
        val ids = request.json.strings("notificationIds")
        val now = JsonPrimitive(Instant.now().toString())
        state.all("notifications").filter { it.string("_id") in ids && it.string("userId") == userId }
            .forEach { state.put("notifications", it.with("readAt" to now, "seenAt" to now)) }
        Response.ok(buildJsonObject {})
    }
    // The legal texts the user agrees to: the date of the agreement is kept on the user.
    mapOf("PrivacyPolicy" to "agreedToPrivacyPolicyAt", "ModerationCharter" to "agreedToModerationCharterAt", "TermsOfUse" to "agreedToTermsOfUseAt")
        .forEach { (text, field) ->
            post("users/agreeTo$text") {
                state.put("users", user.with(field to JsonPrimitive(Instant.now().toString())))
                Response.ok(buildJsonObject {})
            }
        }
    post("users/me/mobileTokens") {
        val body = request.json
        state.put("mobileTokens", body.with("_id" to JsonPrimitive("$userId:${body.string("service")}"), "userId" to JsonPrimitive(userId)))
        Response.ok(buildJsonObject {})
    }
}

private fun Call.notificationsOf(userId: String, groupId: String?) =
    state.all("notifications").filter { it.string("userId") == userId && (groupId == null || it.string("groupId") == groupId) }

/** The minimum app version of the signed-in user's platform (its company's minMobileVersion), which each answer carries as "vmin". */
fun minAppVersion(request: Request): String? {
    val state = StandInBackend.state
    val userId = request.headers["authorization"]?.removePrefix("Bearer ")?.let(state::userIdOf) ?: return null
    val companies = state.find("users", userId)?.strings("companies").orEmpty()
    return companies.firstNotNullOfOrNull { state.find("companies", it)?.string("minMobileVersion") }
}
