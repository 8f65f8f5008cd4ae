/*
 * Adapts an area question's image into an image-type Media record, using its id both converted and
 * raw, plus its company and extension, so the media repository can resolve it.
 */
package com.m360.mobile.player.courseelements.ui.area.image

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.util.Timestamp

fun CourseElement.Question.Area.Image.toMedia() = Media(
    id.toId(),
    id,
    null,
    MediaType.Image,
    Timestamp(0L),
    Timestamp(0L),
    company ?: Id(""),
    extension,
    null,
    null,
    null,
    null,
    null,
    false,
    emptyList(),
    false,
    false,
)
