/*
 * Converts between JSON program objects and ApiProgram, using Moshi for reading and writing and a
 * reflective constructor that takes a default mask to build each instance. fromJson matches each
 * key against the options table by its index and hands the value to one of the typed adapters held
 * in fields. It records in a bit mask which parameters with defaults were seen, then finds and
 * caches the constructor and calls it. toJson writes every property back under its JSON key, in
 * the same order as the table. The adapters and the cached constructor are the only shared state,
 * and each fromJson call keeps its values in locals.
 */
package com.m360.android.core.program.data.api.entity

import com.m360.android.core.program.core.entity.ApiGroupsLibrary
import com.m360.android.core.program.core.entity.ApiSkill
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class ApiProgramJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiProgram>() {
    /**
     * The position of each key in this list is the index that selectName returns, and that index
     * is also the constructor parameter position and the mask bit used in fromJson. Inserting or
     * reordering a key therefore requires renumbering the when branches and the mask constants.
     * Several keys differ from their property names: media feeds mediaId, userLimit feeds
     * openUserLimit, running feeds isRunning, hasAlreadySentARequest feeds registrationRequestSent
     * and openSubscription feeds openRegistrationConstraints.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "description",
                "author", "company", "name", "referents", "modules", "media", "isOpenUser",
                "isMember", "userLimit", "nbOpenUsers", "modifiedAt", "offlinedAt",
                "programDuration", "programDurationType", "groups", "running", "isOnWaitList",
                "completed", "startDate", "endDate", "skills", "groupsLibrary", "isOpenProgram",
                "hasAlreadySentARequest", "openSubscription")

    /**
     * This adapter is shared by id, author, company and name. The trailing name is only passed to
     * Moshi for lookup and error reporting, so it does not bind the adapter to the id field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "referents")

    private val listOfApiModuleAdapter: JsonAdapter<List<ApiModule>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiModule::class.java),
            emptySet(), "apiModules")

    /**
     * The primitive-type adapters, this one and intAdapter, back non-null fields. fromJson still
     * checks their result for null and fails with unexpectedNull.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isOpenUser")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "openUserLimit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "nbOpenUsers")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
        emptySet(), "modifiedAt")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isRunning")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
        emptySet(), "startDate")

    private val nullableListOfApiSkillAdapter: JsonAdapter<List<ApiSkill>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiSkill::class.java),
            emptySet(), "skills")

    private val nullableApiGroupsLibraryAdapter: JsonAdapter<ApiGroupsLibrary?> =
        moshi.adapter(ApiGroupsLibrary::class.java, emptySet(), "groupsLibrary")

    private val nullableApiOpenRegistrationConstraintsAdapter: JsonAdapter<ApiProgram.ApiOpenRegistrationConstraints?> =
        moshi.adapter(ApiProgram.ApiOpenRegistrationConstraints::class.java, emptySet(),
            "openRegistrationConstraints")

    @Volatile
    private var constructorRef: Constructor<ApiProgram>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ApiProgram").append(')')
    }

    /**
     * Reads one JSON object into ApiProgram. Keys without a default (_id, author, company, name,
     * startDate, endDate) must be present and non-null, or an exception from Util aborts parsing.
     * Keys with defaults clear their mask bit when seen. If a key appears twice, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ApiProgram {
        var id: String? = null
        var description: String? = null
        var author: String? = null
        var company: String? = null
        var name: String? = null
        var referents: List<String>? = null
        var apiModules: List<ApiModule>? = null
        var mediaId: String? = null
        // Parameters of primitive type start at false or 0 rather than null, because reflection
        // cannot pass null to a primitive parameter. When the key is absent the bit stays set, and
        // this placeholder only fills the slot.
        var isOpenUser: Boolean? = false
        var isMember: Boolean? = false
        var openUserLimit: Int? = null
        var nbOpenUsers: Int? = 0
        var modifiedAt: DateTime? = null
        var offlinedAt: DateTime? = null
        var duration: Int? = null
        var durationType: String? = null
        var groups: List<String>? = null
        var isRunning: Boolean? = null
        var isOnWaitList: Boolean? = false
        var completed: Boolean? = false
        var startDate: DateTime? = null
        var endDate: DateTime? = null
        var skills: List<ApiSkill>? = null
        var groupsLibrary: ApiGroupsLibrary? = null
        var isOpenProgram: Boolean? = null
        var registrationRequestSent: Boolean? = null
        var openRegistrationConstraints: ApiProgram.ApiOpenRegistrationConstraints? = null
        // A set bit tells the constructor to use the default value for that parameter
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A name outside options is skipped together with its whole value, so extra
                    // fields in the input never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No mask bit is cleared for _id, author, company, name, startDate or endDate.
                    // These are checked again after the loop with missingProperty.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "_id", reader)
                    }
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // Clearing the bit is what makes an explicit JSON null take effect: the
                    // constructor then receives null instead of its default.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    author = stringAdapter.fromJson(reader)
                    if (author == null) {
                        throw Util.unexpectedNull("author", "author", reader)
                    }
                }
                3 -> {
                    company = stringAdapter.fromJson(reader)
                    if (company == null) {
                        throw Util.unexpectedNull("company", "company", reader)
                    }
                }
                4 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                5 -> {
                    referents = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    // modules must not be null when it is present. If the key is absent, bit 6
                    // stays set, so the constructor supplies its default and the null local only
                    // fills the slot.
                    apiModules = listOfApiModuleAdapter.fromJson(reader)
                    if (apiModules == null) {
                        throw Util.unexpectedNull("apiModules", "modules", reader)
                    }
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    mediaId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    isOpenUser = booleanAdapter.fromJson(reader)
                    if (isOpenUser == null) {
                        throw Util.unexpectedNull("isOpenUser", "isOpenUser", reader)
                    }
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    isMember = booleanAdapter.fromJson(reader)
                    if (isMember == null) {
                        throw Util.unexpectedNull("isMember", "isMember", reader)
                    }
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    openUserLimit = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    // nbOpenUsers rejects a JSON null even though it has a default, as do the
                    // booleans at indexes 8, 9, 18 and 19. Only an absent key falls back to the
                    // default.
                    nbOpenUsers = intAdapter.fromJson(reader)
                    if (nbOpenUsers == null) {
                        throw Util.unexpectedNull("nbOpenUsers", "nbOpenUsers", reader)
                    }
                    mask = mask and 0xfffff7ff.toInt()
                }

                // These one-line branches read nullable values, so they need no null check. Each
                // clears the bit that matches its option index; for example, index 12 clears
                // 0x1000.
                12 -> { modifiedAt = nullableDateTimeAdapter.fromJson(reader) ; mask = mask and 0xffffefff.toInt() }
                13 -> { offlinedAt = nullableDateTimeAdapter.fromJson(reader) ; mask = mask and 0xffffdfff.toInt() }
                14 -> { duration = nullableIntAdapter.fromJson(reader) ; mask = mask and 0xffffbfff.toInt() }
                15 -> { durationType = nullableStringAdapter.fromJson(reader) ; mask = mask and 0xffff7fff.toInt() }
                16 -> { groups = nullableListOfStringAdapter.fromJson(reader) ; mask = mask and 0xfffeffff.toInt() }
                17 -> { isRunning = nullableBooleanAdapter.fromJson(reader) ; mask = mask and 0xfffdffff.toInt() }
                18 -> {
                    isOnWaitList = booleanAdapter.fromJson(reader)
                    if (isOnWaitList == null) {
                        throw Util.unexpectedNull("isOnWaitList", "isOnWaitList", reader)
                    }
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    completed = booleanAdapter.fromJson(reader)
                    if (completed == null) {
                        throw Util.unexpectedNull("completed", "completed", reader)
                    }
                    mask = mask and 0xfff7ffff.toInt()
                }
                20 -> {
                    // startDate and endDate have no default bit. A null here and a missing key
                    // after the loop both abort parsing.
                    startDate = dateTimeAdapter.fromJson(reader)
                    if (startDate == null) {
                        throw Util.unexpectedNull("startDate", "startDate", reader)
                    }
                }
                21 -> {
                    endDate = dateTimeAdapter.fromJson(reader)
                    if (endDate == null) {
                        throw Util.unexpectedNull("endDate", "endDate", reader)
                    }
                }
                // Bits 20 and 21 are never cleared because startDate and endDate have none, so
                // skills picks up at bit 22.
                22 -> { skills = nullableListOfApiSkillAdapter.fromJson(reader) ; mask = mask and 0xffbfffff.toInt() }
                23 -> { groupsLibrary = nullableApiGroupsLibraryAdapter.fromJson(reader) ; mask = mask and 0xff7fffff.toInt() }
                24 -> { isOpenProgram = nullableBooleanAdapter.fromJson(reader) ; mask = mask and 0xfeffffff.toInt() }
                25 -> { registrationRequestSent = nullableBooleanAdapter.fromJson(reader) ; mask = mask and 0xfdffffff.toInt() }
                26 -> { openRegistrationConstraints = nullableApiOpenRegistrationConstraintsAdapter.fromJson(reader) ; mask = mask and 0xfbffffff.toInt() }
            }
        }
        // endObject consumes the closing brace, which leaves the reader positioned at whatever
        // follows this object.
        reader.endObject()
        // These parameter types must match ApiProgram's default-argument constructor exactly: the
        // 27 properties in declaration order, then an int mask and the marker type. Any mismatch
        // in type, in primitive versus boxed, or in order makes getDeclaredConstructor throw
        // NoSuchMethodException.
        val localConstructor: Constructor<ApiProgram> = this.constructorRef ?:
        ApiProgram::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            List::class.java, List::class.java, String::class.java, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Integer::class.javaObjectType,
            Integer.TYPE, DateTime::class.java, DateTime::class.java, Integer::class.javaObjectType,
            String::class.java, List::class.java, Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, DateTime::class.java, DateTime::class.java,
            List::class.java, ApiGroupsLibrary::class.java, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, ApiProgram.ApiOpenRegistrationConstraints::class.java,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }

        // The arguments follow the same order as the options indexes. Required values are
        // unwrapped here with missingProperty, so an error for an absent key names both the
        // property and the JSON key. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            description,
            author ?: throw Util.missingProperty("author", "author", reader),
            company ?: throw Util.missingProperty("company", "company", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            referents,
            apiModules,
            mediaId,
            isOpenUser,
            isMember,
            openUserLimit,
            nbOpenUsers,
            modifiedAt,
            offlinedAt,
            duration,
            durationType,
            groups,
            isRunning,
            isOnWaitList,
            completed,
            startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            skills,
            groupsLibrary,
            isOpenProgram,
            registrationRequestSent,
            openRegistrationConstraints,
            mask,
            null
        )
    }

    /**
     * Writes all 27 keys in the options order. Null properties go through the nullable adapters,
     * and whether the name and the null then appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ApiProgram?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)

        writer.name("author")
        stringAdapter.toJson(writer, value.author)

        writer.name("company")
        stringAdapter.toJson(writer, value.company)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("referents")
        nullableListOfStringAdapter.toJson(writer, value.referents)

        writer.name("modules")
        // modules is written through the non-null list adapter, which matches fromJson's rejection
        // of a null list.
        listOfApiModuleAdapter.toJson(writer, value.apiModules)

        writer.name("media")
        nullableStringAdapter.toJson(writer, value.mediaId)

        writer.name("isOpenUser")
        booleanAdapter.toJson(writer, value.isOpenUser)

        writer.name("isMember")
        booleanAdapter.toJson(writer, value.isMember)

        // The keys written here must stay identical to the options table, so that a written object
        // reads back into the same properties. For example, openUserLimit goes out as userLimit.
        writer.name("userLimit")
        nullableIntAdapter.toJson(writer, value.openUserLimit)

        writer.name("nbOpenUsers")
        intAdapter.toJson(writer, value.nbOpenUsers)

        writer.name("modifiedAt")
        nullableDateTimeAdapter.toJson(writer, value.modifiedAt)

        writer.name("offlinedAt")
        nullableDateTimeAdapter.toJson(writer, value.offlinedAt)

        writer.name("programDuration")
        nullableIntAdapter.toJson(writer, value.duration)

        writer.name("programDurationType")
        nullableStringAdapter.toJson(writer, value.durationType)

        writer.name("groups")
        nullableListOfStringAdapter.toJson(writer, value.groups)

        writer.name("running")
        nullableBooleanAdapter.toJson(writer, value.isRunning)

        writer.name("isOnWaitList")
        booleanAdapter.toJson(writer, value.isOnWaitList)

        writer.name("completed")
        booleanAdapter.toJson(writer, value.completed)

        writer.name("startDate")
        // startDate and endDate use the non-null DateTime adapter, because fromJson requires both.
        dateTimeAdapter.toJson(writer, value.startDate)

        writer.name("endDate")
        dateTimeAdapter.toJson(writer, value.endDate)

        writer.name("skills")
        nullableListOfApiSkillAdapter.toJson(writer, value.skills)

        writer.name("groupsLibrary")
        nullableApiGroupsLibraryAdapter.toJson(writer, value.groupsLibrary)

        writer.name("isOpenProgram")
        nullableBooleanAdapter.toJson(writer, value.isOpenProgram)

        writer.name("hasAlreadySentARequest")
        nullableBooleanAdapter.toJson(writer, value.registrationRequestSent)

        writer.name("openSubscription")
        // openRegistrationConstraints is written as openSubscription, the last entry of options.
        nullableApiOpenRegistrationConstraintsAdapter.toJson(writer, value.openRegistrationConstraints)

        writer.endObject()
    }
}
