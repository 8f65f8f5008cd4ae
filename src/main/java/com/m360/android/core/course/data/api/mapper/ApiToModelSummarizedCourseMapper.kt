/*
 * Turns the API course summary into the core SummarizedCourse. Most fields copy straight across,
 * author becomes authorId, and nested progress and external content go through their own toEntity
 * conversions. Null stays null.
 */
package com.m360.android.core.course.data.api.mapper

import com.m360.android.core.course.core.entity.CourseProgress
import com.m360.android.core.course.core.entity.ExternalContent
import com.m360.android.core.course.core.entity.SummarizedCourse
import com.m360.android.core.course.data.api.entity.ApiSummarizedCourse
import com.m360.android.core.course.data.api.entity.toEntity
import com.m360.android.core.course.data.mapper.toEntity
import com.m360.android.core.training.core.entity.Duration
import com.m360.android.core.training.core.entity.DurationUnit
import com.m360.android.core.utils.mapper.Mapper

class ApiToModelSummarizedCourseMapper : Mapper<ApiSummarizedCourse, SummarizedCourse> {
    override fun map(value: ApiSummarizedCourse): SummarizedCourse {
        // courseDuration is taken as minutes, so 45 becomes Duration(45, MINUTE) and a missing
        // duration gives null.
        return SummarizedCourse(
            id = value.id,
            name = value.name,
            description = value.description,
            authorId = value.author,
            mobileFriendly = value.isMobileFriendly,
            courseProgress = value.userCourseProgress?.toEntity(),
            duration = value.courseDuration?.let { Duration(it, DurationUnit.MINUTE) },
            externalContent = value.externalContent?.toEntity(),
        )
    }
}
