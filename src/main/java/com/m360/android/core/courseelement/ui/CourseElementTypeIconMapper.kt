/*
 * Maps each course element type to the drawable resource ID of its icon.
 */
package com.m360.android.core.courseelement.ui

import androidx.annotation.DrawableRes
import com.m360.android.core.R
import com.m360.android.core.courseelement.core.entity.CourseElementType

class CourseElementTypeIconMapper {

  @DrawableRes
  fun map(courseElementType: CourseElementType): Int {
    // With no else branch, a new CourseElementType value will not compile until it is given an
    // icon here.
    return when (courseElementType) {
      CourseElementType.QUESTIONS, CourseElementType.POLLS -> R.drawable.ic_question
      CourseElementType.SHEETS -> R.drawable.ic_sheet
      CourseElementType.MEDIAS -> R.drawable.ic_media
    }
  }

}
