// Stand-in for the app's backend, social area: other users' public profiles (the stored user
// without the sign-in secrets); the news feed, from the stored group posts (data/posts.json) of the
// user's groups (or of one group, or by one author), a page at a time without the posts already
// shown, and the pinned posts; the forums: a target's posts, one post, a new post or reply stored
// and read back, with the likes of posts and replies (given through the reactions' handler) and
// their stored translation ("translations") into the language the app asks (or the language of the
// locale it asks); a group's brand customization (none unless the group holds one); a correction,
// for its tutors and its author (data/corrections.json), and the correction templates of a question
// (data/correctionTemplates.json), most used first, each use counted.
package standin.backend

import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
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
        val items = state.all("posts").filter { post ->
            when {
                args.string("group") != null -> groupOf(post) == args.string("group")
                args.string("profile") != null -> post.string("author") == args.string("profile")
                else -> groupOf(post) in user.strings("groups")
            } && post.obj("target").string("collection") == "groups" && post.string("_id") !in shown
        }.sortedByDescending { it.string("date") }
        val page = items.take(limit)
        Response.ok(buildJsonObject {
            put("more", items.size > limit)
            put("alreadyShownTargets", JsonArray((shown + page.mapNotNull { it.string("_id") }).map(::JsonPrimitive)))
            put("rows", JsonArray(page.map { row(it) }))
        })
    }
    get("feeds/pinnedPosts") {
        val groups = request.query["groupId"]?.let(::listOf) ?: user.strings("groups")
        Response.ok(JsonArray(state.all("posts").filter { it.string("pinnedAt") != null && groupOf(it) in groups }.map { forumPost(it) }))
    }
    get("feeds/post/{postId}") {
        state.find("posts", params.getValue("postId"))?.let { Response.ok(row(it)) } ?: Response.error(404, "post not found")
    }
    get("forum/post/{postId}") {
        state.find("posts", params.getValue("postId"))?.let { Response.ok(forumPost(it)) } ?: Response.error(404, "post not found")
    }
    get("forum/{collection}/{collectionId}") {
        val posts = state.all("posts").filter { it.obj("target").string("_id") == params["collectionId"] && it.obj("target").string("collection") == params["collection"] }
        Response.ok(buildJsonObject {
            put("posts", JsonArray(posts.sortedByDescending { it.string("date") }.map { forumPost(it) }))
            put("bestGroup", buildJsonObject { put("_id", bestGroup()) })
        })
    }
    get("groups/bestGroupForPublishing") { Response.ok(buildJsonObject { put("_id", bestGroup()) }) }
    post("forum/post") {
        val args = request.json
        val now = Instant.now().toString()
        val id = objectId()
        val target = args.obj("target")
        state.put("posts", buildJsonObject {
            put("_id", id); put("author", userId); put("company", user.strings("companies").first())
            put("group", buildJsonObject { put("_id", args.string("group") ?: target.string("_id").takeIf { target.string("collection") == "groups" } ?: bestGroup()) })
            put("self", args.string("self")); put("target", target)
            put("date", now); put("modifiedAt", now); put("pinnedAt", if (args["isPinned"] == JsonPrimitive(true)) now else null)
            put("archivedAt", null); put("course", args.string("course")?.let { c -> buildJsonObject { put("_id", c); put("name", state.find("courses", c)?.string("name") ?: "") } } ?: JsonNull)
            put("detectedLang", null); put("mentions", args["mentions"] ?: JsonArray(emptyList()))
            put("attachment", args.string("attachment")?.let { state.find("medias", it) } ?: JsonNull)
            put("likers", JsonArray(emptyList())); put("replies", JsonArray(emptyList()))
        })
        Response.ok(buildJsonObject { put("_id", id) })
    }
    post("forum/post/{postId}/reply") {
        val post = state.find("posts", params.getValue("postId")) ?: return@post Response.error(404, "post not found")
        val args = request.json
        val id = objectId()
        val reply = buildJsonObject {
            put("_id", id); put("author", userId); put("company", user.strings("companies").first())
            put("self", args.string("self")); put("modifiedAt", Instant.now().toString()); put("detectedLang", null)
            put("mentions", args["mentions"] ?: JsonArray(emptyList())); put("attachment", args.string("attachment")?.let { state.find("medias", it) } ?: JsonNull)
            put("likers", JsonArray(emptyList()))
        }
        state.put("posts", post.with("replies" to JsonArray(post.array("replies") + reply)))
        Response.ok(buildJsonObject { put("_id", id) })
    }
    get("brandCustomizations/{groupId}") {
        val group = state.find("groups", params.getValue("groupId"))
            ?: return@get Response.error(404, "group not found")
        Response.ok(group["brandCustomization"] as? JsonObject ?: buildJsonObject {})
    }
    get("corrections/{correctionId}") {
        state.find("corrections", params.getValue("correctionId"))?.takeIf { userId in it.strings("tutors") || it.string("author") == userId }
            ?.let { Response.ok(it) } ?: Response.error(404, "correction not found")
    }
    get("corrections_templates") {
        Response.ok(JsonArray(state.all("correctionTemplates").filter { it.string("question") == request.query["question"] }.sortedByDescending { it.int("nbUse") }))
    }
    post("corrections_templates/{templateId}/usage") {
        val template = state.find("correctionTemplates", params.getValue("templateId")) ?: return@post Response.error(404, "template not found")
        state.put("correctionTemplates", template.with("nbUse" to JsonPrimitive((template.int("nbUse") ?: 0) + 1)))
        Response.ok(buildJsonObject { })
    }
    get("mentions/suggestions") {
        // Who may be mentioned: the members of the target group (of the user's groups elsewhere) and those groups, by name.
        val word = request.query["string"].orEmpty()
        val groups = request.query["targetId"]?.takeIf { request.query["targetCollection"] == "groups" }?.let(::listOf) ?: user.strings("groups")
        val users = state.all("users").filter { it.string("_id") != userId && it.strings("groups").any(groups::contains) }
            .map { buildJsonObject { put("_id", it.string("_id")); put("name", it.string("name")); put("selectable", true) } }
        val named = groups.mapNotNull { state.find("groups", it) }.map { group ->
            buildJsonObject { put("_id", group.string("_id")); put("name", group.string("name")); put("selectable", true); put("users", JsonArray(members(group.string("_id")).map(::JsonPrimitive))) }
        }
        Response.ok(JsonArray((users + named).filter { it.string("name").orEmpty().contains(word, ignoreCase = true) }))
    }
    get("mentions/bestGroup") {
        // A mention is disabled when the post's group does not reach it; a better group is one of the user's that reaches all.
        val mentioned = listOfNotNull(request.query["users[]"])
        val mentionedGroups = listOfNotNull(request.query["groups[]"])
        val better = user.strings("groups").firstOrNull { group -> members(group).containsAll(mentioned) }
            .takeIf { request.query["lookForBetterGroup"] == "true" }
        val reached = members(better ?: request.query["bestGroup"])
        Response.ok(buildJsonObject {
            put("betterGroup", better)
            put("users", JsonArray(mentioned.map { buildJsonObject { put("_id", it); put("disabled", it !in reached) } }))
            put("groups", JsonArray(mentionedGroups.map { buildJsonObject { put("_id", it); put("disabled", it != (better ?: request.query["bestGroup"])) } }))
        })
    }
    post("users/profiles") {
        val ids = request.json.strings("ids")
        Response.ok(JsonObject(ids.mapNotNull { id -> state.find("users", id)?.let { id to profile(it) } }.toMap()))
    }
}

