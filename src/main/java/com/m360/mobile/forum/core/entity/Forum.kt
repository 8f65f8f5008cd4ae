/*
 * A loaded forum holds its posts and an optional best group id.
 */
package com.m360.mobile.forum.core.entity

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id

data class Forum(
    val posts: List<Post>,
    val bestGroupId: Id<IGroup>?,
)
