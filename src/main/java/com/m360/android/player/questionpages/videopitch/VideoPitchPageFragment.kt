/*
 * Shows one video pitch question page: the fragment reads its CourseElementFragmentArgs from the
 * arguments bundle, gets a presenter from the Koin scope through presenterInViewModel, and renders
 * each UI model the presenter emits. Each UI model state toggles the loader, error placeholder,
 * unavailable text and recycler view. The content state fills a PageAdapter with three page
 * components. Navigation events are passed to a CourseElementNavigator built around the host
 * activity. Build instances through newInstance so the bundle key matches the one the args
 * delegate reads.
 */
package com.m360.android.player.questionpages.videopitch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.m360.android.attachments.NoOpAttachmentPicker
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.VideopitchPageFragmentBinding
import com.m360.android.player.page.PageAdapter
import com.m360.android.player.page.PageComponent
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.videopitch.question.Old_VideoPitchQuestionUiModel
import com.m360.mobile.player.courseelements.ui.videopitch.question.presenter.Old_VideoPitchQuestionPresenter
import com.m360.mobile.player.page.components.uimodels.SectionTitleUiModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class VideoPitchPageFragment : Fragment() {

    /**
     * Assigned in onCreateView; every state setter reads it, so using it before the view is
     * inflated throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: VideopitchPageFragmentBinding

    private val args: CourseElementFragmentArgs by argument(ARGS)

    /**
     * Lazy, so the activity is looked up on first use; the host activity has to implement
     * CourseElementContract.Navigator or the cast throws ClassCastException.
     */
    private val navigator: CourseElementNavigator by lazy {
        CourseElementNavigator(requireActivity() as CourseElementContract.Navigator)
    }

    /**
     * The presenter is created from the Koin scope with the parent scope, offline flag, raw course
     * id and a NoOpAttachmentPicker, so this page passes no attachment picker of its own. It is
     * then started with the element and course arguments, and its uiModel and navigation flows are
     * collected into setUiModel and the navigator.
     */
    private val presenter: Old_VideoPitchQuestionPresenter by presenterInViewModel(
        createPresenter = { parentScope ->
            getKoinScope().get<Old_VideoPitchQuestionPresenter> {
                parametersOf(parentScope, args.isOffline, args.courseId.raw, NoOpAttachmentPicker())
            }
        },
        startPresenter = { _ ->
            start(args.elementId, args.elementType, args.courseId, args.mode)
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigations = listOf({ navigation.collect(navigator::navigate) }),
    )

    /**
     * Lazy because args can only be read once the fragment's arguments are set.
     */
    private val pageAdapter: PageAdapter by lazy {
        PageAdapter(this, args.presentationType, args.isOffline)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideopitchPageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() = binding.videoPitchPageRecyclerView.apply {
        adapter = pageAdapter
        addItemDecoration(
            MarginItemDecoration(resources, bottom = R.dimen.page_component_element_spacing),
        )
    }

    /**
     * The four branches cover the Loading, Content, Error and Unavailable states; each one sets
     * the visibilities it needs.
     */
    private fun setUiModel(uiModel: Old_VideoPitchQuestionUiModel) {
        when (uiModel) {
            Old_VideoPitchQuestionUiModel.Loading -> setLoading()
            is Old_VideoPitchQuestionUiModel.Content -> setContent(uiModel)
            is Old_VideoPitchQuestionUiModel.Error -> setError(uiModel)
            is Old_VideoPitchQuestionUiModel.Unavailable -> setUnavailable()
        }
    }

    /**
     * Leaves the recycler view's visibility unchanged and shows contentView with the unavailable
     * text instead of an error placeholder.
     */
    private fun setUnavailable() {
        binding.contentView.visibility = View.VISIBLE
        binding.questionUnavailableText.visibility = View.VISIBLE
        binding.loader.loader.visibility = View.GONE
        binding.errorPlaceholderView.visibility = View.GONE
    }

    private fun setLoading() {
        binding.videoPitchPageRecyclerView.visibility = View.GONE
        binding.errorPlaceholderView.visibility = View.GONE
        binding.loader.loader.visibility = View.VISIBLE
    }

    private fun setContent(uiModel: Old_VideoPitchQuestionUiModel.Content) {
        binding.loader.loader.visibility = View.GONE
        binding.errorPlaceholderView.visibility = View.GONE
        binding.videoPitchPageRecyclerView.visibility = View.VISIBLE

        // List order is display order: section title first, then description and media, then the
        // recording question.
        pageAdapter.components =
            listOf(
                getSectionTitleComponent(uiModel),
                getQuestionDescriptionAndMediaComponent(uiModel),
                getVideoPitchPageComponent(),
            )
    }

    private fun getSectionTitleComponent(content: Old_VideoPitchQuestionUiModel.Content) =
        PageComponent.SectionTitle(mapToSectionTitleUiModel(content))

    private fun getQuestionDescriptionAndMediaComponent(content: Old_VideoPitchQuestionUiModel.Content) =
        PageComponent.QuestionDescriptionAndMedia(content.questionDescriptionAndMedia)

    /**
     * The question text becomes the title, and the fixed guidelines string from resources is shown
     * with it.
     */
    private fun mapToSectionTitleUiModel(content: Old_VideoPitchQuestionUiModel.Content) = SectionTitleUiModel(
        content.question,
        getString(R.string.video_pitch_guidelines),
    )

    /**
     * Unlike the other two components, this one is built from the fragment args alone, with the
     * type fixed to VIDEO_PITCH; it shares the fragment's navigator.
     */
    private fun getVideoPitchPageComponent() = PageComponent.Question(
        args.courseId,
        args.elementId,
        args.elementType,
        CourseElement.QuestionType.VIDEO_PITCH,
        args.mode,
        navigator,
    )

    private fun setError(uiModel: Old_VideoPitchQuestionUiModel.Error) {
        binding.loader.loader.visibility = View.GONE
        binding.videoPitchPageRecyclerView.visibility = View.GONE
        binding.errorPlaceholderView.apply {
            visibility = View.VISIBLE
            // The error state carries its own placeholder content, which is bound each time an
            // error arrives.
            bind(uiModel.placeholderContent)
        }
    }

    companion object {
        private const val ARGS = "args"

        /**
         * Stores args under the same ARGS key that the argument delegate reads back.
         */
        fun newInstance(args: CourseElementFragmentArgs) = VideoPitchPageFragment().apply {
            arguments = bundleOf(ARGS to args)
        }
    }
}
