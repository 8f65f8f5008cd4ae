// Stand-in for the app's backend, social area: other users' public profiles (the stored user
// without the sign-in secrets).
package standin.backend

import kotlinx.serialization.json.JsonObject

fun Routes.socialHandlers() {
    get("users/{userId}") {
        state.find("users", params.getValue("userId"))?.let { Response.ok(JsonObject(it - "crypt" - "hashVersion")) }
            ?: Response.error(404, "user not found")
    }
}
