// Stand-in for the app's backend, challenges area: the signed-in user's challenges workspace, from
// the stored challenges (data/challenges.json when seeded): pending (the user takes part and has
// not completed it), completed, and created by the user; the groups the user can create a
// challenge in: the user's groups, those of the selected groups' company when some are selected.
package standin.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun Routes.challengeHandlers() {
    get("challenges/workspace") {
        val userId = userId!!
        val challenges = state.all("challenges")
        fun ids(filter: (kotlinx.serialization.json.JsonObject) -> Boolean) = JsonArray(challenges.filter(filter).map { JsonPrimitive(it.string("_id")) })
        Response.ok(buildJsonObject {
            put("pendingChallenges", ids { userId in it.strings("participants") && userId !in it.strings("completedBy") })
            put("completedChallenges", ids { userId in it.strings("completedBy") })
            put("createdChallenges", ids { it.string("author") == userId })
        })
    }
    get("challenges/creation/groups") {
        val groups = user.strings("groups").mapNotNull { state.find("groups", it) }
        val companies = request.query["groups[]"]?.let { state.find("groups", it) }?.let { listOf(it.string("company")) }
        Response.ok(JsonArray(groups.filter { companies == null || it.string("company") in companies }.map { JsonPrimitive(it.string("_id")) }))
    }
}
