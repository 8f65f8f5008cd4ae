/*
 * Declares an optional group id and builds a Bundle that carries its raw value under ARG_GROUP_ID.
 */
package com.m360.mobile.group.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id

interface WithGroup {

    val groupId: Id<IGroup>?

    companion object {
        const val ARG_GROUP_ID = "argGroupId"

        // A null groupId puts null under the key.
        fun arguments(groupId: Id<IGroup>? = null): Bundle = bundleOf(ARG_GROUP_ID to groupId?.raw)
    }
}
