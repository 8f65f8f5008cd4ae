/*
 * Converts one collected answer between three forms: the API answer, the stored Realm record and
 * either the app model or an offline answer for upload. Going in, the API answer becomes a Realm
 * record tagged with the success flag. Coming out, both toModelObject and toApiObject branch on
 * the record's collectedAnswersType and read only the sub-object that matches that type, so a
 * record must carry the sub-object its type names. The shared attachment mapper turns stored media
 * into model attachments for open and video answers.
 */
package com.m360.android.core.attempt.data.mapper

import com.m360.android.core.attempt.core.entity.answer.AreaCollectedAnswer
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType
import com.m360.android.core.attempt.core.entity.answer.GapCollectedAnswer
import com.m360.android.core.attempt.core.entity.answer.LinkerMcOrderCollectedAnswer
import com.m360.android.core.attempt.core.entity.answer.OpenCollectedAnswer
import com.m360.android.core.attempt.core.entity.answer.TFCollectedAnswer
import com.m360.android.core.attempt.core.entity.answer.VideoPitchScreencastCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.answer.ApiCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.offline.answer.BooleanOfflineAnswer
import com.m360.android.core.attempt.data.api.entity.offline.answer.CoordinateOfflineAnswer
import com.m360.android.core.attempt.data.api.entity.offline.answer.IntListOfflineAnswer
import com.m360.android.core.attempt.data.api.entity.offline.answer.MediaOfflineAnswer
import com.m360.android.core.attempt.data.api.entity.offline.answer.OfflineAttemptAnswer
import com.m360.android.core.attempt.data.api.entity.offline.answer.OpenOfflineAnswer
import com.m360.android.core.attempt.data.api.entity.offline.answer.StringListOfflineAnswer
import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseMediasSelf
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.mappers.toRealm
import com.m360.android.core.attempt.data.realm.mapper.RealmToModelAttachmentMapper
import com.m360.android.core.courseelement.core.entity.ApiQuestionType

import org.joda.time.DateTime

import kotlin.collections.emptyList

class CollectedAnswerMapper {

    /**
     * Used by both the open-answer branch, which maps a list of medias, and the video branch,
     * which maps a single media.
     */
    private val openAttachmentMapper = RealmToModelAttachmentMapper()

    /**
     * The result is nullable, and success is copied onto it only when toRealm returns a record; a
     * null result means nothing is assigned.
     */
    fun toDBObject(apiObject: ApiCollectedAnswer?, questionType: ApiQuestionType?, success: Boolean?): RealmCollectedAnswer? {
        return apiObject.toRealm(questionType)?.apply {
            this.success = success
        }
    }

    /**
     * The when is exhaustive over CollectedAnswersType, so adding a type requires a new branch
     * here and in toApiObject. Every branch forwards isSent and success unchanged.
     */
    fun toModelObject(dbObject: RealmCollectedAnswer): CollectedAnswer {
        return when (dbObject.collectedAnswersType) {
            // A missing true/false sub-object passes a null answer rather than failing.
            CollectedAnswersType.TRUE_FALSE -> TFCollectedAnswer(dbObject.tfCollectedAnswer?.answer,
                dbObject.isSent, dbObject.success)
            // The area, open, gap and list branches use !!, so a record whose matching sub-object
            // is null throws a NullPointerException instead of returning a partial answer.
            CollectedAnswersType.AREA -> AreaCollectedAnswer(dbObject.areaCollectedAnswer!!.x,
                dbObject.areaCollectedAnswer!!.y, dbObject.isSent, dbObject.success)
            CollectedAnswersType.OPEN -> OpenCollectedAnswer(dbObject.openCollectedAnswer!!.text,
                openAttachmentMapper.mapList(dbObject.openCollectedAnswer!!.medias), dbObject.isSent, dbObject.success)
            CollectedAnswersType.GAP -> GapCollectedAnswer(dbObject.gapCollectedAnswer!!.list.map { it.value }, dbObject.isSent, dbObject.success)
            // Four answer types share one stored list. ArrayList(...) copies it, so the model does
            // not hold the Realm list itself.
            CollectedAnswersType.MC_LINKER_ORDER,
            CollectedAnswersType.MULTIPLE_CHOICES,
            CollectedAnswersType.LINKER,
            CollectedAnswersType.ORDER -> LinkerMcOrderCollectedAnswer(ArrayList(dbObject.mcLinkerOrderCollectedAnswer!!.list!!), dbObject.isSent, dbObject.success)
            // A video answer with no stored media yields a model answer whose attachment is null.
            CollectedAnswersType.SCREENCAST_VIDEO_PITCH,
            CollectedAnswersType.VIDEO_PITCH,
            CollectedAnswersType.SCREENCAST -> VideoPitchScreencastCollectedAnswer(dbObject.videoPitchScreencastCollectedAnswer?.media?.let {
                openAttachmentMapper.map(it)
            }, dbObject.isSent, dbObject.success)
        }
    }

