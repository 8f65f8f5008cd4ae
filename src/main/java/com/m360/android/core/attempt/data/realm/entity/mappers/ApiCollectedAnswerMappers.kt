/*
 * Maps API answers to Realm ones by subclass: each branch builds the matching Realm answer and
 * wraps it in a RealmCollectedAnswer. The private ApiAttachment.toRealm converts every media.
 * Lists are copied into new RealmLists element by element, with gap texts wrapped in RealmString
 * in their original order. A true/false answer with no value is stored as false. Only the video
 * pitch and screencast branch passes an answer type, derived from questionType; the other branches
 * pass the answer object alone.
 */
package com.m360.android.core.attempt.data.realm.entity.mappers

import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType
import com.m360.android.core.attempt.data.api.entity.answer.ApiAreaCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.answer.ApiAttachment
import com.m360.android.core.attempt.data.api.entity.answer.ApiCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.answer.ApiGapCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.answer.ApiLinkerMcOrderCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.answer.ApiOpenCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.answer.ApiTFCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.answer.ApiVideoPitchScreencastCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmAreaCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmAttachment
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmGapCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmLinkerMcOrderCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmOpenCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmTFCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmVideoPitchScreencastCollectedAnswer
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList

/**
 * Converts a collected answer read from the API into the Realm object stored with its response; a
 * null or unknown answer gives null. The question type tells a video pitch from a screencast.
 */
internal fun ApiCollectedAnswer?.toRealm(questionType: ApiQuestionType?): RealmCollectedAnswer? =
    when (this) {
        is ApiTFCollectedAnswer -> RealmCollectedAnswer(RealmTFCollectedAnswer(answer = answer ?: false))
        is ApiAreaCollectedAnswer -> RealmCollectedAnswer(RealmAreaCollectedAnswer(x = x, y = y))
        is ApiGapCollectedAnswer -> RealmCollectedAnswer(RealmGapCollectedAnswer(RealmList<RealmString>().apply { addAll(list.map(::RealmString)) }))
        is ApiLinkerMcOrderCollectedAnswer -> RealmCollectedAnswer(RealmLinkerMcOrderCollectedAnswer(RealmList<Int>().apply { addAll(list) }))
        is ApiOpenCollectedAnswer -> RealmCollectedAnswer(RealmOpenCollectedAnswer(text, RealmList<RealmAttachment>().apply { addAll(medias.map { it.toRealm() }) }))
        is ApiVideoPitchScreencastCollectedAnswer -> RealmCollectedAnswer(
            RealmVideoPitchScreencastCollectedAnswer(media.toRealm()),
            when (questionType) {
                // A VIDEO_PITCH question gives VIDEO_PITCH and a SCREENCAST_DEMO question gives
                // SCREENCAST; any other question type, or a null one, falls back to
                // SCREENCAST_VIDEO_PITCH.
                ApiQuestionType.VIDEO_PITCH -> CollectedAnswersType.VIDEO_PITCH
                ApiQuestionType.SCREENCAST_DEMO -> CollectedAnswersType.SCREENCAST
                else -> CollectedAnswersType.SCREENCAST_VIDEO_PITCH
            },
        )
        else -> null
    }

/**
 * Only mediaId and fileAbsolutePath are carried over; this one conversion serves both the open
 * answers' media lists and the video pitch media.
 */
private fun ApiAttachment.toRealm() = RealmAttachment(mediaId = mediaId, fileAbsolutePath = fileAbsolutePath)
