/*
 * Converts stored Realm answer records into domain AnswerEntity objects and back. Reading switches
 * on the record's collected answer type and pulls out the one sub-answer that matches it. Writing
 * switches on the content subtype and builds a record holding only the matching sub-answer. A
 * shared apply block then sets the id, the question-or-poll id, the sent flag and the correctness.
 * Attachments are stored as a media id plus an absolute path string, and are turned back into a
 * File on read.
 */
package com.m360.android.player.courseelements.data.mapper

import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType
import com.m360.android.core.attempt.data.realm.entity.answer.RealmAreaCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmAttachment
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmGapCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmLinkerMcOrderCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmOpenCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmTFCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmVideoPitchScreencastCollectedAnswer
import com.m360.android.core.utils.realm.RealmString
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import io.realm.RealmList
import java.io.File

/**
 * courseElementId comes from questionId when it is set, otherwise from pollId, which must then be
 * non-null. This matches mapToDao, which writes the element id into exactly one of the two fields.
 */
fun RealmCollectedAnswer.mapToEntity(): AnswerEntity =
    AnswerEntity(
        courseElementId = questionId ?: pollId!!,
        content = mapToContentEntity(),
        isPoll = pollId != null,
        isSent = isSent,
        isCorrect = success
    )

/**
 * Each branch reads only the sub-answer for the stored type. If that sub-answer or its inner value
 * is null, the non-null assertions throw NullPointerException.
 */
private fun RealmCollectedAnswer.mapToContentEntity(): AnswerEntity.Content =
    when (collectedAnswersType) {
        CollectedAnswersType.TRUE_FALSE ->
            AnswerEntity.Content.TrueFalse(
                tfCollectedAnswer!!.answer!!
            )
        // Coordinates are stored as Double and narrowed to Float here, so any precision beyond
        // Float is lost on reading.
        CollectedAnswersType.AREA ->
            AnswerEntity.Content.Area(
                AnswerEntity.Content.Area.Point(
                    areaCollectedAnswer!!.x.toFloat(),
                    areaCollectedAnswer!!.y.toFloat()
                )
            )
        // Multiple choice, linker and order answers all share one list-backed record, and only the
        // stored type tells them apart. toList copies the entries into a plain Kotlin list.
        CollectedAnswersType.MULTIPLE_CHOICES ->
            AnswerEntity.Content.MultipleChoices(
                mcLinkerOrderCollectedAnswer!!.list!!.toList()
            )
        CollectedAnswersType.LINKER ->
            AnswerEntity.Content.Linker(
                mcLinkerOrderCollectedAnswer!!.list!!.toList()
            )
        CollectedAnswersType.ORDER ->
            AnswerEntity.Content.Order(
                mcLinkerOrderCollectedAnswer!!.list!!.toList()
            )
        CollectedAnswersType.GAP ->
            AnswerEntity.Content.FillTheGaps(
                // Unanswered gaps were stored as "" and read back as such
                gapCollectedAnswer!!.list.map { it.value }
            )
        // Video pitch and screencast answers use the same media record shape: a media id and a
        // file path.
        CollectedAnswersType.VIDEO_PITCH ->
            AnswerEntity.Content.VideoPitch(
                videoPitchScreencastCollectedAnswer!!.media!!.mediaId,
                videoPitchScreencastCollectedAnswer!!.media!!.fileAbsolutePath
            )
        CollectedAnswersType.SCREENCAST_VIDEO_PITCH -> TODO()
        CollectedAnswersType.SCREENCAST ->
            AnswerEntity.Content.Screencast(
                videoPitchScreencastCollectedAnswer!!.media!!.mediaId,
                videoPitchScreencastCollectedAnswer!!.media!!.fileAbsolutePath,
            )
        // The open answer keeps its text, and each stored media entry is mapped to an Attachment
        // in list order.
        CollectedAnswersType.OPEN ->
            AnswerEntity.Content.Open(
                answer = openCollectedAnswer!!.text,
                attachments = openCollectedAnswer!!.medias.map { it.mapToAttachmentEntity() }
            )
        CollectedAnswersType.MC_LINKER_ORDER -> TODO()
    }

/**
 * A null path gives a null file and a null display name. Otherwise the display name is the last
 * path segment, so "/data/x/clip.mp4" gives "clip.mp4".
 */
private fun RealmAttachment.mapToAttachmentEntity(): Attachment {
    val file = fileAbsolutePath?.let { File(it) }
    return Attachment(
        mediaId = mediaId,
        displayName = file?.name,
        file = file
    )
}

/**
 * The content subtype picks the builder. The entity-level fields are then written onto the
 * resulting record, with attemptId and courseElementId passed to setId.
 */
