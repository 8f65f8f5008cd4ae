/*
 * Runs a step-by-step challenge creation flow whose state lives in the presenter. The presenter
 * emits ui models, and setUiModel turns each one into a header update plus a fresh step fragment
 * in the container, a creating overlay, or closing the activity. Fragment listener callbacks, the
 * header back button and system back all forward to the presenter, which decides the next model.
 * Beyond the view binding, the activity keeps only the optional group id read from the launching
 * intent built by createIntent.
 */
package com.m360.android.challenge.ui.creation

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengeCreationActivityBinding
import com.m360.android.util.extensions.getCurrentLocale
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.challenge.ui.creation.main.model.ChallengeCreationUiModel
import com.m360.mobile.challenge.ui.creation.main.presenter.ChallengeCreationPresenter
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import kotlinx.datetime.LocalDate
import com.m360.android.util.extra
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import java.text.NumberFormat

class ChallengeCreationActivity : AppCompatActivity(), ChallengeCreationGroupsFragment.Listener, ChallengeCreationCourseFragment.Listener, ChallengeCreationExpiryDateFragment.Listener {

    /**
     * Read from the extra stored by createIntent; null when no group id was put in the intent, and
     * handed unchanged to the presenter's start.
     */
    private val groupId: Id<IGroup>? by extra(EXTRA_GROUP_ID)
    /**
     * The presenter is resolved from Koin with the given scope, then started with the intent's
     * group id.
     */
    private val presenter: ChallengeCreationPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get { parametersOf(scope) } },
        startPresenter = { start(groupId) },
        // Forwards every emitted ui model to the screen
        bindUiModel = { uiModel.collect(::setUiModel) }
    )
    /**
     * Assigned in onCreate before initView; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ChallengeCreationActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChallengeCreationActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initView()

    }

    private fun initView() {
        binding.header.backButton.setOnClickListener {
            presenter.onBack()
        }

    }

    private fun setUiModel(uiModel: ChallengeCreationUiModel) {
        // Each step model rebuilds the whole screen; Creating and Finished carry no data, so they
        // are matched as singletons.
        when (uiModel) {
            is ChallengeCreationUiModel.GroupsSelection -> showGroupsSelection(uiModel)
            is ChallengeCreationUiModel.CourseSelection -> showCourseSelection(uiModel)
            is ChallengeCreationUiModel.ExpiryDateSelection -> showExpiryDateSelection(uiModel)
            ChallengeCreationUiModel.Creating -> showCreating()
            ChallengeCreationUiModel.Finished -> finish()
        }
    }

    private fun showGroupsSelection(uiModel: ChallengeCreationUiModel.GroupsSelection) {
        bindHeader(
            uiModel,
            titleRes = R.string.challengeCreation_group_title,
            subtitleRes = R.string.challengeCreation_group_subtitle
        )

        val fragment = ChallengeCreationGroupsFragment.newInstance(
            selectedGroupIds = uiModel.selectedGroupIds
        )
        // Replace drops the previous step's fragment, so the container holds one step at a time
        // and its selection comes from the ui model rather than the old fragment.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment)
            .commit()

        // Hides the overlay in case an earlier Creating model left it visible.
        binding.creatingView.visibility = View.GONE


    }

    private fun showCourseSelection(uiModel: ChallengeCreationUiModel.CourseSelection) {
        bindHeader(
            uiModel,
            titleRes = R.string.challengeCreation_course_title,
            subtitleRes = R.string.challengeCreation_course_subtitle
        )

        val fragment = ChallengeCreationCourseFragment.newInstance(
            uiModel.selectedGroupIds,
            uiModel.selectedCourseId
        )
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment)
            .commit()

        binding.creatingView.visibility = View.GONE


    }

    private fun showExpiryDateSelection(uiModel: ChallengeCreationUiModel.ExpiryDateSelection) {
        bindHeader(
            uiModel,
            titleRes = R.string.challengeCreation_expiryDate_title,
            subtitleRes = R.string.challengeCreation_expiryDate_subtitle
        )

        // The model's error is passed along so the date fragment can display it with the current
        // selection.
        val fragment = ChallengeCreationExpiryDateFragment.newInstance(
            uiModel.selectedExpiryDate,
            uiModel.error,
        )
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment)
            .commit()

        binding.creatingView.visibility = View.GONE


    }

    private fun bindHeader(
        uiModel: ChallengeCreationUiModel,
        titleRes: Int,
        subtitleRes: Int
    ) {
        val header = binding.header
        val locale = resources.configuration.getCurrentLocale()
        val numberFormat = NumberFormat.getInstance(locale)
        // Both numbers use the locale's digit format, so step 2 of 3 reads as 2/3 in that locale's
        // numerals.
        header.progressTextView.text =
            numberFormat.format(uiModel.stepIndex) + "/" + numberFormat.format(uiModel.stepCount)
        header.titleView.setText(titleRes)
        header.subtitleView.setText(subtitleRes)

        // Integer arithmetic truncates: stepIndex 2 and stepCount 3 give 200 / 3 = 66. Multiplying
        // before dividing keeps the percentage from collapsing to 0.
        val progress =
            uiModel.stepIndex * 100 / uiModel.stepCount
        // Animates the bar's progress property from its current value to the new percentage.
        ObjectAnimator.ofInt(header.progressBar, "progress", progress).start()
    }


    private fun showCreating() {
        // The current step fragment stays underneath; only the overlay becomes visible.
        binding.creatingView.visibility = View.VISIBLE
    }

    override fun onGroupsSelected(groupIds: List<Id<IGroup>>) {
        presenter.onGroupsSelected(groupIds)
    }

    override fun onGroupsValidated(groupIds: List<Id<IGroup>>) {
        presenter.onGroupsValidated(groupIds)
    }

    override fun onCourseSelected(courseId: Id<ICourse>?) {
        presenter.onCourseSelected(courseId)
    }

    override fun onCourseValidated(courseId: Id<ICourse>) {
        presenter.onCourseValidated(courseId)
    }

    /**
     * Same effect as the header back button: the presenter picks the previous step.
     */
    override fun onBackToGroupSelection() {
        presenter.onBack()
    }

    override fun onExpiryDateSelected(selectedExpiryDate: LocalDate) {
        presenter.onExpiryDateSelected(selectedExpiryDate)
    }

    override fun onExpiryDateValidated(selectedExpiryDate: LocalDate) {
        presenter.onExpiryDateValidated(selectedExpiryDate)
    }


    /**
     * super is not called, so back never closes the activity directly; it finishes only when the
     * presenter emits Finished.
     */
    override fun onBackPressed() {
        presenter.onBack()
    }

    companion object{
        private const val EXTRA_GROUP_ID = "groupId"

        /**
         * Builds the launch intent; the group id extra is read back by the groupId delegate.
         */
        fun createIntent(context: Context, groupId: Id<IGroup>?): Intent {
            return Intent(context, ChallengeCreationActivity::class.java)
                .putExtra(EXTRA_GROUP_ID, groupId)
        }
    }

}
