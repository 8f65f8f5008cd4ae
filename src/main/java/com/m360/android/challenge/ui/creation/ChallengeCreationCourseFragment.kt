/*
 * Shows the course-selection step of challenge creation: a searchable list of courses for the
 * chosen groups, plus a next button. newInstance stores the group ids and an optional preselected
 * course id as raw strings in the arguments, and the presenter is started with them converted back
 * to ids. The presenter's ui model flow decides whether the loading, content, no-courses or
 * failure state is shown. Search edits, row taps, retry and next are forwarded to the presenter.
 * Selection and validation results go to the host context, but only when it implements Listener.
 */
package com.m360.android.challenge.ui.creation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengeCreationCourseFragmentBinding
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.challenge.ui.creation.course.model.ChallengeCreationCourseUiModel
import com.m360.mobile.challenge.ui.creation.course.presenter.ChallengeCreationCoursePresenter
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.getRaws
import com.m360.mobile.id.toId
import com.m360.mobile.id.toIds
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class ChallengeCreationCourseFragment : Fragment() {

    /**
     * Bundles hold plain strings, so ids arrive as raw values and are turned back into typed ids
     * with toIds and toId when the presenter starts.
     */
    private val groupIds by argument<Array<String>>(KEY_GROUP_IDS)
    private val courseId by argument<String?>(KEY_SELECTED_COURSE_ID)

    private lateinit var binding: ChallengeCreationCourseFragmentBinding

    /**
     * The second lambda starts the presenter with the argument ids. The third lambda sends uiModel
     * emissions to setUiModel, and bindNavigation sends courseValidatedNavigation events to
     * setCourseValidated.
     */
    private val presenter by presenterInViewModel(
        { scope -> getKoinScope().get<ChallengeCreationCoursePresenter> { parametersOf(scope) } },
        {
            start(
                groupIds.toList().toIds(),
                courseId?.toId(),
            )
        },
        { uiModel.collect(::setUiModel) },
        bindNavigation = { courseValidatedNavigation.collect { setCourseValidated(it.courseId) } },
    )

    /**
     * The adapter exists for the whole life of the fragment, and every row selection goes through
     * onCourseSelectionChanged.
     */
    private val courseAdapter: CourseAdapter = CourseAdapter(::onCourseSelectionChanged)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        binding = ChallengeCreationCourseFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.coursesView.apply {
            adapter = courseAdapter
            addItemDecoration(
                MarginItemDecoration(
                    resources = resources,
                    bottom = R.dimen.recycler_view_inter_margin,
                ),
            )
        }

        binding.searchEditText.addTextChangedListener(
            object : TextWatcher {
                // Every edit sends the full current text, and a null Editable becomes an empty
                // string, so the presenter always gets a non-null query.
                override fun afterTextChanged(s: Editable?) {
                    presenter.onSearchTextChanged(s?.toString().orEmpty())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            },
        )
        binding.errorView.setOnActionButtonClickListener { presenter.onRetry() }
        binding.nextButton.setOnClickListener { presenter.onNext() }
    }

    private fun setUiModel(creationCourseUiModel: ChallengeCreationCourseUiModel) {
        when (creationCourseUiModel) {
            ChallengeCreationCourseUiModel.Loading -> showLoading()
            is ChallengeCreationCourseUiModel.Content -> showContent(creationCourseUiModel)
            ChallengeCreationCourseUiModel.NoCourses -> showNoCourses()
            ChallengeCreationCourseUiModel.Failure -> showFailure()
        }
    }

    private fun showLoading() {
        // Loading keeps the content area visible and empties the list, so the spinner appears in
        // place of courses from an earlier result.
        binding.contentView.isVisible = true
        binding.errorView.isVisible = false
        binding.loadingView.isVisible = true
        courseAdapter.setCourses(listOf())
        binding.nextButton.isVisible = false
    }

    private fun showContent(uiModel: ChallengeCreationCourseUiModel.Content) {
        binding.contentView.isVisible = true
        binding.errorView.isVisible = false
        binding.loadingView.isVisible = false
        courseAdapter.setCourses(uiModel.courses)
        // When the presenter reports that next is not enabled, the button is hidden rather than
        // shown disabled.
        binding.nextButton.isVisible = uiModel.isNextEnabled
    }

    private fun showNoCourses() {
        // An empty course list reuses the error view, but its action goes back to group selection
        // instead of retrying.
        binding.contentView.isVisible = false
        binding.errorView.isVisible = true
        binding.loadingView.isVisible = false
        binding.nextButton.isVisible = false
        binding.errorView.bind(
            ErrorUiModel(
                icon = R.drawable.ic_placeholder_no_content,
                title = getString(R.string.challengeCreation_course_noCourse_title),
                errorDescription = getString(R.string.challengeCreation_course_noCourse_description),
                actionText = getString(R.string.challengeCreation_course_noCourse_action),
                action = { (context as? Listener)?.onBackToGroupSelection() },
            ),
        )
    }

    private fun showFailure() {
        binding.contentView.isVisible = false
        binding.errorView.isVisible = true
        binding.loadingView.isVisible = false
        binding.nextButton.isVisible = false
        // A failure binds a retry action to the same error view that the no-courses state uses, so
        // each bind replaces the previous action.
        binding.errorView.bind(
            ErrorUiModel(
                icon = R.drawable.ic_placeholder_no_connection,
                title = getString(R.string.placeholder_no_connection_title),
                errorDescription = getString(R.string.placeholder_no_connection_description),
                actionText = getString(R.string.retry),
                action = { presenter.onRetry() },
            ),
        )
    }

    /**
     * After forwarding the tapped id, the host is told presenter.selectedCourseId rather than the
     * tapped id. That value is nullable, so the host can receive null.
     */
    private fun onCourseSelectionChanged(courseId: Id<ICourse>) {
        presenter.onCourseSelectionChanged(courseId)
        (context as? Listener)?.onCourseSelected(courseId = presenter.selectedCourseId)
    }

    private fun setCourseValidated(courseId: Id<ICourse>) {
        (context as? Listener)?.onCourseValidated(courseId)
    }

    /**
     * Callbacks reach the host only through a cast of context; if the host does not implement this
     * interface, they are dropped without error.
     */
    interface Listener {
        fun onCourseSelected(courseId: Id<ICourse>?)
        fun onCourseValidated(courseId: Id<ICourse>)
        fun onBackToGroupSelection()
    }

    companion object {
        private const val KEY_GROUP_IDS = "groupIds"
        private const val KEY_SELECTED_COURSE_ID = "selectedCourseId"

        /**
         * The keys used here must match the argument delegates above, and a null selectedCourseId
         * is stored as a null string.
         */
        fun newInstance(groupIds: List<Id<IGroup>>, selectedCourseId: Id<ICourse>?) =
            ChallengeCreationCourseFragment().apply {
                arguments = bundleOf(
                    KEY_GROUP_IDS to groupIds.getRaws().toTypedArray(),
                    KEY_SELECTED_COURSE_ID to selectedCourseId?.raw,
                )
            }
    }
}
