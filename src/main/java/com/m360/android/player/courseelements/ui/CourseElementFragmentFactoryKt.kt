/*
 * Maps each kind of course element to the fragment that displays it, through two parallel
 * mappings. The legacy mapping returns a fragment for every element kind. The page mapping returns
 * null where no page screen exists. Both pass the same prebuilt arguments to each fragment's
 * newInstance, so choosing which mapping to use, and falling back from one to the other, is left
 * to the caller. The JvmName annotation fixes the name of the Java class that holds these
 * top-level functions.
 */
@file:JvmName("CourseElementFragmentFactoryKt")

package com.m360.android.player.courseelements.ui

import androidx.fragment.app.Fragment
import com.m360.android.player.courseelements.ui.area.question.view.AreaQuestionFragment
import com.m360.android.player.courseelements.ui.fillthegaps.question.view.FillTheGapsQuestionFragment
import com.m360.android.player.courseelements.ui.linker.question.view.SelectLinkerQuestionFragment
import com.m360.android.player.courseelements.ui.media.view.MediaFragment
import com.m360.android.player.courseelements.ui.multiplechoices.question.view.MultipleChoicesQuestionFragment
import com.m360.android.player.courseelements.ui.open.question.view.OpenQuestionFragment
import com.m360.android.player.courseelements.ui.order.question.view.OrderQuestionFragment
import com.m360.android.player.courseelements.ui.screencast.question.view.ScreencastQuestionFragment
import com.m360.android.player.courseelements.ui.sheet.view.SheetFragment
import com.m360.android.player.courseelements.ui.truefalse.question.view.TrueFalseQuestionFragment
import com.m360.android.player.courseelements.ui.videopitch.question.view.VideoPitchQuestionFragment
import com.m360.android.player.questionpages.choice.ChoicePageFragment
import com.m360.android.player.questionpages.fillthegap.FillTheGapPageFragment
import com.m360.android.player.questionpages.linker.LinkerPageFragment
import com.m360.android.player.questionpages.open.OpenPageFragment
import com.m360.android.player.questionpages.order.OrderPageFragment
import com.m360.android.player.questionpages.screencast.ScreenCastPageFragment
import com.m360.android.player.questionpages.truefalse.TrueFalsePageFragment
import com.m360.android.player.questionpages.videopitch.VideoPitchPageFragment
import com.m360.mobile.course.core.entity.CourseElement

/**
 * This when has no else branch, so a new CourseElement subtype stops compilation here until it is
 * given a legacy fragment. That keeps this function a complete fallback for getFragment. Linker
 * maps to SelectLinkerQuestionFragment and MultipleChoices to MultipleChoicesQuestionFragment, and
 * each other kind maps to the fragment matching its name.
 */
internal fun getLegacyFragment(
    courseElement: CourseElement,
    args: CourseElementFragmentArgs
): Fragment {
    return when (courseElement) {
        is CourseElement.Media -> MediaFragment.newInstance(args)
        is CourseElement.Question.Area -> AreaQuestionFragment.newInstance(args)
        is CourseElement.Question.FillTheGaps -> FillTheGapsQuestionFragment.newInstance(args)
        is CourseElement.Question.Linker -> SelectLinkerQuestionFragment.newInstance(args)
        is CourseElement.Question.MultipleChoices -> MultipleChoicesQuestionFragment.newInstance(args)
        is CourseElement.Question.Open -> OpenQuestionFragment.newInstance(args)
        is CourseElement.Question.Order -> OrderQuestionFragment.newInstance(args)
        is CourseElement.Question.Screencast -> ScreencastQuestionFragment.newInstance(args)
        is CourseElement.Question.TrueFalse -> TrueFalseQuestionFragment.newInstance(args)
        is CourseElement.Question.VideoPitch -> VideoPitchQuestionFragment.newInstance(args)
        is CourseElement.Sheet -> SheetFragment.newInstance(args)
    }
}

// Returns null for element types that have no page component yet
internal fun getFragment(
    courseElement: CourseElement,
    args: CourseElementFragmentArgs
): Fragment? {
    // Like getLegacyFragment, this has no else branch, so every subtype must be listed. A subtype
    // that gets a page screen only needs its branch changed from null to that fragment, and the
    // factory then uses it without further changes. MultipleChoices maps to ChoicePageFragment
    // here rather than a fragment matching its own name.
    return when (courseElement) {
        is CourseElement.Media -> null
        is CourseElement.Question.Area -> null
        is CourseElement.Question.FillTheGaps -> FillTheGapPageFragment.newInstance(args)
        is CourseElement.Question.Linker -> LinkerPageFragment.newInstance(args)
        is CourseElement.Question.MultipleChoices -> ChoicePageFragment.newInstance(args)
        is CourseElement.Question.Open -> OpenPageFragment.newInstance(args)
        is CourseElement.Question.Order -> OrderPageFragment.newInstance(args)
        is CourseElement.Question.Screencast -> ScreenCastPageFragment.newInstance(args)
        is CourseElement.Question.TrueFalse -> TrueFalsePageFragment.newInstance(args)
        is CourseElement.Question.VideoPitch -> VideoPitchPageFragment.newInstance(args)
        is CourseElement.Sheet -> null
    }
}
