/*
 * Converts ApiLikes to and from a JSON object with the keys _id, reactorCount, status, collection
 * and likers. When reading, each key is matched by its index in options and its value is read by a
 * per-type adapter taken from the Moshi instance. A bitmask records which of the two optional
 * fields were seen. The object is then built through a reflective constructor that takes the mask;
 * it is looked up once and cached. Writing emits all five keys in a fixed order.
 */
package com.m360.android.core.reactions.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiLikesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiLikes>() {
    /**
     * The order here matters: selectName returns an index into this list, and the when branches in
     * fromJson match on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id",
        "reactorCount", "status", "collection", "likers")

    /**
     * The same adapter reads both _id and collection, since both are plain non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "count")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
        "status")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(),
        "likingUserIds")

    /**
     * Volatile so that a constructor cached by one thread is visible to the others; a race only
     * repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiLikes>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ApiLikes").append(')')
    }

    /**
     * A missing id, count or status throws missingProperty once the object has been read. An
     * explicit JSON null for any key, even the optional collection or likers, throws
     * unexpectedNull straight away.
     */
    override fun fromJson(reader: JsonReader): ApiLikes {
        var id: String? = null
        var count: Int? = null
        var status: Boolean? = null
        var collection: String? = null
        var likingUserIds: List<String>? = null
        // A cleared bit marks a defaulted property as present, so the synthetic constructor keeps the read value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a key not in options; both its name and its value are skipped, so extra
            // fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "_id", reader)
                1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                    "reactorCount", reader)
                2 -> status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
                3 -> {
                    collection = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "collection", "collection", reader)
                    // Clears bit 3, which belongs to the fourth constructor parameter, collection:
                    // -1 becomes 0xfffffff7.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    likingUserIds = listOfStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("likingUserIds", "likers", reader)
                    // Clears bit 4, for likingUserIds. With both keys present, mask0 ends as
                    // 0xffffffe7. With only collection present, bit 4 stays set, so the
                    // constructor uses ApiLikes's own default in place of the null passed below.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter types are the five properties in order, then the int mask, then the marker
        // type, for which null is passed as the last argument.
        val localConstructor: Constructor<ApiLikes> = this.constructorRef
            ?: ApiLikes::class.java.getDeclaredConstructor(String::class.java,
                Int::class.java, Boolean::class.java, String::class.java, List::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "_id", reader),
                count ?: throw Util.missingProperty("count", "reactorCount", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                collection,
                likingUserIds,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiLikes?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key, including collection and likers, whatever their values are.
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("reactorCount")
        intAdapter.toJson(writer, value.count)
        writer.name("status")
        booleanAdapter.toJson(writer, value.status)
        writer.name("collection")
        stringAdapter.toJson(writer, value.collection)
        writer.name("likers")
        listOfStringAdapter.toJson(writer, value.likingUserIds)
        writer.endObject()
    }
}
