/*
 * Converts a domain Mention back into its API form, reversing ApiToModelMentionMapper.
 */
package com.m360.android.forum.data.api.mapper

import com.m360.android.core.utils.mapper.Mapper
import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.data.api.entity.ApiMention

internal class ModelToApiMentionMapper : Mapper<Mention, ApiMention> {

    /**
     * Group status picks "groups" or "users", so a round trip keeps isGroup but turns any other
     * collection into "users".
     */
    override fun map(value: Mention): ApiMention =
        ApiMention(
            id = value.id,
            collection = if (value.isGroup) "groups" else "users",
            disabled = value.disabled
        )
}
