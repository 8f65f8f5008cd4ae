/*
 * Shows a bottom sheet where the user picks a template for a question and hands the choice back to
 * the fragment that opened it. The question id arrives in the fragment arguments. The presenter is
 * started with that id, and its uiModel drives a Compose screen placed in the binding's content
 * view. Its resultNavigation either posts the chosen template as a fragment result and dismisses,
 * or only dismisses on cancel.
 */
package com.m360.android.forum.ui.templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.forum.databinding.FragmentForumTemplatesBinding
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.templates.ui.TemplatesPresenter
import com.m360.mobile.templates.ui.TemplatesResultNavigation
import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class TemplatesDialogFragment : BottomSheetDialogFragment(), AndroidScopeComponent {
    override val scope: Scope by fragmentScope()

    private lateinit var binding: FragmentForumTemplatesBinding

    /**
     * Filled only by newInstance, which stores the id under ARG_QUESTION_ID; a fragment created
     * another way has no id here.
     */
    private val questionId: String by argument(ARG_QUESTION_ID)

    /**
     * Three lambdas go to presenterInViewModel: one resolves the presenter from Koin with the
     * scope it is given, one starts it with questionId, and one collects its navigation events.
     */
    private val presenter: TemplatesPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<TemplatesPresenter> { parametersOf(scope) } },
        startPresenter = { start(questionId) },
        bindNavigation = {
        resultNavigation.collect { navigation ->
            when (navigation) {
                is TemplatesResultNavigation.Template -> {
                    // The result is keyed by TAG, so the caller must register a result listener on
                    // TAG and read the template under TEMPLATE_KEY.
                    setFragmentResult(
                        TAG,
                        bundleOf(TEMPLATE_KEY to navigation.template),
                    )
                    dismiss()
                }

                TemplatesResultNavigation.Cancel -> dismiss()
            }
        }
        },
    )

    companion object {
        private const val ARG_QUESTION_ID = "questionId"

        const val TEMPLATE_KEY = "template"

        // Also used as the fragment result request key.
        const val TAG = "TemplatesBottomSheet"

        fun newInstance(questionId: String) = TemplatesDialogFragment().apply {
            arguments = bundleOf(ARG_QUESTION_ID to questionId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentForumTemplatesBinding.inflate(inflater, container, false)

        binding.content.apply {
            // Ties disposal of the composition to the fragment view's lifecycle, so it is released
            // when the view is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                M360Theme {
                    val state by presenter.uiModel.collectAsState()
                    val listState = rememberLazyListState()
                    // onStart lets the screen call presenter.start again with the same questionId.
                    TemplatesScreen(
                        questionId = questionId,
                        uiModel = state,
                        onCancel = presenter::onCancel,
                        onStart = presenter::start,
                        onTemplateSelected = presenter::onTemplateSelected,
                        contentScrollState = listState,
                    )
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
            // Material only uses the half-expanded state when fit-to-contents is off, so without
            // this the sheet would not rest at half height.
            isFitToContents = false
        }
    }
}
