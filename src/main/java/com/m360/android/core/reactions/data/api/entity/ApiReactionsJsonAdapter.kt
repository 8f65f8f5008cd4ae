/*
 * Converts between JSON objects holding four user lists ("like", "learned", "confused",
 * "outdated") and ApiReactions, using Moshi. fromJson reads each known key through one shared list
 * adapter and rejects an explicit null. It also clears one bit per key it finds in an int mask.
 * That mask goes to ApiReactions' defaults constructor, so any key absent from the JSON takes the
 * Kotlin default value. The constructor is found once by reflection and cached. toJson writes all
 * four keys every time.
 */
package com.m360.android.core.reactions.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiReactionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiReactions>() {
    /**
     * The order here sets the index selectName returns, so 0 to 3 in fromJson must keep matching
     * like, learned, confused and outdated.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("like", "learned", "confused",
            "outdated")

    private val listOfApiReactedUserAdapter: JsonAdapter<List<ApiReactedUser>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiReactedUser::class.java),
            emptySet(), "like")

    /**
     * Volatile lets a constructor cached by one thread be seen by others; two threads racing on
     * first use just look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<ApiReactions>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiReactions)"

    override fun fromJson(reader: JsonReader): ApiReactions {
        var like: List<ApiReactedUser>? = null
        var learned: List<ApiReactedUser>? = null
        var confused: List<ApiReactedUser>? = null
        var outdated: List<ApiReactedUser>? = null
        // All bits set means every parameter takes its default; bit 0 is like, bit 1 learned, bit
        // 2 confused, bit 3 outdated.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    like = listOfApiReactedUserAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("like", "like", reader)
                    // Example: if only like and outdated appear, the mask goes -1 → 0xFFFFFFFE →
                    // 0xFFFFFFF6, so learned and confused still take their defaults.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    learned = listOfApiReactedUserAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("learned", "learned", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    confused = listOfApiReactedUserAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("confused", "confused", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    outdated = listOfApiReactedUserAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("outdated", "outdated", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Synthetic defaults constructor, looked up once and cached.
        val localConstructor: Constructor<ApiReactions> = this.constructorRef
                ?: ApiReactions::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Absent lists are passed as null, which is fine because their mask bits tell the
        // constructor to use defaults; the final null fills the marker parameter.
        return localConstructor.newInstance(
        like,
        learned,
        confused,
        outdated,
        mask0,
        null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiReactions?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("like")
        listOfApiReactedUserAdapter.toJson(writer, value.like)
        writer.name("learned")
        listOfApiReactedUserAdapter.toJson(writer, value.learned)
        writer.name("confused")
        listOfApiReactedUserAdapter.toJson(writer, value.confused)
        writer.name("outdated")
        listOfApiReactedUserAdapter.toJson(writer, value.outdated)
        writer.endObject()
    }
}
