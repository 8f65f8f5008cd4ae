/*
 * Displays a screencast question course element. A presenter is obtained from the Koin scope,
 * started with this fragment's arguments, and handed to presenterInViewModel with four lambdas;
 * its UI model stream drives the view, and its navigation stream is forwarded to the host
 * activity. Each UI model state selects one child of a view flipper: loading, placeholder or
 * attachment. Build the fragment with newInstance so that the arguments bundle exists before args
 * is read.
 */
package com.m360.android.player.courseelements.ui.screencast.question.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.flipView
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.ScreencastQuestionFragmentBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.screencast.question.Old_ScreencastQuestionUiModel
import com.m360.mobile.player.courseelements.ui.screencast.question.presenter.Old_ScreencastQuestionPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class ScreencastQuestionFragment : Fragment() {

    private lateinit var binding: ScreencastQuestionFragmentBinding

    /**
     * Lazy, so requireActivity runs only on first use after attachment; the cast throws if the
     * host activity does not implement CourseElementContract.Navigator.
     */
    private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }
    /**
     * The coroutine scope supplied by presenterInViewModel is passed to Koin as a constructor
     * parameter of the presenter.
     */
    private val createPresenter: (CoroutineScope) -> Old_ScreencastQuestionPresenter = { scope ->
        getKoinScope().get(parameters = { parametersOf(scope) })
    }
    /**
     * The SavedStateHandle is ignored; start uses only the element id, type and mode from args.
     */
    private val startPresenter: (Old_ScreencastQuestionPresenter, SavedStateHandle) -> Unit = { presenter, _ ->
        presenter.start(args.elementId, args.elementType, args.mode)
    }
    /**
     * setUiModel writes to binding, which is lateinit and throws until onCreateView has assigned
     * it.
     */
    private val collectUiModel: suspend (Old_ScreencastQuestionPresenter) -> Unit = { presenter ->
        presenter.uiModel.collect { setUiModel(it) }
    }
    private val collectNavigation: suspend (Old_ScreencastQuestionPresenter) -> Unit = { presenter ->
        presenter.navigation.collect { navigator.navigate(it) }
    }
    private val presenter: Old_ScreencastQuestionPresenter by presenterInViewModel(
        createPresenter,
        startPresenter,
        collectUiModel,
        collectNavigation
    )

    /**
     * Read from the arguments bundle under the ARGS key, which newInstance fills.
     */
    private val args: CourseElementFragmentArgs by argument(ARGS)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ScreencastQuestionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    //region UI model handling
    private fun setUiModel(uiModel: Old_ScreencastQuestionUiModel) {
        // The when covers all three UI model cases; Loading is matched by equality, the other two
        // by type.
        when (uiModel) {
            is Old_ScreencastQuestionUiModel.Content -> setContent(uiModel)
            Old_ScreencastQuestionUiModel.Loading -> setLoading()
            is Old_ScreencastQuestionUiModel.Error -> setError(uiModel)
        }
    }

    private fun setContent(uiModel: Old_ScreencastQuestionUiModel.Content) {
        binding.question.text = uiModel.question
        binding.richTextView.setContent {
            M360Theme {
                RichTextCollapsible(
                    uiModel.questionDescriptionAndMedia.description,
                    mediaId = uiModel.questionDescriptionAndMedia.linkedMediaId,
                )
            }
        }
        binding.screencastPlaceholder.bind(uiModel.placeholderContent)
        val attachment = uiModel.attachment
        // A non-null attachment shows the attachment view; otherwise the placeholder shows. The
        // placeholder is bound in both cases, so it already holds current content if the flipper
        // later returns to it.
        if (attachment != null) {
            binding.viewFlipper.flipView(ViewState.ANSWER)
            binding.attachmentView.setUiModel(attachment)
        } else {
            binding.viewFlipper.flipView(ViewState.PLACEHOLDER)
        }
    }

    private fun setLoading() {
        binding.viewFlipper.flipView(ViewState.LOADING)
    }

    private fun setError(uiModel: Old_ScreencastQuestionUiModel.Error) {
        // An error reuses the placeholder child, bound with the error's own placeholder content.
        binding.viewFlipper.flipView(ViewState.PLACEHOLDER)

        binding.screencastPlaceholder.bind(uiModel.placeholderContent)
    }

    private enum class ViewState { PLACEHOLDER, LOADING, ANSWER }
    //endregion


    companion object {
        private const val ARGS = "args"

        /**
         * bundleOf only accepts args if its type is one that a Bundle can hold.
         */
        fun newInstance(args: CourseElementFragmentArgs): ScreencastQuestionFragment {
            return ScreencastQuestionFragment().apply {
                arguments = bundleOf(
                    ARGS to args,
                )
            }
        }
    }
}
