// Stand-in for the app's backend, login area: sign-in with a seeded user's password (checked
// against the bcrypt hash the user record holds, as the app's offline sign-in does), tokens and
// their refresh, the SSO and magic-link checks, the signed-in user and the companies.
package standin.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.mindrot.jbcrypt.BCrypt

fun Routes.loginHandlers() {
    post("auth/login", public = true) {
        val body = request.json
        val login = body.string("login").orEmpty()
        val password = body.string("password").orEmpty()
        val user = state.all("users").firstOrNull { it.string("mail").equals(login, ignoreCase = true) }
        if (user == null || !BCrypt.checkpw(password, user.string("crypt").orEmpty().replaceFirst("\$2b", "\$2a"))) {
            Response.error(404, "wrong_password")
        } else {
            Response.ok(state.openSession(user.string("_id")!!))
        }
    }
    post("auth/sessions/refresh/mobile", public = true) {
        state.refreshSession(request.json.string("refreshToken").orEmpty())
            ?.let(Response::ok)
            ?: Response.error(401, "invalid_token")
    }
    post("auth/logout") {
        state.closeSession(request.headers.getValue("authorization").removePrefix("Bearer "))
        Response.ok(buildJsonObject { put("redirectUrl", JsonNull) })
    }
    get("login/initMobile", public = true) {
        val companyId = request.query["companyId"]
        val groupId = request.query["groupId"]
        val ssos = state.all("ssos").filter {
            (companyId != null && it.string("companyId") == companyId) || (groupId != null && it.string("groupId") == groupId)
        }
        Response.ok(buildJsonObject {
            put("ssoDescriptors", JsonArray(ssos))
            put("isMagicLinkAvailable", companyId?.let { state.find("companies", it) }?.get("magicLink") == JsonPrimitive(true))
        })
    }
    get("auth/sso/{email}", public = true) {
        val domain = params.getValue("email").substringAfter('@')
        Response.ok(JsonArray(state.all("ssos").filter { domain in it.strings("domains") }))
    }
    get("users/me") { Response.ok(user) }
    put("users/me") {
        val updated = user.with(*request.json.entries.map { it.key to it.value }.toTypedArray())
            // The name shown is the first and last names, when the profile sets them.
            .let { if ("firstName" in request.json) it.with("name" to JsonPrimitive(listOfNotNull(it.string("firstName"), it.string("lastName")).joinToString(" "))) else it }
        state.put("users", updated)
        Response.ok(updated)
    }
    get("companies") { Response.ok(state.find("companies", user.strings("companies").first())!!) }
    get("companies/{companyId}") {
        state.find("companies", params.getValue("companyId"))?.let(Response::ok)
            ?: Response.error(404, "company not found")
    }
}
