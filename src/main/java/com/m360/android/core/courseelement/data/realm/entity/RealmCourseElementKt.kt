/*
 * Converts between the flat Realm row RealmCourseElement and the domain CourseElement subtypes
 * Media, Question and Sheet. On read, toCourseElement picks a builder from the stored childType
 * string. Each builder copies the shared columns and then its own prefixed columns. On write,
 * toRealmCourseElement fills the shared columns, then a fillRealmCourseElement overload matching
 * the runtime subtype fills the rest. Enums are stored by name, modifiedAt as a DateTime string
 * and syncedAt as epoch millis, so each write format must match its read parse.
 */
package com.m360.android.core.courseelement.data.realm.entity

import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.m360.android.core.courseelement.core.entity.ApiOpenModeType
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.courseelement.core.entity.Question
import com.m360.android.core.courseelement.core.entity.Sheet
import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList
import org.joda.time.DateTime

/**
 * CourseElementType.valueOf throws IllegalArgumentException when childType is not an exact
 * constant name. QUESTIONS and POLLS share one builder, and the exhaustive when needs a branch for
 * any new constant.
 */
internal fun RealmCourseElement.toCourseElement(): CourseElement =
    when (CourseElementType.valueOf(childType)) {
        CourseElementType.MEDIAS -> toMedia()
        CourseElementType.QUESTIONS,
        CourseElementType.POLLS -> toQuestion()
        CourseElementType.SHEETS -> toSheet()
    }

/**
 * mediaCompany and mediaType are force-unwrapped, so a MEDIAS row lacking them throws a
 * NullPointerException. Null video times become 0 and null formats become an empty list.
 */
private fun RealmCourseElement.toMedia(): Media =
    Media(
        id,
        CourseElementType.valueOf(childType),
        author,
        name,
        modifiedAt = modifiedAt?.let { DateTime.parse(it) },
        linkedMedia = linkedMedia,
        isDownloaded = isDownloaded,
        dependentMedia = dependentMedia.map { it.value },
        syncedAt = DateTime(syncedAt),
        translatedMediaId = translatedMediaId,
        bitrateMobile = mediaBitrateMobile,
        company = mediaCompany!!,
        mediaType = ApiMedia360Type.valueOf(mediaType!!),
        self = mediaSelf,
        extension = mediaExtension,
        thumbnail = mediaThumbnail,
        url = mediaUrl,
        videoStartTime = mediaVideoStartTime ?: 0,
        videoEndTime = mediaVideoEndTime ?: 0,
        convertedToPdf = convertedToPdf,
        formats = formats?.map { it.value } ?: emptyList()
    )

/**
 * Only questionType is required; a null value throws. Null flags read as false, and null lists
 * read as empty.
 */
private fun RealmCourseElement.toQuestion(): Question =
    Question(
        id,
        CourseElementType.valueOf(childType),
        author,
        name,
        modifiedAt = modifiedAt?.let { DateTime.parse(it) },
        linkedMedia = linkedMedia,
        isDownloaded = isDownloaded,
        dependentMedia = dependentMedia.map { it.value },
        syncedAt = DateTime(syncedAt),
        createdFor = questionCreatedFor,
        description = questionDescription,
        questionType = ApiQuestionType.valueOf(questionType!!),
        isOrder = questionOrder ?: false,
        isYesNo = questionIsYesNo ?: false,
        multiChoiceAnswers = questionMultiChoiceAnswers?.map { it.value } ?: emptyList(),
        gapText = questionGapText,
        firstLinkerList = questionFirstLinkerList?.map { it.value } ?: emptyList(),
        secondLinkerList = questionSecondLinkerList?.map { it.value } ?: emptyList(),
        openMode = questionOpenMode?.let { ApiOpenModeType.valueOf(it) },
        orderList = questionOrderList?.map { it.value } ?: emptyList(),
        image = questionImage?.takeIf { it.realm != null }?.let {
            // copyFromRealm yields an unmanaged copy that stays usable after the Realm closes. An
            // image with no Realm attached is filtered out by takeIf, so it becomes null.
            it.realm?.copyFromRealm(it)
        }
    )

