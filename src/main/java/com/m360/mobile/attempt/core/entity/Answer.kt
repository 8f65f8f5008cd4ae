/*
 * Models one learner response to a course element: the typed content for each question kind, plus
 * whether it was sent, whether it was correct and when it was given.
 */
package com.m360.mobile.attempt.core.entity

import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp

data class Answer(
  val courseElementId: Id<ICourseElement>,
  val content: Content,
  val isPoll: Boolean = false,
  val isSent: Boolean = false,
  val isCorrect: Boolean? = null,
  val answeredAt: Timestamp = Timestamp.now(),
  val id: Id<Answer>? = null,
) {
  /**
   * Sealed, so a when over content can cover every question kind without an else branch.
   */
  sealed class Content {
    data class MultipleChoices(val answer: List<Int>) : Content()
    data class TrueFalse(val answer: Boolean) : Content()
    data class Order(val answer: List<Int>) : Content()
    data class FillTheGaps(val answer: List<String>) : Content()
    data class Linker(val answer: List<Int>) : Content()
    data class Open(val answer: String?, val attachments: List<Attachment>) : Content()
    data class Area(val answer: Point) : Content() {
      data class Point(val x: Float, val y: Float)
    }
    data class VideoPitch(val attachment: Attachment) : Content()
    data class Screencast(val attachment: Attachment) : Content()
  }

  /**
   * Fixed at construction from the runtime class of content: true only for VideoPitch, Open and
   * Screencast, so TrueFalse(true) gives false. Because it sits in the body, it stays out of
   * equals and hashCode, and copy recomputes it.
   */
  val isManuallyCorrected: Boolean = listOf(
    Content.VideoPitch::class,
    Content.Open::class,
    Content.Screencast::class,
  ).contains(content::class)
}
