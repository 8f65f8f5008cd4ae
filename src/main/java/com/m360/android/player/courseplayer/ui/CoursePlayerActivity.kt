/*
 * Hosts the course player screen, which is configured by a Params object read from the launching
 * intent. onCreate starts the progress presenter, and only when that presenter reports Started is
 * the content presenter started. The content presenter then calls show to display elements or
 * corrections. Each shown item replaces the single fragment in fragment_container. Back presses,
 * load failure and course completion are all routed to progressPresenter.onClose, and the activity
 * finishes only when the presenter calls close.
 */
package com.m360.android.player.courseplayer.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.courseelements.ui.MockCourseElementFragment
import com.m360.android.player.courseelements.ui.truefalse.correction.view.TrueFalseCorrectionFragment
import com.m360.android.player.courseelements.ui.truefalse.question.view.TrueFalseQuestionFragment
import com.m360.android.player.courseplayer.ui.content.CoursePlayerContentContract
import com.m360.android.player.courseplayer.ui.progress.CoursePlayerProgressContract
import com.m360.android.util.extensions.extra
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.android.parcel.Parcelize

internal class CoursePlayerActivity : DaggerAppCompatActivity(), CoursePlayerProgressContract.View, CoursePlayerContentContract.View, CoursePlayerContentContract.Navigator {

    /**
     * Travels as a parcelable intent extra under KEY_PARAMS. programId may be null, and
     * playOffline is passed on to the true/false question fragment.
     */
    @Parcelize
    data class Params(
            val programId: String?,
            val courseId: String,
            val startCourseElementId: String?,
            val playOffline: Boolean = false
    ) : Parcelable

    /**
     * Resolved from the intent extras when first read, so the activity must be launched with an
     * intent built by newIntent, which puts the Params there.
     */
    private val params: Params by extra(KEY_PARAMS)

    /**
     * Filled by Dagger during onCreate through DaggerAppCompatActivity, so the presenters are
     * ready once super.onCreate has returned.
     */
    @Inject lateinit var contentPresenter: CoursePlayerContentContract.Presenter
    @Inject lateinit var progressPresenter: CoursePlayerProgressContract.Presenter

    companion object {
        fun newIntent(context: Context, params: Params): Intent {
            return Intent(context, CoursePlayerActivity::class.java).apply {
                putExtra(KEY_PARAMS, params)
            }
        }

        const val KEY_PARAMS = "key_params"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_player)
        // Only the progress presenter is started here. The content presenter waits for the Started
        // state in setUiModel.
        progressPresenter.start(CoursePlayerProgressContract.Params(
                programId = params.programId,
                courseId = params.courseId
        ))
    }

    /**
     * super is not called, so back never finishes the activity directly. The progress presenter
     * decides and then calls close.
     */
    override fun onBackPressed() {
        progressPresenter.onClose()
    }

    override fun setUiModel(uiModel: CoursePlayerProgressContract.UiModel) {
        // Loading does nothing. Failed leaves through the same onClose path as the back button.
        return when (uiModel) {
            is CoursePlayerProgressContract.UiModel.Loading -> Unit
            is CoursePlayerProgressContract.UiModel.Started -> contentPresenter.start()
            is CoursePlayerProgressContract.UiModel.Failed -> progressPresenter.onClose()
        }
    }

    override fun close() {
        finish()
    }

    override fun show(courseElement: CourseElementEntity) {
        // Branches are tested in order, so TrueFalse must come before the general Question branch
        // or it would get the placeholder. Sheets, media and other question kinds show
        // MockCourseElementFragment with the raw id. The true/false fragment gets typed ids,
        // Viewer mode, an Unknown presentation type and the offline flag.
        val fragment = when (courseElement) {
            is CourseElementEntity.Sheet -> MockCourseElementFragment.newInstance(courseElement.id)
            is CourseElementEntity.MediaElement -> MockCourseElementFragment.newInstance(courseElement.id)
            is CourseElementEntity.Question.TrueFalse -> TrueFalseQuestionFragment.newInstance(
                CourseElementFragmentArgs(
                    elementId = courseElement.id.toId(),
                    elementType = CourseElementType.QUESTION,
                    courseId = params.courseId.toId(),
                    mode = CourseElementContract.Mode.Viewer,
                    presentationType = Course.PresentationType.Unknown,
                    isOffline = params.playOffline,
                )
            )
            is CourseElementEntity.Question -> MockCourseElementFragment.newInstance(courseElement.id)
        }
        replaceFragment(fragment)
    }

    override fun show(correction: CorrectionEntity) {
        // Only true/false corrections have a dedicated fragment, and every other kind gets the
        // placeholder.
        val fragment = when (correction) {
            is CorrectionEntity.TrueFalse -> TrueFalseCorrectionFragment.newInstance(correction.courseElementId)
            else -> MockCourseElementFragment.newInstance(correction.courseElementId)
        }
        replaceFragment(fragment)
    }

    /**
     * Course completion ends the player the same way as a back press.
     */
    override fun showCourseCompleted() {
        progressPresenter.onClose()
    }

    override fun showError(error: String) {
        TODO("not implemented")
    }

    private fun replaceFragment(fragment: Fragment) {
        // commitAllowingStateLoss lets the replacement go through even after the activity state
        // has been saved. The cost is that the change can be lost if the activity is later
        // restored.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss()
    }

    /**
     * The content presenter chooses the next element or correction and reports back through show.
     */
    override fun onNext() {
        contentPresenter.onNext()
    }
}
