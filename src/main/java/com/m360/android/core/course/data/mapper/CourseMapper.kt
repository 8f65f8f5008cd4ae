/*
 * Converts a course between its API response, its Realm record and its domain entity through the
 * two ObjectMapper overrides. API data flows into a Realm record via toDBObject, and Realm records
 * become entities via toModelObject. Nested parts are handed to the stats, skills and SCORM
 * summary mappers and to extension functions. Fields that toDBObject never assigns, such as
 * downloaded and isScorm, are still read by toModelObject, so they keep whatever the reused old
 * record held.
 */
package com.m360.android.core.course.data.mapper

import com.m360.android.core.course.core.entity.Course
import com.m360.android.core.course.data.api.entity.ApiCourse
import com.m360.android.core.course.data.realm.entity.RealmCourse
import com.m360.android.core.course.data.realm.entity.RealmElementSummary
import com.m360.android.core.training.core.entity.Duration
import com.m360.android.core.training.core.entity.DurationUnit
import com.m360.android.core.program.data.mapper.SkillsMapper
import com.m360.android.core.utils.LocaleFinder
import com.m360.android.core.utils.mapper.ObjectMapper

import io.realm.RealmList

import org.joda.time.DateTime

internal class CourseMapper(
    private val localeFinder: LocaleFinder
) : ObjectMapper<ApiCourse, RealmCourse, Course>() {

    /**
     * Each CourseMapper builds its own stats, skills and SCORM summary sub-mappers once and reuses
     * them for every conversion.
     */
    private val statsMapper = StatsMapper()

    private val skillMapper = SkillsMapper()

    private val scormSummaryMapper = ScormSummaryMapper()

    /**
     * Writing into the old copy when there is one preserves fields the API does not supply, such
     * as downloaded and isScorm. Every field set here is overwritten, including with null.
     */
    override fun toDBObject(apiObject: ApiCourse, copyOfOldDbObject: RealmCourse?): RealmCourse =
        (copyOfOldDbObject ?: RealmCourse()).apply {
            id = apiObject.id
            // The language comes from LocaleFinder at mapping time, not from the API payload.
            language = localeFinder.getCurrentLanguage()
            // When the API sends no elements, this stays null rather than becoming an empty
            // RealmList. toModelObject likewise passes null through.
            elements = apiObject.elements?.let {
                RealmList<RealmElementSummary>().apply { this.addAll(it.map { elementSummary -> elementSummary.toRealm() }) }
            }
            stats = apiObject.stats?.let { statsMapper.toDBObject(it) }
            name = apiObject.name
            offlinedAt = apiObject.offlinedAt?.toDate()
            author = apiObject.author
            skills = apiObject.skills?.let { skillMapper.toRealmList(it) }
            externalContent = apiObject.externalContent?.toRealm()
            mainMedia = apiObject.mainMedia
            description = apiObject.description
            // The API flag is inverted here: socialDiscussionDisabled = true stores
            // socialDiscussion = false.
            socialDiscussion = !apiObject.socialDiscussionDisabled
            canBeOffline = apiObject.canBeOffline
            scormSummary = apiObject.scormSummary?.let { scormSummaryMapper.toDBObject(it) }
            mobileFriendly = apiObject.mobileFriendly
            // The raw API duration is stored as a minute count. toModelObject wraps it, so 45
            // becomes Duration(45, MINUTE), and a null count gives a null duration.
            courseDurationInMin = apiObject.courseDuration
        }

    /**
     * The stored offlinedAt Date is rebuilt as a DateTime. Null nested fields stay null instead of
     * being replaced with defaults.
     */
    override fun toModelObject(dbObject: RealmCourse): Course = Course(
        id = dbObject.id,
        elements = dbObject.elements?.map { it.toEntity() },
        stats = dbObject.stats?.let { statsMapper.toModelObject(it) },
        name = dbObject.name,
        offlinedAt = dbObject.offlinedAt?.let { DateTime(it) },
        author = dbObject.author,
        skills = dbObject.skills?.let { skillMapper.toModelList(it) },
        externalContent = dbObject.externalContent?.toEntity(),
        mainMedia = dbObject.mainMedia,
        description = dbObject.description,
        socialDiscussion = dbObject.socialDiscussion,
        canBeOffline = dbObject.canBeOffline,
        downloaded = dbObject.downloaded,
        isScorm = dbObject.isScorm,
        mobileFriendly = dbObject.mobileFriendly,
        duration = dbObject.courseDurationInMin?.let { Duration(it, DurationUnit.MINUTE) }
    )
}
