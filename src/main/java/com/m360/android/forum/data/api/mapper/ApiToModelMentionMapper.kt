/*
 * Converts an API mention into the domain Mention, copying id and disabled and deriving group
 * status from the collection name.
 */
package com.m360.android.forum.data.api.mapper

import com.m360.android.core.utils.mapper.Mapper
import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.data.api.entity.ApiMention
import javax.inject.Inject

internal class ApiToModelMentionMapper @Inject constructor() : Mapper<ApiMention, Mention> {

    /**
     * Only the exact value "groups" marks a group; any other collection, such as "users", gives
     * isGroup false.
     */
    override fun map(value: ApiMention): Mention =
        Mention(
            id = value.id,
            isGroup = value.collection == "groups",
            disabled = value.disabled
        )
}
