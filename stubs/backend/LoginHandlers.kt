// Stand-in for the app's backend, login area: sign-in with a seeded user's password (checked
// against the bcrypt hash the user record holds, as the app's offline sign-in does), tokens and
// their refresh, the SSO and magic-link checks, the signed-in user and the companies; password
// reset and change, account creation from an invitation, and sign-in by a magic link or a
// single-use token (the links the user gets by e-mail or from an SSO page).
package standin.backend

import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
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
        state.put("users", updated)
        Response.ok(updated)
    }
    get("companies") { Response.ok(state.find("companies", user.strings("companies").first())!!) }
    get("companies/{companyId}") {
        state.find("companies", params.getValue("companyId"))?.let(Response::ok)
            ?: Response.error(404, "company not found")
    }
    // Password reset: the request leaves a reset token for the user (the link of the e-mail the user gets).
    get("users/resetpw", public = true) {
        val user = userByMail(request.query["mail"]) ?: return@get Response.error(404, "user not found")
        state.put("passwordResets", buildJsonObject { put("_id", UUID.randomUUID().toString()); put("userId", user.string("_id")) })
        Response.ok(buildJsonObject {})
    }
    // A reset token's user, or an invitation's company (account creation), tells whether passwords are restricted.
    post("users/passwordContext", public = true) {
        val token = request.json.string("token").orEmpty()
        val companyId = state.find("passwordResets", token)?.takeIf { "usedAt" !in it }?.let { state.find("users", it.string("userId")!!)!!.strings("companies").first() }
            ?: state.find("invitations", token)?.takeIf { "usedAt" !in it }?.string("companyId")
            ?: return@post Response.error(401, "wrong_token")
        Response.ok(buildJsonObject { put("hasPasswordRestrictions", restricted(companyId)) })
    }
    // The reset token sets the new password, once.
    post("users/changeForgottenPw/mobile", public = true) {
        val reset = state.find("passwordResets", request.json.string("token").orEmpty())?.takeIf { "usedAt" !in it } ?: return@post Response.error(401, "wrong_token")
        val user = state.find("users", reset.string("userId")!!)!!
        val password = request.json.string("pw").orEmpty()
        when {
            BCrypt.checkpw(password, user.crypt()) -> Response.error(400, "reused_password")
            !acceptable(password, hasPasswordRestrictions(user)) -> Response.error(400, "invalid_password")
            else -> {
                state.put("users", user.with("crypt" to JsonPrimitive(BCrypt.hashpw(password, BCrypt.gensalt(10))), "defaultPw" to JsonPrimitive(false)))
                state.put("passwordResets", reset.with("usedAt" to JsonPrimitive(System.currentTimeMillis())))
                Response.ok(state.openSession(user.string("_id")!!))
            }
        }
    }
    // Account creation from a self-registration invitation: the new user joins the invitation's company and group.
    post("users/activate/mobile", public = true) {
        val body = request.json
        val invitation = state.find("invitations", body.string("signToken").orEmpty())?.takeIf { "usedAt" !in it } ?: return@post Response.error(400, "invalid_signature")
        val password = body.string("password").orEmpty()
        when {
            userByMail(invitation.string("mail")) != null -> Response.error(400, "user_already_exists")
            !acceptable(password, restricted(invitation.string("companyId")!!)) -> Response.error(400, "invalid_password")
            else -> {
                val id = "u-" + UUID.randomUUID()
                state.put("users", buildJsonObject {
                    put("_id", id)
                    put("mail", invitation.string("mail"))
                    put("name", "${body.string("firstName")} ${body.string("lastName")}")
                    put("firstName", body.string("firstName"))
                    put("lastName", body.string("lastName"))
                    put("crypt", BCrypt.hashpw(password, BCrypt.gensalt(10)))
                    put("hashVersion", 2)
                    put("companies", JsonArray(listOf(JsonPrimitive(invitation.string("companyId")))))
                    put("groups", JsonArray(listOf(JsonPrimitive(invitation.string("groupId")))))
                    put("administratedGroups", JsonArray(emptyList()))
                    put("LCAGroupInfo", buildJsonObject { put("_id", invitation.string("groupId")) })
                })
                state.put("invitations", invitation.with("usedAt" to JsonPrimitive(System.currentTimeMillis())))
                Response.ok(state.openSession(id))
            }
        }
    }
    // A signed-in user's new password (the current one checked), and the legal texts the user agrees to.
    post("users/changepw/mobile") {
        val password = request.json.string("pw").orEmpty()
        when {
            !BCrypt.checkpw(request.json.string("currentPw").orEmpty(), user.crypt()) -> Response.error(400, "wrong_password")
            BCrypt.checkpw(password, user.crypt()) -> Response.error(400, "reused_password")
            !acceptable(password, hasPasswordRestrictions(user)) -> Response.error(400, "invalid_password")
            else -> {
                state.put("users", user.with("crypt" to JsonPrimitive(BCrypt.hashpw(password, BCrypt.gensalt(10))), "defaultPw" to JsonPrimitive(false)))
                Response.ok(state.openSession(userId!!))
            }
        }
    }
    listOf("PrivacyPolicy", "ModerationCharter", "TermsOfUse").forEach { legal ->
        post("users/agreeTo$legal") {
            state.put("users", user.with("agreedTo${legal}At" to JsonPrimitive(java.time.Instant.now().toString())))
            Response.ok(buildJsonObject {})
        }
    }
    // The single-use token that a return link carries (an SSO page's return): traded once for a session.
    post("auth/exchangeToken", public = true) {
        val single = state.find("singleUseTokens", request.json.string("token").orEmpty())?.takeIf { "usedAt" !in it } ?: return@post Response.error(401, "invalid_token")
        state.put("singleUseTokens", single.with("usedAt" to JsonPrimitive(System.currentTimeMillis())))
        Response.ok(state.openSession(single.string("userId")!!))
    }
    // Magic link: an e-mail with a one-time sign-in token for a known user (a malformed address is refused).
    post("login/triggerMagicLinkEmail", public = true) {
        val mail = request.json.string("email").orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(mail)) return@post Response.error(400, "wrong_password")
        userByMail(mail)?.let { user ->
            state.put("magicLinks", buildJsonObject { put("_id", UUID.randomUUID().toString()); put("userId", user.string("_id")); put("lang", request.json.string("lang")) })
        }
        Response.ok(buildJsonObject {})
    }
    post("login/magicLink", public = true) {
        val link = state.find("magicLinks", request.json.string("token").orEmpty())?.takeIf { "usedAt" !in it } ?: return@post Response.error(401, "invalid_token")
        state.put("magicLinks", link.with("usedAt" to JsonPrimitive(System.currentTimeMillis())))
        Response.ok(state.openSession(link.string("userId")!!))
    }
}

private fun Call.userByMail(mail: String?): JsonObject? = state.all("users").firstOrNull { it.string("mail").equals(mail, ignoreCase = true) }

/** The user's bcrypt hash in the form jBCrypt reads. */
private fun JsonObject.crypt(): String = string("crypt").orEmpty().replaceFirst("\$2b", "\$2a")

private fun Call.restricted(companyId: String): Boolean = state.find("companies", companyId)?.get("passwordRestrictions") == JsonPrimitive(true)

private fun Call.hasPasswordRestrictions(user: JsonObject): Boolean = restricted(user.strings("companies").first())

/** The password rules: 8 characters, or with the company's restrictions 14 and three of lower, upper, digit, special. */
private fun acceptable(password: String, restricted: Boolean): Boolean =
    password.length >= (if (restricted) 14 else 8) &&
        (!restricted || listOf<(Char) -> Boolean>(Char::isLowerCase, Char::isUpperCase, Char::isDigit, { c: Char -> !c.isLetterOrDigit() }).count { password.any(it) } >= 3)
