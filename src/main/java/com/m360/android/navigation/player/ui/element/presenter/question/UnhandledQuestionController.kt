/*
 * Shows a full-size placeholder in place of an answer form for question types that have no input
 * here, and reports an empty answer. The parent's initWithView runs first, then initContentView
 * builds a PlaceholderView, fills it according to the question type and adds it to container.
 * Answer collection always returns EmptyCollectedAnswer. Restoring saved answers and showing
 * corrections do nothing.
 */
package com.m360.android.navigation.player.ui.element.presenter.question

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.m360.android.R
import com.m360.android.core.ancestors.fragment.M360Fragment
import com.m360.android.core.attempt.core.entity.answer.EmptyCollectedAnswer
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.core.entity.Question
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.navigation.player.ui.element.view.QuestionFragment

@Deprecated("Question Controller inheritance should be removed")
internal class UnhandledQuestionController(fragment: M360Fragment, question: Question, richTextBaseUrl: String) :
    QuestionControllerAbstractParent(fragment, question, richTextBaseUrl) {

    /**
     * Assigned only in initContentView, so it stays uninitialized until initWithView has been
     * called.
     */
    private lateinit var emptyView: PlaceholderView

    override fun initWithView(v: View, onClickListener: QuestionFragment.SendResponseOnClickListener?) {
        // The parent's setup runs before the placeholder is built, because initContentView reads
        // container and question, which this class does not set itself.
        super.initWithView(v, onClickListener)
        initContentView()
    }

    private fun initContentView() {
        emptyView = PlaceholderView(container.context)
        // MATCH_PARENT in both directions makes the placeholder take the whole area of container.
        emptyView.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.setContent(getPlaceholderUiModel(question.questionType))
        container.addView(emptyView)
    }

    /**
     * Only VIDEO_PITCH and SCREENCAST_DEMO get their own icon and title. Any other type falls back
     * to the video pitch icon with the generic failure title. All three cases use the same
     * media-not-playable description.
     */
    private fun getPlaceholderUiModel(questionType: ApiQuestionType): PlaceholderViewUiModel {
        return when (questionType) {
            ApiQuestionType.VIDEO_PITCH -> PlaceholderViewUiModel(
                iconResourceId = R.drawable.ic_video_pitch_question,
                titleResourceId = R.string.video_pitch_placeholder_title,
                descriptionResourceId = R.string.placeholder_media_not_playable
            )

            ApiQuestionType.SCREENCAST_DEMO -> PlaceholderViewUiModel(
                iconResourceId = R.drawable.ic_screencast_demo_question,
                titleResourceId = R.string.screencast_demo_placeholder_title,
                descriptionResourceId = R.string.placeholder_media_not_playable
            )

            else -> PlaceholderViewUiModel(
                iconResourceId = R.drawable.ic_video_pitch_question,
                titleResourceId = R.string.title_failed,
                descriptionResourceId = R.string.placeholder_media_not_playable
            )
        }
    }

    /**
     * The placeholder takes no input, so the same empty answer is returned whatever the user did.
     */
    override fun collectAnswer() = EmptyCollectedAnswer

    /**
     * There is no input to restore a saved answer into, so the call is ignored.
     */
    override fun setCollectedAnswers(userAnswer: RealmCollectedAnswer, correction: RealmCorrection) = Unit

    /**
     * No correction is drawn, and the success flag is ignored.
     */
    override fun fillCorrection(userAnswer: RealmCollectedAnswer, correction: RealmCorrection, success: Boolean?) = Unit
}