/**
 * Beyond the shared columns, a sheet only carries its body.
 */
private fun RealmCourseElement.toSheet(): Sheet =
    Sheet(
        id,
        CourseElementType.valueOf(childType),
        author,
        name,
        modifiedAt = modifiedAt?.let { DateTime.parse(it) },
        linkedMedia = linkedMedia,
        isDownloaded = isDownloaded,
        dependentMedia = dependentMedia.map { it.value },
        syncedAt = DateTime(syncedAt),
        body = sheetBody
    )

/**
 * The caller supplies language because CourseElement has no such field. modifiedAt is written with
 * DateTime.toString so that DateTime.parse can read it back, and syncedAt is written as millis for
 * the DateTime(Long) constructor.
 */
internal fun CourseElement.toRealmCourseElement(language: String): RealmCourseElement =
    RealmCourseElement(
        id = id,
        childType = courseElementType.name,
        name = name,
        author = author,
        language = language,
        modifiedAt = modifiedAt?.toString(),
        linkedMedia = linkedMedia,
        isDownloaded = isDownloaded,
        dependentMedia = dependentMedia.mapTo(RealmList()) { RealmString(it) },
        syncedAt = syncedAt.millis
    ).also { realmCourseElement ->
        (this as? Media)?.let { fillRealmCourseElement(it, realmCourseElement) }

        (this as? Question)?.let { fillRealmCourseElement(it, realmCourseElement) }

        (this as? Sheet)?.let { fillRealmCourseElement(it, realmCourseElement) }
    }

/**
 * mediaType is saved by enum name because toMedia rebuilds it with ApiMedia360Type.valueOf.
 * Company and type must be set here, because the read side force-unwraps them.
 */
private fun fillRealmCourseElement(media: Media, realmCourseElement: RealmCourseElement) {
    realmCourseElement.apply {
        mediaCompany = media.company
        mediaType = media.mediaType.name
        translatedMediaId = media.translatedMediaId
        mediaSelf = media.self
        mediaExtension = media.extension
        mediaVideoStartTime = media.videoStartTime
        mediaVideoEndTime = media.videoEndTime
        mediaThumbnail = media.thumbnail
        mediaUrl = media.url
        mediaBitrateMobile = media.bitrateMobile
        convertedToPdf = media.convertedToPdf
        formats = media.formats.mapTo(RealmList()) { RealmString(it) }
    }
}

/**
 * Each String list is wrapped in RealmString inside a new RealmList, since Realm lists hold
 * objects here. The read side unwraps them through .value.
 */
private fun fillRealmCourseElement(question: Question, realmCourseElement: RealmCourseElement) {
    realmCourseElement.apply {
        questionCreatedFor = question.createdFor
        questionDescription = question.description
        questionType = question.questionType.name
        questionOrder = question.isOrder
        questionIsYesNo = question.isYesNo
        questionMultiChoiceAnswers = question.multiChoiceAnswers.mapTo(RealmList()) { RealmString(it) }
        questionGapText = question.gapText
        questionFirstLinkerList = question.firstLinkerList.mapTo(RealmList()) { RealmString(it) }
        questionSecondLinkerList = question.secondLinkerList.mapTo(RealmList()) { RealmString(it) }
        // A null openMode stays null, and toQuestion's let then skips valueOf.
        questionOpenMode = question.openMode?.name
        questionOrderList = question.orderList.mapTo(RealmList()) { RealmString(it) }
        // The image object is stored as given. toQuestion returns it only when it is attached to a
        // Realm, and then as a copy.
        questionImage = question.image
    }
}

/**
 * Only the body is added; the other columns in the row are not set here.
 */
private fun fillRealmCourseElement(sheet: Sheet, realmCourseElement: RealmCourseElement) {
    realmCourseElement.apply {
        sheetBody = sheet.body
    }
}
