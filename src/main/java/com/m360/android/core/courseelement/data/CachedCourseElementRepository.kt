/*
 * Serves course elements from the Realm cache and falls back to the backend when the cache lookup
 * fails, storing each successful network result back into Realm. Network media are rewritten
 * before storage so that their entity id is the requested id and the backend's id is kept as
 * translatedMediaId. getCachedCourseElement reads Realm alone, with no network fallback.
 */
package com.m360.android.core.courseelement.data

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.courseelement.data.api.CourseElementNetworkDataSource
import com.m360.android.core.courseelement.data.realm.CourseElementRealmDataSource
import com.m360.android.core.utils.Freshness
import javax.inject.Inject
import org.joda.time.Duration

class CachedCourseElementRepository @Inject constructor(
    private val realmDataSource: CourseElementRealmDataSource,
    private val networkDataSource: CourseElementNetworkDataSource
) : CourseElementRepository {

    /**
     * A cached element that is not a Media makes the cast throw; mapCatching turns that into a
     * failure, so recoverCatching fetches from the network as well.
     */
    override fun getMedia(id: String, freshness: Duration): Result<Media> =
        realmDataSource.getCourseElement(id, freshness)
            .mapCatching { it as Media }
            .recoverCatching {
                // getOrThrow rethrows a network failure, which recoverCatching returns as the
                // result; Realm is written only on success.
                networkDataSource.getMediaObject(id)
                    .map { it.withFixedTranslatedId(id) }
                    .onSuccess { realmDataSource.storeCourseElement(it) }
                    .getOrThrow()
            }

    override fun getCourseElement(
        elementCollection: CourseElementType,
        elementId: String,
        courseId: String,
        freshness: Duration?
    ): Result<CourseElement> {
        // A null freshness falls back to Freshness.DEFAULT.
        val courseElement = realmDataSource.getCourseElement(elementId, freshness ?: Freshness.DEFAULT)

        // Unlike getMedia, there is no type check here, so any cached element is returned as is.
        return if (courseElement.isFailure) {
            // no element in realm was found, retrieving from network
            runCatching {
                // An exception thrown by getOrThrow or by storeCourseElement inside onSuccess ends
                // up as a failed Result through runCatching.
                networkDataSource.getCourseElement(elementCollection, elementId, courseId)
                    .map { it.withFixedTranslatedId(elementId) }
                    .onSuccess { realmDataSource.storeCourseElement(it) }
                    .getOrThrow()
            }
        } else {
            courseElement
        }
    }

    override fun getCachedCourseElement(elementId: String): Result<CourseElement> {
        // Freshness.ANY reads whatever Realm holds, and a miss is returned as a failure without a
        // network call.
        return realmDataSource.getCourseElement(elementId, Freshness.ANY)
    }

    override fun saveDependencies(elementId: String, medias: Set<String>) {
        realmDataSource.saveDependencies(elementId, medias)
    }

    /**
     * Keeps the requested id as the entity id and stores the id returned by the backend as translated id.
     */
    private fun Media.withFixedTranslatedId(elementId: String) = copy(
        id = elementId,
        translatedMediaId = id
    )

    /**
     * Only Media elements get the id swap; every other element passes through unchanged.
     */
    private fun CourseElement.withFixedTranslatedId(elementId: String): CourseElement = when (this) {
        is Media -> withFixedTranslatedId(elementId)
        else -> this
    }
}
