/*
 * A single Realm table for every element kind. The shared columns come first, then a group of
 * nullable columns per kind. primaryKey is built from id and language when the object is
 * constructed and does not follow later changes to them.
 */
package com.m360.android.core.courseelement.data.realm.entity

import com.m360.android.core.courseelement.core.entity.ImageDetailed
import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * One stored course element in one language: the columns every element has, then those of a
 * media, a question or a sheet, of which only the element's own group is filled.
 */
open class RealmCourseElement(
    var id: String = "",
    var childType: String = "",
    var name: String? = null,
    var author: String? = null,
    var language: String = "",
    var modifiedAt: String? = null,
    var linkedMedia: String? = null,
    var isDownloaded: Boolean = false,
    var dependentMedia: RealmList<RealmString> = RealmList(),
    var syncedAt: Long = 0L,
) : RealmObject() {

    /**
     * Rows are keyed by id and language, so each language keeps its own copy.
     */
    @PrimaryKey
    var primaryKey: String = "$id-$language"

    /**
     * Media columns start here, and they stay null or false for questions and sheets.
     */
    var mediaCompany: String? = null
    var mediaType: String? = null
    var translatedMediaId: String? = null
    var mediaSelf: String? = null
    var mediaExtension: String? = null
    /**
     * Optional trim bounds of a video; null means no bound.
     */
    var mediaVideoStartTime: Int? = null
    var mediaVideoEndTime: Int? = null
    var mediaThumbnail: String? = null
    var mediaUrl: String? = null
    var mediaBitrateMobile: String? = null
    /**
     * Unlike most media columns this is not nullable, so non-media rows store false.
     */
    var convertedToPdf: Boolean = false
    var formats: RealmList<RealmString>? = null

    /**
     * Question columns start here; only the ones for the question's own type are filled.
     */
    var questionCreatedFor: String? = null
    var questionDescription: String? = null
    var questionType: String? = null
    var questionOrder: Boolean? = null
    var questionIsYesNo: Boolean? = null
    var questionMultiChoiceAnswers: RealmList<RealmString>? = null
    var questionGapText: String? = null
    var questionFirstLinkerList: RealmList<RealmString>? = null
    var questionSecondLinkerList: RealmList<RealmString>? = null
    var questionOpenMode: String? = null
    var questionOrderList: RealmList<RealmString>? = null
    /**
     * An embedded Realm object, not a reference by id.
     */
    var questionImage: ImageDetailed? = null

    /**
     * The only sheet-specific column.
     */
    var sheetBody: String? = null
}
