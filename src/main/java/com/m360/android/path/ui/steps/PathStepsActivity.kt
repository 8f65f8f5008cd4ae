/*
 * Hosts one path step in a ClassroomFragment under the control of PathStepsPresenter. The ids come
 * from the extras that createIntent sets; the presenter loads the step, its UI models switch the
 * screen between loading, error and content, and its navigation events go to the
 * ClassroomNavigator. Clicks in the fragment return to the presenter with the step's classroom id.
 */
package com.m360.android.path.ui.steps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.m360.android.classroom.ui.ClassroomFragment
import com.m360.android.path.databinding.PathStepsActivityBinding
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.classroom.navigation.ClassroomNavigator
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.path.ui.steps.PathStepsPresenter
import com.m360.mobile.path.ui.steps.PathStepsUiModel
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Shows one step of a path on its own, as the path's steps navigation asks: the classroom of the
 * step, with its start and add-to-calendar actions.
 */
class PathStepsActivity : AppCompatActivity(), ClassroomFragment.Listener {

    private lateinit var binding: PathStepsActivityBinding

    private val pathId: String by extra(EXTRA_PATH_ID)
    private val stepId: String by extra(EXTRA_STEP_ID)

    /**
     * Resolved lazily by Koin on first use, with this activity as its parameter.
     */
    private val classroomNavigator: ClassroomNavigator by inject { parametersOf(this) }

    /**
     * The four hooks say how to create the presenter from a scope, start it with both ids, render
     * its UI models and route its navigations.
     */
    private val presenter: PathStepsPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<PathStepsPresenter> { parametersOf(scope) } },
        startPresenter = { start(pathId, stepId) },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(classroomNavigator::navigate) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PathStepsActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        binding.backView.setOnClickListener { finish() }
        // Retry restarts the presenter with the same two ids.
        binding.errorView.setOnActionButtonClickListener { presenter.start(pathId, stepId) }
    }

    private fun setUiModel(uiModel: PathStepsUiModel) {
        // All three flags come from the same state, so exactly one of loading, error and content
        // is visible at a time.
        binding.loadingView.isVisible = uiModel is PathStepsUiModel.Loading
        binding.errorView.isVisible = uiModel is PathStepsUiModel.Error
        binding.fragmentContainer.isVisible = uiModel is PathStepsUiModel.Content
        when (uiModel) {
            is PathStepsUiModel.Loading -> Unit
            is PathStepsUiModel.Error -> binding.errorView.bind(uiModel.error)
            is PathStepsUiModel.Content -> showStep(uiModel)
        }
    }

    private fun showStep(uiModel: PathStepsUiModel.Content) {
        // A step of any other type is skipped, leaving the container shown but its content
        // unchanged.
        val step = uiModel.step as? ClassroomUiModel ?: return
        // A fragment already in the container, for example after recreation, is reused; otherwise
        // a new one is added and configured right away, even though the commit runs later.
        val fragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as? ClassroomFragment
            ?: ClassroomFragment.newInstance().also {
                supportFragmentManager.beginTransaction()
                    .replace(binding.fragmentContainer.id, it)
                    .commit()
            }
        // Set on every Content state, so a reused fragment reports to this activity and shows the
        // latest step.
        fragment.listener = this
        fragment.uiModel = step
    }

    override fun onStartClick(uiModel: ClassroomUiModel) {
        presenter.onStartModule(uiModel.classroomId)
    }

    override fun onAddToCalendarClick(uiModel: ClassroomUiModel) {
        presenter.onAddToCalendar(uiModel.classroomId)
    }

    companion object {
        private const val EXTRA_PATH_ID = "pathId"
        private const val EXTRA_STEP_ID = "stepId"

        fun createIntent(context: Context, pathId: String, stepId: String): Intent =
            Intent(context, PathStepsActivity::class.java)
                .putExtra(EXTRA_PATH_ID, pathId)
                .putExtra(EXTRA_STEP_ID, stepId)
    }
}