private fun profile(user: JsonObject) = JsonObject(user - "crypt" - "hashVersion")

private fun JsonObject.obj(key: String) = this[key] as? JsonObject ?: JsonObject(emptyMap())
private fun JsonObject.array(key: String) = (this[key] as? JsonArray).orEmpty().map { it as JsonObject }

/** A new id in the backend's form: the creation time's seconds in 8 hex digits, then 16 more (the app reads a post's date from it). */
private fun objectId() = "%08x".format(Instant.now().epochSecond) + UUID.randomUUID().toString().replace("-", "").take(16)

/** The ids of a group's members. */
private fun Call.members(groupId: String?) = state.all("users").filter { groupId in it.strings("groups") }.mapNotNull { it.string("_id") }

/** The group a post is published in. */
private fun groupOf(post: JsonObject) = post.obj("group").string("_id")

private fun Call.bestGroup() = user.obj("LCAGroupInfo").string("_id") ?: user.strings("groups").first()

/**
 * Who likes an item (a post or a reply of [collection]), in the shape of the app's ApiLikes: its
 * seeded likers and the likes given since, which the reactions' handler (PlayerHandlers) stores.
 */
private fun Call.likes(item: JsonObject, collection: String) = buildJsonObject {
    val likers = (item.strings("likers") + state.all("reactions").filter {
        it.obj("target").string("_id") == item.string("_id") && it.obj("target").string("collection") == collection &&
            it.string("type") == "like" && it["removed"] != JsonPrimitive(true)
    }.mapNotNull { it.string("author") }).distinct()
    put("_id", item.string("_id")); put("collection", collection); put("reactorCount", likers.size)
    put("status", userId in likers); put("likers", JsonArray(likers.map(::JsonPrimitive)))
}

/** A stored post as the forum reads it: its likes and its replies' likes, its target's name. */
private fun Call.forumPost(post: JsonObject): JsonObject {
    val target = post.obj("target")
    val name = target.string("_id")?.let { state.find(target.string("collection") ?: "", it) }?.string("name")
    return translated(post).with(
        "likes" to likes(post, "posts"),
        "replies" to JsonArray(post.array("replies").map { translated(it).with("likes" to likes(it, "replies")) }),
        "target" to if (name == null) target else target.with("name" to JsonPrimitive(name)),
    )
}

/**
 * A post or reply whose automated translation is its stored one into the language the app asks (none if none is stored);
 * a locale the app asks ("en_US") takes its language's translation ("en").
 */
private fun Call.translated(item: JsonObject): JsonObject {
    val lang = request.query["translationLang"] ?: request.json.string("translationLang").takeIf { request.method == "POST" }
    return JsonObject(item - "translations").with("automatedTranslations" to JsonArray(item.array("translations").filter { it.string("lang") in setOf(lang, lang?.substringBefore('_')) }))
}

/** A stored post as a row of a feed. */
private fun Call.row(post: JsonObject) = buildJsonObject {
    put("type", "post"); put("date", post.string("date")); put("self", forumPost(post))
}
