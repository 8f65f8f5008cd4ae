/*
 * Supplies Moshi with custom adapters for a fixed set of API entity types, matched by exact class,
 * so a parameterized type never matches and gets null. The answer, correction item and offline
 * answer types get dedicated adapters, and the latter two receive the current Moshi instance. The
 * two enum types get enum adapters that tolerate values they do not recognize.
 */
package com.m360.android.core.network.adapters

import com.m360.android.core.attempt.data.api.entity.answer.ApiCollectedAnswer
import com.m360.android.core.attempt.data.api.entity.offline.answer.OfflineAttemptAnswer
import com.m360.android.core.attempt.data.api.json.CollectedAnswerTypeJsonAdapter
import com.m360.android.core.attempt.data.api.json.OfflineAttemptAnswerJsonAdapter
import com.m360.android.core.course.data.api.entity.ApiCourseElementType
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.data.api.entity.correction.ApiLinkerOrOrderCorrectionItem
import com.m360.android.core.courseelement.data.api.json.LinkerOrOrderCorrectionItemTypeJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import java.lang.reflect.Type
import javax.inject.Inject

internal class BaseJsonAdapterFactory
@Inject
constructor() : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation?>, moshi: Moshi): JsonAdapter<*>? =
        when (type) {
            ApiCollectedAnswer::class.java -> CollectedAnswerTypeJsonAdapter()
            ApiLinkerOrOrderCorrectionItem::class.java ->
                LinkerOrOrderCorrectionItemTypeJsonAdapter(moshi)
            ApiQuestionType::class.java -> questionTypeAdapter
            ApiCourseElementType::class.java -> courseElementTypeAdapter
            OfflineAttemptAnswer::class.java -> OfflineAttemptAnswerJsonAdapter(moshi)
            else -> null
        }

    // The custom getter builds a new adapter on each access, so each create call for this type
    // returns a fresh instance. An unrecognized string decodes to UNKNOWN instead of throwing.
    private val questionTypeAdapter: EnumJsonAdapter<ApiQuestionType>
        get() =
            EnumJsonAdapter.create(ApiQuestionType::class.java)
                .withUnknownFallback(ApiQuestionType.UNKNOWN)

    // Same pattern as above, with unrecognized values decoding to OTHER.
    private val courseElementTypeAdapter: EnumJsonAdapter<ApiCourseElementType>
        get() =
            EnumJsonAdapter.create(ApiCourseElementType::class.java)
                .withUnknownFallback(ApiCourseElementType.OTHER)
}
