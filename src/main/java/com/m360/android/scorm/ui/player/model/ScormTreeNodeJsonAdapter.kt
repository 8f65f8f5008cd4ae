/*
 * Reads and writes ScormTreeNode as JSON through Moshi. fromJson walks the object's keys and
 * matches each to a slot in options. It decodes each matched value with the shared string, boolean
 * or int adapter and clears that field's bit in a mask, skipping unknown keys. After the object
 * ends, the mask tells ScormTreeNode's default-argument constructor which parameters were absent,
 * so their declared defaults apply. That constructor is found by reflection once and cached, while
 * toJson writes all seven fields in a fixed order.
 */
package com.m360.android.scorm.ui.player.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class ScormTreeNodeJsonAdapter(moshi: Moshi) : JsonAdapter<ScormTreeNode>() {

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "isLeaf", "depth", "isCurrentAct", "enabled", "visible"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isLeaf")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "depth")

    /**
     * Volatile so a constructor cached by one thread is visible to others; if two threads race,
     * both just do the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ScormTreeNode>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ScormTreeNode").append(')')
    }

    override fun fromJson(reader: JsonReader): ScormTreeNode? {
        // These starting values are placeholders: when a key is absent its mask bit stays set, and
        // the constructor uses the declared default instead of the placeholder.
        var id: String? = null
        var title: String? = null
        var isLeaf: Boolean? = false
        var depth: Int? = 0
        var isCurrentActivity: Boolean? = false
        var isEnabled: Boolean? = false
        var isVisible: Boolean? = false
        // All bits start set, meaning use the default; each field read clears its own bit, bit 0
        // for id up to bit 6 for visible. For JSON with only id and depth, -1 and 0xfffffffe and
        // 0xfffffff7 gives 0xfffffff6.
        var mask: Int = -1

        with(reader) {
            beginObject()

            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        // A JSON null under a present key is an error here rather than a fall back
                        // to the default.
                        id = stringAdapter.fromJson(this)
                                ?: throw unexpectedNull("id", "id", this)
                        // Clears bit 0 so the constructor takes the parsed id instead of its
                        // default.
                        mask = mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        title = stringAdapter.fromJson(this)
                                ?: throw unexpectedNull("title", "title", this)
                        mask = mask and 0xfffffffd.toInt()
                    }
                    2 -> {
                        isLeaf = booleanAdapter.fromJson(this)
                                ?: throw unexpectedNull("isLeaf", "isLeaf", this)
                        mask = mask and 0xfffffffb.toInt()
                    }
                    3 -> {
                        depth = intAdapter.fromJson(this)
                                ?: throw unexpectedNull("depth", "depth", this)
                        mask = mask and 0xfffffff7.toInt()
                    }
                    4 -> {
                        isCurrentActivity = booleanAdapter.fromJson(this)
                                ?: throw unexpectedNull("isCurrentActivity", "isCurrentAct", this)
                        mask = mask and 0xffffffef.toInt()
                    }
                    5 -> {
                        isEnabled = booleanAdapter.fromJson(this)
                                ?: throw unexpectedNull("isEnabled", "enabled", this)
                        mask = mask and 0xffffffdf.toInt()
                    }
                    6 -> {
                        isVisible = booleanAdapter.fromJson(this)
                                ?: throw unexpectedNull("isVisible", "visible", this)
                        mask = mask and 0xffffffbf.toInt()
                    }
                }
            }
            endObject()
        }

        // On first use, looks up the constructor that takes the seven properties plus the mask and
        // a marker, then stores it for later calls.
        val localConstructor: Constructor<ScormTreeNode> = this.constructorRef ?: ScormTreeNode::class.java.getDeclaredConstructor(
            String::class.java, // id
            String::class.java, // title
            Boolean::class.javaPrimitiveType!!, // isLeaf
            Int::class.javaPrimitiveType!!, // depth
            Boolean::class.javaPrimitiveType!!, // isCurrentAct
            Boolean::class.javaPrimitiveType!!, // enabled
            Boolean::class.javaPrimitiveType!!, // visible
            Int::class.javaPrimitiveType!!, // mask
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // With the mask from the id-and-depth example, title becomes its default empty string and
        // the three flags false, while id and depth keep the parsed values.
        return localConstructor.newInstance(id, title, isLeaf, depth, isCurrentActivity, isEnabled, isVisible, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ScormTreeNode?) {
        // Refuses null outright; callers that must write null wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        with(writer) {
            // Writes every field, even one equal to its default, under the same JSON names that
            // fromJson reads.
            beginObject()
            name("id")
            stringAdapter.toJson(this, value.id)
            name("title")
            stringAdapter.toJson(this, value.title)
            name("isLeaf")
            booleanAdapter.toJson(this, value.isLeaf)
            name("depth")
            intAdapter.toJson(this, value.depth)
            name("isCurrentAct")
            booleanAdapter.toJson(this, value.isCurrentActivity)
            name("enabled")
            booleanAdapter.toJson(this, value.isEnabled)
            name("visible")
            booleanAdapter.toJson(this, value.isVisible)
            endObject()
        }
    }
}
