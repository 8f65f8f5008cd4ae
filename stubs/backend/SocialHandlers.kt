// Stand-in for the app's backend, social area: other users' public profiles (the stored user
// without the sign-in secrets).
package standin.backend

import kotlinx.serialization.json.JsonObject

fun Routes.socialHandlers() {
    get("users/{userId}") {
        state.find("users", params.getValue("userId"))?.let { Response.ok(profile(it)) }
            ?: Response.error(404, "user not found")
    }
    post("users/profiles") {
        val ids = request.json.strings("ids")
        Response.ok(JsonObject(ids.mapNotNull { id -> state.find("users", id)?.let { id to profile(it) } }.toMap()))
    }
}

private fun profile(user: JsonObject) = JsonObject(user - "crypt" - "hashVersion")
