/*
 * Converts domain collected answers into Realm entities for storage. map dispatches on the runtime
 * answer type, builds the matching Realm payload and wraps it in a RealmCollectedAnswer.
 * List-valued answers are copied into fresh RealmLists, and attachments go through
 * ModelToRealmAttachmentMapper.
 */
package com.m360.android.core.attempt.data.realm.mapper

import com.m360.android.core.attempt.core.entity.answer.AreaCollectedAnswer
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType
import com.m360.android.core.attempt.core.entity.answer.GapCollectedAnswer
import com.m360.android.core.attempt.core.entity.answer.LinkerMcOrderCollectedAnswer
import com.m360.android.core.attempt.core.entity.answer.OpenCollectedAnswer
import com.m360.android.core.attempt.core.entity.answer.TFCollectedAnswer
import com.m360.android.core.attempt.core.entity.answer.VideoPitchCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmAreaCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmAttachment
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmGapCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmLinkerMcOrderCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmOpenCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmTFCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmVideoPitchScreencastCollectedAnswer
import com.m360.android.core.utils.mapper.Mapper
import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList

class ModelToRealmCollectedAnswerMapper : Mapper<CollectedAnswer, RealmCollectedAnswer> {

    /**
     * Each case tests a distinct class, so branch order does not matter. Any subtype not listed
     * reaches else and throws IllegalArgumentException, so a new answer type needs its own branch
     * here.
     */
    override fun map(value: CollectedAnswer): RealmCollectedAnswer =
        when (value) {
            is TFCollectedAnswer -> RealmCollectedAnswer(RealmTFCollectedAnswer(answer = value.answer ?: false))
            is AreaCollectedAnswer -> RealmCollectedAnswer(RealmAreaCollectedAnswer(x = value.x, y = value.y))
            is OpenCollectedAnswer -> constructRealmOpenCollectedAnswer(value)
            is GapCollectedAnswer -> constructRealmGapCollectedAnswer(value)
            is LinkerMcOrderCollectedAnswer -> constructRealmLinkerMcOrderCollectedAnswer(value)
            is VideoPitchCollectedAnswer -> constructRealmVideoPitchCollectedAnswer(value)
            else -> throw IllegalArgumentException("Unknown answer class")
        }

    /**
     * The text is copied as is, and every attachment in medias is mapped and appended in list
     * order.
     */
    private fun constructRealmOpenCollectedAnswer(value: OpenCollectedAnswer): RealmCollectedAnswer {
        val mediaRealmList = RealmList<RealmAttachment>()
        mediaRealmList.addAll(ModelToRealmAttachmentMapper().mapList(value.medias))
        return RealmCollectedAnswer(RealmOpenCollectedAnswer(text = value.text, medias = mediaRealmList))
    }

    /**
     * Only this branch passes a type explicitly, CollectedAnswersType.VIDEO_PITCH. A null media
     * yields a payload with no attachment instead of failing.
     */
    private fun constructRealmVideoPitchCollectedAnswer(value: VideoPitchCollectedAnswer): RealmCollectedAnswer {
        return RealmCollectedAnswer(
            RealmVideoPitchScreencastCollectedAnswer(value.media?.let { ModelToRealmAttachmentMapper().map(it) }),
            CollectedAnswersType.VIDEO_PITCH,
        )
    }

    /**
     * Each gap answer is wrapped in a RealmString because the list holds RealmString elements; for
     * example ["a", "b"] becomes two RealmString entries in the same order.
     */
    private fun constructRealmGapCollectedAnswer(value: GapCollectedAnswer): RealmCollectedAnswer {
        val mediaRealmList = RealmList<RealmString>()
        mediaRealmList.addAll(value.answers.map { answer -> RealmString(answer) })
        return RealmCollectedAnswer(RealmGapCollectedAnswer(list = mediaRealmList))
    }

    /**
     * The integer answers are copied unchanged into the RealmList, keeping their order.
     */
    private fun constructRealmLinkerMcOrderCollectedAnswer(value: LinkerMcOrderCollectedAnswer): RealmCollectedAnswer {
        val mediaRealmList = RealmList<Int>()
        mediaRealmList.addAll(value.answers)
        return RealmCollectedAnswer(RealmLinkerMcOrderCollectedAnswer(list = mediaRealmList))
    }
}
