/*
 * Converts ApiProgramStatus to and from the JSON of a program status. fromJson reads each known
 * field into a local variable and records in a bit mask which fields appeared. It then calls the
 * class's synthetic defaults constructor through reflection, so absent fields get their declared
 * defaults. That constructor is looked up on the first call and cached in constructorRef for later
 * calls. toJson writes all five fields under the same JSON names, in a fixed order, and does not
 * use the mask.
 */
package com.m360.android.core.program.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiProgramStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ApiProgramStatus>() {
    /**
     * selectName returns the index of the matched name in this list. The order of these names
     * therefore fixes both the branch numbers in fromJson and the mask bit that belongs to each
     * field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentModule", "currentAttempt",
        "waitCorrection", "isCompleted", "userAttempts")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "currentModule")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "currentAttemptId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isWaitingCorrection")

    private val nullableMapOfIntApiUserAttemptAdapter: JsonAdapter<Map<Int, ApiUserAttempt>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType,
            ApiUserAttempt::class.java), emptySet(), "attempts")

    /**
     * Volatile, so a constructor found by one thread is visible to the others. Two concurrent
     * first calls may both look it up, and each finds the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApiProgramStatus>? = null

    public override fun toString(): String = "GeneratedJsonAdapter(ApiProgramStatus)"

    public override fun fromJson(reader: JsonReader): ApiProgramStatus {
        var currentModule: Int = 0
        var currentAttemptId: String? = null
        var isWaitingCorrection: Boolean = false
        var isCompleted: Boolean = false
        var attempts: Map<Int, ApiUserAttempt>? = null
        // All bits start set, which means "use the default"; each field that is present clears its
        // own bit, bit n for option n. For example, JSON holding only currentModule and
        // isCompleted leaves 0xfffffff6. The constructor then applies defaults for the other three
        // parameters and ignores the values passed for them.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    currentModule = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currentModule", "currentModule", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit JSON null is kept and still clears the bit, so it overrides the
                    // default; it does not fall back to it.
                    currentAttemptId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    isWaitingCorrection = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isWaitingCorrection", "waitCorrection", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    isCompleted = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isCompleted", "isCompleted", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    attempts = nullableMapOfIntApiUserAttemptAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types follow the constructor's declared order. They are followed by an int
        // for the mask and by the marker type that singles out the synthetic defaults constructor.
        val localConstructor: Constructor<ApiProgramStatus> = constructorRef ?:
                ApiProgramStatus::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Map::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // The trailing null fills the marker parameter; only that parameter's type matters,
        // because it is used to find the constructor.
        return localConstructor.newInstance(currentModule, currentAttemptId, isWaitingCorrection,
            isCompleted, attempts, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value: ApiProgramStatus?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentModule")
        intAdapter.toJson(writer, value.currentModule)
        writer.name("currentAttempt")
        nullableStringAdapter.toJson(writer, value.currentAttempt)
        writer.name("waitCorrection")
        booleanAdapter.toJson(writer, value.waitCorrection)
        writer.name("isCompleted")
        booleanAdapter.toJson(writer, value.isCompleted)
        writer.name("userAttempts")
        nullableMapOfIntApiUserAttemptAdapter.toJson(writer, value.userAttempts)
        writer.endObject()
    }
}
