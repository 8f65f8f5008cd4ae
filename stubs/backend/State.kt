// Stand-in for the app's backend: its data. In-memory collections seeded from the JSON files of
// stubs/backend/data (one file per collection, a JSON array), and the sign-in sessions.
package standin.backend

import java.io.File
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class State(val dataDir: File) {

    private val collections: MutableMap<String, MutableList<JsonObject>> =
        dataDir.listFiles { file -> file.extension == "json" }.orEmpty().associate { file ->
            file.nameWithoutExtension to Json.parseToJsonElement(file.readText()).jsonArray.map { it.jsonObject }.toMutableList()
        }.toMutableMap()

    /** Access token to user id, refresh token to user id. */
    private val accessTokens = mutableMapOf<String, String>()
    private val refreshTokens = mutableMapOf<String, String>()

    @Synchronized
    fun all(collection: String): List<JsonObject> = collections[collection].orEmpty().toList()

    @Synchronized
    fun find(collection: String, id: String): JsonObject? = collections[collection]?.firstOrNull { it.string("_id") == id }

    /** Stores the object in place of the one with its _id, or adds it. */
    @Synchronized
    fun put(collection: String, item: JsonObject) {
        val items = collections.getOrPut(collection) { mutableListOf() }
        val index = items.indexOfFirst { it.string("_id") == item.string("_id") }
        if (index >= 0) items[index] = item else items.add(item)
    }

    /** A new pair of tokens for the user, in the shape of the app's ApiTokens. */
    @Synchronized
    fun openSession(userId: String): JsonObject {
        val accessToken = UUID.randomUUID().toString()
        val refreshToken = UUID.randomUUID().toString()
        accessTokens[accessToken] = userId
        refreshTokens[refreshToken] = userId
        return buildJsonObject {
            put("token", accessToken)
            put("refreshToken", refreshToken)
        }
    }

    /** Trades a refresh token for new tokens; the old pair stops working. */
    @Synchronized
    fun refreshSession(refreshToken: String): JsonObject? {
        val userId = refreshTokens.remove(refreshToken) ?: return null
        accessTokens.values.removeAll { it == userId }
        return openSession(userId)
    }

    @Synchronized
    fun userIdOf(accessToken: String): String? = accessTokens[accessToken]

    @Synchronized
    fun closeSession(accessToken: String) {
        val userId = accessTokens.remove(accessToken) ?: return
        refreshTokens.values.removeAll { it == userId }
    }
}

fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.content?.toIntOrNull()

fun JsonObject.strings(key: String): List<String> =
    (this[key] as? kotlinx.serialization.json.JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()

/** This object with the given fields set (or replaced). */
fun JsonObject.with(vararg fields: Pair<String, JsonElement>): JsonObject = JsonObject(this + fields)
