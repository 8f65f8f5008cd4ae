/*
 * Wraps the media content that the repository returns for a course id in a CourseImage, with no
 * caching or checks of its own.
 */
package com.m360.mobile.course.ui.image

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository

class CourseImageFactory(
    private val mediaContentRepository: MediaContentRepository,
) {

    fun getImage(courseId: Id<ICourse>): CourseImage {
        return CourseImage(mediaContentRepository.getCourseImage(courseId))
    }
}
