/*
 * Converts OfflineAttempt objects to and from JSON objects with Moshi. Reading walks the object's
 * names once and matches each against a fixed option list. It decodes each value with one of
 * several delegate adapters taken from the Moshi instance at construction, and records in a bit
 * mask which defaulted parameters were seen. The values and mask then go to a Kotlin defaults
 * constructor, found by reflection on first use and cached, so omitted optional properties take
 * their declared defaults. Writing emits all eleven properties in a fixed order through the same
 * delegate adapters.
 */
package com.m360.android.core.attempt.data.api.entity.offline

import com.m360.android.core.attempt.data.api.entity.offline.answer.OfflineAttemptAnswer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OfflineAttemptJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OfflineAttempt>() {

    /**
     * The position of each name here is the index selectName returns, so reordering this list
     * means reordering the when branches in fromJson and the matching mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author", "course", "programSession", "responses", "timelog", "subsetElements",
        "scorm", "score", "sharedData", "sharedObjectives", "activities"
    )
    /**
     * The third argument only labels this adapter in Moshi's error messages; the same String
     * adapter also serves course.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "author")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "programSession")
    private val listOfOfflineAttemptAnswerAdapter = moshi.adapter<List<OfflineAttemptAnswer>>(
        Types.newParameterizedType(
            List::class.java,
            OfflineAttemptAnswer::class.java
        ),
        emptySet(), "responses"
    )
    private val listOfApiTimeLogElementAdapter = moshi.adapter<List<ApiTimeLogElement>>(
        Types.newParameterizedType(
            List::class.java,
            ApiTimeLogElement::class.java
        ),
        emptySet(), "timelog"
    )
    private val nullableListOfOfflineAttemptElementAdapter = moshi.adapter<List<OfflineAttemptElement>?>(
        Types.newParameterizedType(
            List::class.java,
            OfflineAttemptElement::class.java
        ),
        emptySet(), "subsetElements"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "scorm")
    /**
     * javaObjectType requests the boxed Integer adapter so that a JSON null can be read and
     * written for score.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "score")
    /**
     * This one adapter decodes sharedData, sharedObjectives and activities into whatever generic
     * maps, lists, strings, numbers, booleans or null the JSON holds.
     */
    private val nullableAnyAdapter = moshi.adapter<Any?>(Any::class.java, emptySet(), "sharedData")

    /**
     * Holds the defaults constructor after the first fromJson; volatile so other threads see the
     * stored reference, and two threads racing on the first call may each look it up, with the
     * later store winning.
     */
    @Volatile
    private var constructorRef: Constructor<OfflineAttempt>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("OfflineAttempt").append(')')
    }

    override fun fromJson(reader: JsonReader): OfflineAttempt {
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1
        var author: String? = null
        var course: String? = null
        var programSession: String? = null
        var responses: List<OfflineAttemptAnswer>? = null
        var timelog: List<ApiTimeLogElement>? = null
        var subsetElements: List<OfflineAttemptElement>? = null
        var scorm = false
        var score: Int? = null
        var sharedData: Any? = null
        var sharedObjectives: Any? = null
        var activities: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped together with their values, so unknown keys
                    // never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    author = stringAdapter.fromJson(reader)
                    // A present but null author fails here, while an absent author fails later at
                    // construction with a missing-property error.
                    author ?: throw Util.unexpectedNull("author", "author", reader)
                }
                1 -> {
                    course = stringAdapter.fromJson(reader)
                    course ?: throw Util.unexpectedNull("course", "course", reader)
                }
                // programSession accepts null and, unlike the defaulted fields, clears no mask
                // bit.
                2 -> programSession = nullableStringAdapter.fromJson(reader)
                3 -> {
                    responses = listOfOfflineAttemptAnswerAdapter.fromJson(reader)
                    responses ?: throw Util.unexpectedNull("responses", "responses", reader)
                }
                4 -> {
                    timelog = listOfApiTimeLogElementAdapter.fromJson(reader)
                    timelog ?: throw Util.unexpectedNull("timelog", "timelog", reader)
                }
                5 -> {
                    subsetElements = nullableListOfOfflineAttemptElementAdapter.fromJson(reader)
                }
                6 -> {
                    scorm = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("scorm", "scorm", reader)
                    // Bit 6 matches scorm's position among the constructor parameters; for
                    // example, if only scorm and score appear, mask ends as 0xFFFFFF3F, leaving
                    // bits 8 to 10 set so sharedData, sharedObjectives and activities use their
                    // defaults.
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    score = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    sharedData = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    sharedObjectives = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                    continue
                }
                10 -> {
                    activities = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
            }
        }
        reader.endObject()

        // The signature lists the eleven properties followed by an Int mask and a marker type, the
        // shape Kotlin gives the synthetic constructor of a class with default parameter values.
        val localConstructor = constructorRef ?: OfflineAttempt::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            Boolean::class.java,
            Int::class.javaObjectType,
            Any::class.java,
            Any::class.java,
            Any::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }

        // The trailing null fills the marker parameter; any required property still null here was
        // never in the JSON and raises a missing-property error.
        val result = localConstructor.newInstance(
            author ?: throw Util.missingProperty("author", "author", reader),
            course ?: throw Util.missingProperty("course", "course", reader),
            programSession,
            responses ?: throw Util.missingProperty("responses", "responses", reader),
            timelog ?: throw Util.missingProperty("timelog", "timelog", reader),
            subsetElements,
            scorm,
            score,
            sharedData,
            sharedObjectives,
            activities,
            mask,
            null
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: OfflineAttempt?) {
        // A null top-level value is rejected; callers wanting null output must wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including nullable ones holding null, which go through their
        // nullable adapters rather than being left out here.
        writer.beginObject()
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("course")
        stringAdapter.toJson(writer, value.course)
        writer.name("programSession")
        nullableStringAdapter.toJson(writer, value.programSession)
        writer.name("responses")
        listOfOfflineAttemptAnswerAdapter.toJson(writer, value.responses)
        writer.name("timelog")
        listOfApiTimeLogElementAdapter.toJson(writer, value.timelog)
        writer.name("subsetElements")
        nullableListOfOfflineAttemptElementAdapter.toJson(writer, value.subsetElements)
        writer.name("scorm")
        booleanAdapter.toJson(writer, value.scorm)
        writer.name("score")
        nullableIntAdapter.toJson(writer, value.score)
        writer.name("sharedData")
        nullableAnyAdapter.toJson(writer, value.sharedData)
        writer.name("sharedObjectives")
        nullableAnyAdapter.toJson(writer, value.sharedObjectives)
        writer.name("activities")
        nullableAnyAdapter.toJson(writer, value.activities)
        writer.endObject()
    }
}