    /**
     * Builds the offline upload payload. Each helper turns the stored date into a DateTime and
     * forwards responseTime.
     */
    fun toApiObject(dbObject: RealmCollectedAnswer): OfflineAttemptAnswer {
        return when (dbObject.collectedAnswersType) {

            CollectedAnswersType.TRUE_FALSE -> constructBooleanOfflineAnswer(dbObject)

            CollectedAnswersType.AREA -> constructCoordinateOfflineAnswer(dbObject)

            CollectedAnswersType.MC_LINKER_ORDER,
            CollectedAnswersType.MULTIPLE_CHOICES,
            CollectedAnswersType.LINKER,
            CollectedAnswersType.ORDER -> constructMcLikerOrderListOfflineAnswer(dbObject)

            CollectedAnswersType.OPEN -> constructOpenOfflineAnswer(dbObject)

            CollectedAnswersType.GAP -> constructStringListOfflineAnswer(dbObject)

            CollectedAnswersType.SCREENCAST_VIDEO_PITCH,
            CollectedAnswersType.VIDEO_PITCH,
            CollectedAnswersType.SCREENCAST -> constructScreenCastVideoPitchAnswer(dbObject)
        }
    }

    private fun constructBooleanOfflineAnswer(dbObject: RealmCollectedAnswer): BooleanOfflineAnswer {
        // A missing true/false sub-object is sent as false. questionId!! means the record must
        // have a question id.
        return BooleanOfflineAnswer(dbObject.questionId!!, DateTime(dbObject.date), dbObject.tfCollectedAnswer?.answer ?: false, dbObject.responseTime)
    }

    private fun constructCoordinateOfflineAnswer(dbObject: RealmCollectedAnswer): CoordinateOfflineAnswer {
        // Area answers need both a question id and the area sub-object, or this throws.
        return CoordinateOfflineAnswer(dbObject.questionId!!, DateTime(dbObject.date), dbObject.areaCollectedAnswer!!.x, dbObject.areaCollectedAnswer!!.y,
            dbObject.responseTime)
    }

    private fun constructMcLikerOrderListOfflineAnswer(dbObject: RealmCollectedAnswer): IntListOfflineAnswer {
        // Unlike toModelObject, a null list here is sent as an empty list. The sub-object itself
        // must still exist.
        return IntListOfflineAnswer(dbObject.questionId, dbObject.pollId, DateTime(dbObject.date), ArrayList(dbObject.mcLinkerOrderCollectedAnswer!!.list ?: emptyList()),
            dbObject.responseTime)
    }

    private fun constructOpenOfflineAnswer(dbObject: RealmCollectedAnswer): OpenOfflineAnswer {
        // Passes questionId and pollId through as they are, so either may be null. The text and
        // media ids go out together in one PostResponseMediasSelf.
        return OpenOfflineAnswer(dbObject.questionId, dbObject.pollId, DateTime(dbObject.date),
            PostResponseMediasSelf(dbObject.openCollectedAnswer!!.text, dbObject.openCollectedAnswer!!.mediasIds), dbObject.responseTime)
    }

    private fun constructStringListOfflineAnswer(dbObject: RealmCollectedAnswer): StringListOfflineAnswer {
        // Gap answers send only the string values of the stored entries, in stored order.
        return StringListOfflineAnswer(dbObject.questionId!!, DateTime(dbObject.date),
            dbObject.gapCollectedAnswer!!.list.map { it.value }, dbObject.responseTime)
    }

    private fun constructScreenCastVideoPitchAnswer(dbObject: RealmCollectedAnswer): MediaOfflineAnswer {
        // Sends a single media id in a one-element list with null text. The sub-object and its
        // media must both be present.
        return MediaOfflineAnswer(dbObject.questionId, dbObject.pollId, DateTime(dbObject.date),
            PostResponseMediasSelf(null, listOf(dbObject.videoPitchScreencastCollectedAnswer!!.media!!.mediaId)), dbObject.responseTime)
    }
}
