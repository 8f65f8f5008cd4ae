/*
 * Shows an area question, where the learner taps points on an image and then sends the answer. A
 * presenter from the Koin scope is held in a ViewModel, so the same presenter is reused when the
 * fragment is recreated. The presenter's uiModel flow drives setUiModel, which switches between
 * content, loading and error views. Its navigation flow is passed to the navigator that wraps the
 * host activity. The view only forwards answer taps and the send click back to the presenter,
 * which is started once the fragment reaches the started state.
 */
package com.m360.android.player.courseelements.ui.area.question.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.design.AreaImageView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.animateVisibilityFromBottom
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.AreaQuestionFragmentBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.argument
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.design.AreaImageUiModel
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.area.question.AreaQuestionUiModel
import com.m360.mobile.player.courseelements.ui.area.question.presenter.AreaQuestionPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class AreaQuestionFragment: Fragment() {

    private lateinit var binding: AreaQuestionFragmentBinding
    private val args: CourseElementFragmentArgs by argument(ARGS)
    /**
     * The host activity must implement CourseElementContract.Navigator, or this cast throws. Being
     * lazy, it runs only after the fragment is attached.
     */
    private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }

    /**
     * Koin builds the presenter with the coroutine scope supplied by the ViewModel factory and the
     * offline flag from the arguments.
     */
    private val createPresenter: (CoroutineScope) -> AreaQuestionPresenter = {
        getKoinScope().get {
            parametersOf(it, args.isOffline)
        }
    }

    /**
     * The SavedStateHandle is ignored; the element id, type and mode from the arguments are enough
     * to start.
     */
    private val startPresenter: (AreaQuestionPresenter, SavedStateHandle) -> Unit = { presenter, _ ->
        presenter.start(args.elementId, args.elementType, args.mode)
    }
    private val presenterViewModel: Lazy<PresenterViewModel<AreaQuestionPresenter>> = lazy(LazyThreadSafetyMode.NONE) {
        // An androidx Fragment is a SavedStateRegistryOwner, so the saved-state factory is the
        // branch taken here.
        val presenterFactory = when (this) {
            is SavedStateRegistryOwner -> PresenterViewModel.Factory(createPresenter, startPresenter, this)
            else -> PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
        }
        // Keying by the presenter class name makes the provider return the existing ViewModel, and
        // so the existing presenter, after recreation.
        ViewModelProvider(
            this,
            presenterFactory
        ).get(AreaQuestionPresenter::class.java.name, PresenterViewModel::class.java) as PresenterViewModel<AreaQuestionPresenter>
    }
    /**
     * Resolved on first use, which at the latest is when initViews attaches the listeners.
     */
    private val presenter: AreaQuestionPresenter by lazy { presenterViewModel.value.presenter }

    init {
        // Both lambdas run with the presenter as receiver, so uiModel and navigation are its
        // flows.
        presenterViewModel.startBinding(
            this,
            { uiModel.collect(this@AreaQuestionFragment::setUiModel) },
            { navigation.collect(navigator::navigate) },
            emptyList()
        )
        // Starting is deferred until the fragment is started, when arguments and the host activity
        // are available.
        whenStarted { presenterViewModel.value.start() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the FragmentManager adds the returned root itself.
        binding = AreaQuestionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding.areaImageView.listener = object : AreaImageView.OnAnswerClickListener {
            override fun onAnswerClick(answer: AreaImageUiModel.Answer.Point) {
                presenter.onAnswerChanged(answer)
            }
        }
        binding.sendButton.setOnClickListener { presenter.onSendAnswer() }
    }

    private fun setUiModel(uiModel: AreaQuestionUiModel) {
        // Loading is a single object and is matched by equality, while the other states carry
        // data.
        when (uiModel) {
            is AreaQuestionUiModel.Content -> setContent(uiModel)
            AreaQuestionUiModel.Loading -> setLoading()
            is AreaQuestionUiModel.Error -> setError(uiModel)
        }
    }

    private fun setContent(uiModel: AreaQuestionUiModel.Content) {
        // Every state sets all three containers, so exactly one of content, loader or error is
        // visible.
        binding.contentView.isVisible = true
        binding.loader.loader.isVisible = false
        binding.errorPlaceholder.isVisible = false
        binding.questionView.text = uiModel.question
        // The description is rendered with Compose inside the view-based layout, always expanded.
        binding.richTextView.setContent {
            M360Theme {
                RichTextCollapsible(
                    richText = uiModel.questionDescriptionAndMedia.description,
                    mediaId = uiModel.questionDescriptionAndMedia.linkedMediaId,
                    expanded = true
                )
            }
        }
        binding.areaImageView.areaImage = uiModel.areaImage
        // The send button slides in or out as the presenter allows or blocks sending.
        binding.sendButton.animateVisibilityFromBottom(uiModel.isSendAnswerEnabled)
    }

    private fun setLoading() {
        binding.contentView.isVisible = false
        binding.loader.loader.isVisible = true
        binding.errorPlaceholder.isVisible = false
        // The send button is hidden so that no answer can be sent while loading.
        binding.sendButton.isVisible = false
    }

    private fun setError(uiModel: AreaQuestionUiModel.Error) {
        binding.contentView.isVisible = false
        binding.loader.loader.isVisible = false
        binding.errorPlaceholder.isVisible = true
        binding.sendButton.isVisible = false
        // The placeholder's text and actions come entirely from the error model.
        binding.errorPlaceholder.bind(uiModel.placeholderContent)
    }

    companion object {
        private const val ARGS = "args"
        /**
         * The arguments are stored under ARGS so the argument delegate reads them back, including
         * after the system recreates the fragment.
         */
        fun newInstance(args: CourseElementFragmentArgs): AreaQuestionFragment = AreaQuestionFragment().apply {
            arguments = bundleOf(ARGS to args)
        }
    }
}
