/*
 * Holds one search response: path, course and activity sections, plus users keyed by id for
 * lookup.
 */
package com.m360.mobile.search.core.model

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User

class SearchResult(
    val paths: SearchSection.Paths,
    val courses: SearchSection.Courses,
    val activities: SearchSection.Activities,
    val users: Map<Id<IUser>, User>
)
