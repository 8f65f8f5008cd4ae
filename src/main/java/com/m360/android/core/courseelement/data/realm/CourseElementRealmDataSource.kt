/*
 * Stores and loads course elements in the default Realm, matched by id and by the current language
 * from LocaleFinder. Each public method opens its own Realm instance, which use closes, and writes
 * run inside a single transaction. Every lookup goes through getRealmCourseElement, so an element
 * stored under one language is not found after the language changes.
 */
package com.m360.android.core.courseelement.data.realm

import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.data.realm.entity.RealmCourseElement
import com.m360.android.core.courseelement.data.realm.entity.toCourseElement
import com.m360.android.core.courseelement.data.realm.entity.toRealmCourseElement
import com.m360.android.core.utils.LocaleFinder
import com.m360.android.core.utils.isFreshEnough
import com.m360.android.core.utils.realm.RealmString
import io.realm.Realm
import io.realm.RealmList
import javax.inject.Inject
import org.joda.time.Duration

class CourseElementRealmDataSource @Inject constructor(private val localeFinder: LocaleFinder) {

  fun storeCourseElement(courseElement: CourseElement) {
    val currentLanguage = localeFinder.getCurrentLanguage()
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        getRealmCourseElement(courseElement.id, r)
          ?.let {
            // Download state and dependent media are copied from the stored row onto the caller's
            // object before the upsert, so copyToRealmOrUpdate keeps them.
            courseElement.isDownloaded = it.isDownloaded
            courseElement.dependentMedia = it.dependentMedia.map { media -> media.value }
          }
        r.copyToRealmOrUpdate(courseElement.toRealmCourseElement(currentLanguage))
      }
    }
  }

  fun saveDependencies(elementId: String, medias: Set<String>) {
    Realm.getDefaultInstance().use { realm ->
      realm.executeTransaction { r ->
        val element = getRealmCourseElement(elementId, r) ?: return@executeTransaction
        element.dependentMedia = medias.mapTo(RealmList()) { r.copyToRealm(RealmString(it)) }
      }
    }

  }

  fun getCourseElement(
    id: String,
    freshness: Duration
  ): Result<CourseElement> {
    return Realm.getDefaultInstance().use { realm ->
      runCatching {
        val element = getRealmCourseElement(id, realm)
          ?.toCourseElement()
          ?.takeIf { it.syncedAt.isFreshEnough(freshness) }
        element ?: throw NoSuchElementException()
      }
    }
  }

  private fun getRealmCourseElement(
    id: String,
    realm: Realm
  ): RealmCourseElement? {
    // findFirst returns null when no row matches.
    val currentLanguage = localeFinder.getCurrentLanguage()
    return realm.where(RealmCourseElement::class.java)
      .equalTo("id", id)
      .equalTo("language", currentLanguage)
      .findFirst()
  }
}
