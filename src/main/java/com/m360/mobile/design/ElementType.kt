/*
 * Pairs each course element kind with an icon resource and the color used once it is finished. The
 * four question entries share one icon and differ only by color: correct, wrong or waiting.
 */
package com.m360.mobile.design

import com.m360.mobile.util.ui.Drawables

enum class ElementType(val iconRes: Int, val finishedColor: M360Color) {
    SHEET(Drawables.getRes("ic_sheet_player"), Colors.correctAnswer),
    MEDIA(Drawables.getRes("ic_media_player"), Colors.correctAnswer),
    QUESTION_UNANSWERED(Drawables.getRes("ic_question_player"), Colors.correctAnswer),
    QUESTION_WRONG(Drawables.getRes("ic_question_player"), Colors.wrongAnswer),
    QUESTION_CORRECT(Drawables.getRes("ic_question_player"), Colors.correctAnswer),
    QUESTION_WAITING_CORRECTION(Drawables.getRes("ic_question_player"), Colors.waitingAnswer),
    END(Drawables.getRes("ic_course_end_player"), Colors.correctAnswer),
}