fun AnswerEntity.mapToDao(attemptId: String): RealmCollectedAnswer {
    return when (val content = content) {
        is AnswerEntity.Content.TrueFalse -> content.mapToTrueFalseDao()
        is AnswerEntity.Content.FillTheGaps -> content.mapToFillTheGapsDao()
        is AnswerEntity.Content.MultipleChoices -> content.mapToMultipleChoicesDao()
        is AnswerEntity.Content.Order -> content.mapToOrderDao()
        is AnswerEntity.Content.Area -> content.mapToAreaDao()
        is AnswerEntity.Content.Linker -> content.mapToLinkerDao()
        is AnswerEntity.Content.VideoPitch -> content.mapToVideoPitchDao()
        is AnswerEntity.Content.Screencast -> content.mapToScreencastDao()
        is AnswerEntity.Content.Open -> content.mapToOpenDao()
        is AnswerEntity.Content.Other -> TODO()
    }.apply {
        setId(attemptId, courseElementId)
        // After these two lines, exactly one of questionId and pollId is non-null, which is what
        // mapToEntity relies on to recover the element id.
        questionId = courseElementId.takeIf { !isPoll }
        pollId = courseElementId.takeIf { isPoll }
        // Inside apply, a bare isSent would resolve to the record's own property, so the explicit
        // receiver is needed to copy the entity's flag.
        isSent = this@mapToDao.isSent
        success = isCorrect
    }
}

private fun AnswerEntity.Content.TrueFalse.mapToTrueFalseDao() =
    RealmCollectedAnswer(
        tfCollectedAnswer = RealmTFCollectedAnswer(
            answer = answer
        )
    )

/**
 * Unanswered gaps are stored as "" because a RealmString needs a value, and read back as "".
 */
private fun AnswerEntity.Content.FillTheGaps.mapToFillTheGapsDao() =
    RealmCollectedAnswer(
        gapCollectedAnswer = RealmGapCollectedAnswer(
            list = answer.mapTo(RealmList()) { RealmString(it.orEmpty()) }
        )
    )

/**
 * answerType is set so that a reader can tell which of the three list-based kinds this shared
 * record holds.
 */
private fun AnswerEntity.Content.MultipleChoices.mapToMultipleChoicesDao() =
    RealmCollectedAnswer(
        mcLinkerOrderCollectedAnswer = RealmLinkerMcOrderCollectedAnswer(
            list = answer.toCollection(RealmList())
        ),
        answerType = CollectedAnswersType.MULTIPLE_CHOICES
    )

private fun AnswerEntity.Content.Order.mapToOrderDao() =
    RealmCollectedAnswer(
        mcLinkerOrderCollectedAnswer = RealmLinkerMcOrderCollectedAnswer(
            list = answer.toCollection(RealmList())
        ),
        answerType = CollectedAnswersType.ORDER
    )

/**
 * Float coordinates are widened to Double. For example, 0.1f is stored as 0.10000000149011612, and
 * reads back as 0.1f after narrowing again.
 */
private fun AnswerEntity.Content.Area.mapToAreaDao() =
    RealmCollectedAnswer(
        areaCollectedAnswer = RealmAreaCollectedAnswer(
            x = answer.x.toDouble(),
            y = answer.y.toDouble()
        )
    )

private fun AnswerEntity.Content.Linker.mapToLinkerDao() =
    RealmCollectedAnswer(
        mcLinkerOrderCollectedAnswer = RealmLinkerMcOrderCollectedAnswer(
            list = answer.toCollection(RealmList())
        ),
        answerType = CollectedAnswersType.LINKER
    )

/**
 * The media id and file path go into a single attachment record, which mapToContentEntity reads
 * back unchanged.
 */
private fun AnswerEntity.Content.VideoPitch.mapToVideoPitchDao() =
    RealmCollectedAnswer(
        videoPitchScreencastCollectedAnswer = RealmVideoPitchScreencastCollectedAnswer(
            media = RealmAttachment(mediaId, filePath)
        ),
        answerType = CollectedAnswersType.VIDEO_PITCH
    )

private fun AnswerEntity.Content.Screencast.mapToScreencastDao() =
    RealmCollectedAnswer(
        videoPitchScreencastCollectedAnswer = RealmVideoPitchScreencastCollectedAnswer(
            media = RealmAttachment(mediaId, filePath)
        ),
        answerType = CollectedAnswersType.SCREENCAST
    )

private fun AnswerEntity.Content.Open.mapToOpenDao() =
    RealmCollectedAnswer(
        openCollectedAnswer = RealmOpenCollectedAnswer(
            text = answer,
            medias = attachments.mapTo(RealmList()) { it.mapToAttachmentDao() },
        )
    )

/**
 * Only the media id and the absolute path are persisted. A relative File is resolved against the
 * working directory, and the display name is rebuilt from the file name on read.
 */
private fun Attachment.mapToAttachmentDao() =
    RealmAttachment(
        mediaId = mediaId,
        fileAbsolutePath = file?.absolutePath
    )
