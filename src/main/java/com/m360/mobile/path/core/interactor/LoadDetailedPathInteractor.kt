package com.m360.mobile.path.core.interactor

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.util.Timestamp

// Builds a placeholder course from a path step, with only its id, author and name filled in.
internal fun Path.Step.toCourse(companyId: Id<ICompany>): Course {
    // Every field the step does not supply gets a fixed empty or default value, so the course's
    // progression, elements and skills are always empty or null.
    return Course(
        id = Id<ICourse>(id),
        companyId = companyId,
        authorId = authorId,
        name = name,
        authorName = "",
        picturePath = "",
        shareUrl = null,
        elements = emptyList(),
        progression = null,
        canReview = false,
        spectatorActive = false,
        savedForLater = null,
        skills = emptyList(),
        hiddenAt = Timestamp(0L),
        isPrivate = false,
        locale = "",
        searchKeywords = "",
        tags = emptyList(),
        updatedAt = Timestamp.now(),
        mediaConversionProgress = null,
        presentationType = Course.PresentationType.Slideshow,
    )
}
