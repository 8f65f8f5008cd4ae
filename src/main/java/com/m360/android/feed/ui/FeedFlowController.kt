/*
 * Declares the navigation callbacks a feed uses to open course elements, courses, paths, users,
 * groups, forums, reaction lists and outside URLs, plus a hook for passing activity results back.
 */
package com.m360.android.feed.ui

import android.content.Intent
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.user.core.entity.IUser

interface FeedFlowController {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun routeToCourseElement(elementId: Id<ICourseElement>, courseElementType: CourseElementType, courseId: Id<ICourse>)
    fun routeToExternalWebsite(url: String)
    fun routeToGroup(groupId: String)
    /**
     * All three arguments may be null, so an implementation must cope with a user list that has no
     * title, no subtitle or no ids.
     */
    fun routeToUserList(title: String?, subtitle: String?, userIds: List<Id<IUser>>?)
    fun routeToUser(userId: Id<IUser>)
    fun routeToReactionsList(elementId: Id<ICourseElement>, courseElementType: CourseElementType)
    fun routeToCourse(courseId: Id<ICourse>)
    fun routeToPath(pathId: Id<IPath>)
    fun routeToForum(
        elementId: String,
        type: PostCollectionType,
        highlightedPostId: String,
        isReplyMode: Boolean
    )
}
