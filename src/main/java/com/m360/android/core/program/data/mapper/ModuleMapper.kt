/*
 * Converts a module between its API, Realm and domain forms. toDBObject writes the API fields into
 * a new or reused RealmModule, turning enums into strings through RealmEnumMapper, date values
 * into java.util.Date through Joda DateTime, and lists into RealmLists. toModelObject reads the
 * stored fields back, restores the enums from those strings and builds the domain Module. Both
 * methods must agree on the enum string encoding, because courseMode and moduleType are stored
 * only as text.
 */
package com.m360.android.core.program.data.mapper

import com.m360.android.core.program.core.entity.Geocode
import com.m360.android.core.program.data.api.entity.ApiModule
import com.m360.android.core.program.data.realm.entity.RealmModule
import com.m360.android.core.utils.mapper.ObjectMapper
import com.m360.android.core.utils.realm.RealmEnumMapper
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.mobile.program.core.entity.Module
import com.m360.mobile.util.Timestamp
import io.realm.RealmList
import org.joda.time.DateTime

class ModuleMapper : ObjectMapper<ApiModule, RealmModule, Module>() {

    override fun toDBObject(apiObject: ApiModule, copyOfOldDbObject: RealmModule?): RealmModule {
        return (copyOfOldDbObject ?: RealmModule()).apply {
            course = apiObject.course
            courseMode = course
            maxDuration = apiObject.maxDuration
            minDuration = apiObject.minDuration
            minScoreForSuccess = apiObject.condition
            moduleType = RealmEnumMapper.enumToString(apiObject.type)
            // Stored as synchronousEventId, and surfaced in the model as classroomSlotId.
            synchronousEventId = apiObject.synchronousEvent
            name = apiObject.name
            description = apiObject.description
            // Joda DateTime converts the API value to a Date, and a null value stays null.
            startDate = apiObject.startDate?.run { DateTime(this).toDate() }
            endDate = apiObject.endDate?.run { DateTime(this).toDate() }
            canBeOffline = apiObject.canBeOffline
            // medias is copied into a fresh RealmList, which replaces any list on a reused record.
            medias = apiObject.medias.toCollection(RealmList())
            url = apiObject.url
            address = apiObject.address
            // The API geocode is rebuilt as the core Geocode type with the same lat and lng.
            geocode = apiObject.geocode?.let { Geocode(it.lat, it.lng) }
            message = apiObject.message
            courseMode = RealmEnumMapper.enumToString(apiObject.mode)
            moduleType = RealmEnumMapper.enumToString(apiObject.type)
            // Unlike medias, team stays null when the API omits it.
            team = apiObject.team?.toCollection(RealmList())
        }
    }

    /**
     * Enum strings are turned back into enums through RealmEnumMapper.stringToEnum with the target
     * enum class. Null medias become an empty list, while a null team stays null.
     */
    override fun toModelObject(dbObject: RealmModule): Module {
        // Dates become Timestamps from the Date's epoch milliseconds. A Geocode is built only when
        // both lat and lng were stored.
        return Module(
            mode =  RealmEnumMapper.stringToEnum(dbObject.courseMode, ApiCourseMode::class.java),
            course = dbObject.course,
            maxDuration = dbObject.maxDuration,
            minDuration = dbObject.minDuration,
            minScoreForSuccess = dbObject.minScoreForSuccess,
            type = RealmEnumMapper.stringToEnum(dbObject.moduleType, ApiModuleType::class.java),
            classroomSlotId = dbObject.synchronousEventId,
            name = dbObject.name,
            description = dbObject.description,
            startDate = dbObject.startDate?.run { Timestamp(time) },
            endDate = dbObject.endDate?.run { Timestamp(time) },
            canBeOffline = dbObject.canBeOffline,
            medias = dbObject.medias.orEmpty().toList(),
            url = dbObject.url,
            address = dbObject.address,
            geocode = dbObject.geocode?.let { stored ->
                stored.lat?.let { lat -> stored.lng?.let { lng -> com.m360.mobile.program.core.entity.Geocode(lat, lng) } }
            },
            message = dbObject.message,
            team = dbObject.team?.toList()
        )
    }
}
