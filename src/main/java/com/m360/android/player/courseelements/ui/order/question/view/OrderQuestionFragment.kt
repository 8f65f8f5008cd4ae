/*
 * Shows an ordering question whose items the user drags into place before sending the answer. The
 * presenter is kept in a view-model scope, built from the Koin scope with the offline flag and
 * started with the element id, type and mode. Its UI model flow feeds setUiModel, and its
 * navigation flow is forwarded to the navigator. A drag moves the row in the adapter, and the
 * adapter's new list is then reported to the presenter. Arguments come from the bundle that
 * newInstance stores.
 */
package com.m360.android.player.courseelements.ui.order.question.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.OrderQuestionFragmentBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.order.question.Old_OrderQuestionUiModel
import com.m360.mobile.player.courseelements.ui.order.question.presenter.Old_OrderQuestionPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class OrderQuestionFragment : Fragment() {

    private lateinit var binding: OrderQuestionFragmentBinding

    /**
     * Lazy because requireActivity throws until the fragment is attached; a cast failure is thrown
     * if the host activity does not implement the Navigator contract.
     */
    private val navigator by lazy {
        val navigator = requireActivity() as CourseElementContract.Navigator
        CourseElementNavigator(navigator)
    }

    private val presenter: Old_OrderQuestionPresenter by presenterInViewModel(
        createPresenter = { presenterScope ->
            getKoinScope().get(parameters = { parametersOf(presenterScope, args.isOffline) })
        },
        startPresenter = {
            val presenter = this
            val args = args
            presenter.start(args.elementId, args.elementType, args.mode)
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(navigator::navigate) },
    )

    private val args: CourseElementFragmentArgs by argument(ARGS)

    /**
     * The drag-start lambda refers to itemTouchHelper, which is declared below; this works because
     * the lambda only runs on a user drag, by which time both fields are initialized.
     */
    private val itemsAdapter: ItemsAdapter = ItemsAdapter().apply {
        onStartDragListener = {
            itemTouchHelper.startDrag(it)
        }
    }

    private val itemTouchHelper: ItemTouchHelper =
        ItemTouchHelper(DragItemTouchCallback().apply {
            // Called for each step of a drag, so the presenter may receive several intermediate
            // orders during one gesture.
            setOnItemMovedListener { fromPosition, toPosition ->
                itemsAdapter.onItemMove(fromPosition, toPosition)
                // Runs after onItemMove so the list sent reflects the move; for example, moving
                // position 0 to 2 sends the reordered list, not the old one.
                presenter.onItemOrderChange(itemsAdapter.items)
            }
        })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here and read by every state setter below.
        binding = OrderQuestionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() = with(binding) {
        choicesView.run {
            adapter = itemsAdapter
            addItemDecoration(
                MarginItemDecoration(
                    resources,
                    bottom = R.dimen.order_item_spacing
                )
            )
            itemAnimator = ItemAnimator()
        }
        // Attached after the adapter is set so drags act on the bound rows.
        itemTouchHelper.attachToRecyclerView(choicesView)

        sendButton.setOnClickListener {
            presenter.onSendAnswer()
        }
        // Viewer mode adds extra bottom padding to the list.
        if (args.mode == CourseElementContract.Mode.Viewer) {
            choicesView.updatePadding(bottom = resources.getDimensionPixelSize(R.dimen.viewer_list_padding_bottom))
        }
    }

    /**
     * Exhaustive when: each UI model state maps to exactly one setter.
     */
    private fun setUiModel(uiModel: Old_OrderQuestionUiModel) = when (uiModel) {
        is Old_OrderQuestionUiModel.Content -> setContent(uiModel)
        Old_OrderQuestionUiModel.Loading -> setLoading()
        is Old_OrderQuestionUiModel.Error -> setError(uiModel)
    }

    private fun setContent(uiModel: Old_OrderQuestionUiModel.Content) = with(binding) {
        // Each state setter writes every visibility flag, so only one of content, loader and error
        // placeholder is shown at a time.
        contentView.isVisible = true
        loader.loader.isVisible = false
        errorPlaceholder.isVisible = false

        questionView.text = uiModel.question
        richTextView.setContent {
            M360Theme {
                RichTextCollapsible(
                    richText = uiModel.questionDescriptionAndMedia.description,
                    mediaId = uiModel.questionDescriptionAndMedia.linkedMediaId,
                )
            }
        }
        itemsAdapter.items = uiModel.items
        // The send button is hidden, not disabled, when the model does not allow sending.
        sendButton.isVisible = uiModel.isSendButtonEnabled
    }

    private fun setLoading() = with(binding) {
        contentView.isVisible = false
        loader.loader.isVisible = true
        sendButton.isVisible = false
        errorPlaceholder.isVisible = false
    }

    private fun setError(uiModel: Old_OrderQuestionUiModel.Error) = with(binding) {
        contentView.isVisible = false
        loader.loader.isVisible = false
        sendButton.isVisible = false
        errorPlaceholder.isVisible = true
        errorPlaceholder.bind(uiModel.placeholderContent)
    }

    companion object {
        private const val ARGS = "args"

        /**
         * Stores the args under ARGS, the key the args delegate reads back.
         */
        fun newInstance(args: CourseElementFragmentArgs): OrderQuestionFragment {
            return OrderQuestionFragment().apply { arguments = bundleOf(ARGS to args) }
        }
    }
}
