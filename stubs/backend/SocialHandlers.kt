// Stand-in for the app's backend, social area: other users' public profiles (the stored user
// without the sign-in secrets); the news feed, from the stored feed items (data/feedItems.json when
// seeded, in the shape the app reads) of the user's groups, a page at a time without the targets
// already shown, and the pinned posts; a group's brand customization (none unless the group holds one).
package standin.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun Routes.socialHandlers() {
    get("users/{userId}") {
        state.find("users", params.getValue("userId"))?.let { Response.ok(profile(it)) }
            ?: Response.error(404, "user not found")
    }
    post("feeds") {
        val args = request.json
        val shown = args.strings("alreadyShownTargets")
        val limit = args.string("limit")?.toInt() ?: 10
        val items = state.all("feedItems").filter { item ->
            when {
                args.string("group") != null -> item.string("group") == args.string("group")
                args.string("profile") != null -> item.string("author") == args.string("profile")
                else -> item.string("group") in user.strings("groups")
            } && item.string("target") !in shown
        }.sortedByDescending { it.string("createdAt") }
        val page = items.take(limit)
        Response.ok(buildJsonObject {
            put("more", items.size > limit)
            put("alreadyShownTargets", JsonArray((shown + page.mapNotNull { it.string("target") }).map(::JsonPrimitive)))
            put("rows", JsonArray(page))
        })
    }
    get("feeds/pinnedPosts") {
        val groups = request.query["groupId"]?.let(::listOf) ?: user.strings("groups")
        Response.ok(JsonArray(state.all("feedItems").filter { it["pinned"] == JsonPrimitive(true) && it.string("group") in groups }))
    }
    get("brandCustomizations/{groupId}") {
        val group = state.find("groups", params.getValue("groupId"))
            ?: return@get Response.error(404, "group not found")
        Response.ok(group["brandCustomization"] as? JsonObject ?: buildJsonObject {})
    }
    post("users/profiles") {
        val ids = request.json.strings("ids")
        Response.ok(JsonObject(ids.mapNotNull { id -> state.find("users", id)?.let { id to profile(it) } }.toMap()))
    }
}

private fun profile(user: JsonObject) = JsonObject(user - "crypt" - "hashVersion")
