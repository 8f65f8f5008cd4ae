/*
 * Shows an order question as a draggable list of items with a send button, driven by an
 * OrderQuestionPresenter obtained per course element. Drags go from ItemTouchHelper through
 * DragItemTouchCallback into ItemsAdapter, and each move sends the adapter's full item list to the
 * presenter. The presenter's ui models feed the list and the button's visibility, and its
 * navigation events go to the navigator. Until bind runs, presenter and navigator are null, so
 * moves and send taps before then change only the local list.
 */
package com.m360.android.player.page.questions.order

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.ItemTouchHelper
import com.m360.android.design.extensions.animateVisibilityFromBottom
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.databinding.OrderQuestionViewBinding
import com.m360.android.player.page.questions.PageQuestionViewHolder
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.page.questions.order.OrderQuestionPresenter
import com.m360.mobile.player.page.questions.order.OrderQuestionUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * Inherits its bind contract from PageQuestionViewHolder and uses KoinComponent so the presenter
 * can be resolved with get.
 */
internal class OrderQuestionViewHolder(
    private val binding: OrderQuestionViewBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val presentationType: Course.PresentationType,
    private val isOffline: Boolean,
) : PageQuestionViewHolder(binding.root), KoinComponent {

    private val itemsAdapter = ItemsAdapter()
    /**
     * Assigned in init only after the callback is built, because the callback needs the adapter
     * and the helper needs the callback.
     */
    private val itemTouchHelper: ItemTouchHelper
    /**
     * Replaced on every bind, so after recycling this holder talks only to the presenter of the
     * element it was last bound to.
     */
    private var presenter: OrderQuestionPresenter? = null
    private var navigator: CourseElementNavigator? = null

    init {
        // The lambda reads itemTouchHelper only when a drag starts, which is after init has
        // assigned it at the end of this chain.
        itemsAdapter.onStartDragListener = { viewHolder -> itemTouchHelper.startDrag(viewHolder) }
        // Needs itemsAdapter to have been properly initialized to be declared
        val callback = DragItemTouchCallback().apply {
            setOnItemMovedListener { from, to ->
                itemsAdapter.onItemMove(from, to)
                // The whole list is sent after each single step, so a drag from position 0 to 3
                // reports three intermediate orders.
                presenter?.onItemOrderChange(itemsAdapter.items)
            }
        }
        itemTouchHelper = ItemTouchHelper(callback)

        with(binding.choicesView) {
            adapter = itemsAdapter
            addItemDecoration(MarginItemDecoration(resources, bottom = R.dimen.order_item_spacing))
            itemAnimator = ItemAnimator()
            // Attaching routes this RecyclerView's touch gestures to the callback, which makes the
            // drag and move listeners above fire.
            itemTouchHelper.attachToRecyclerView(this)
        }

        with(binding.sendButton) {
            setOnClickListener {
                presenter?.onSendAnswer()
            }
        }
    }

    override fun bind(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        navigator: CourseElementNavigator?,
    ) {
        this.navigator = navigator

        // Keying by the element's raw id keeps presenters of different course elements apart
        // within the same ViewModelStoreOwner.
        presenter = presenterInViewModel(
            viewModelStoreOwner = viewModelStoreOwner,
            key = courseElementId.raw,
            createPresenter = { coroutineScope ->
                get<OrderQuestionPresenter> { parametersOf(coroutineScope, isOffline) }
            },
            startPresenter = {
                start(
                    courseElementId = courseElementId,
                    courseElementType = courseElementType,
                    courseElementMode = courseElementMode,
                    presentationType = presentationType,
                )
            },
            bindUiModel = { uiModel.collect(::setUiModel) },
            bindNavigation = { navigation.collect(::navigate) },
        )
    }

    private fun setUiModel(uiModel: OrderQuestionUiModel) {
        // Only Content touches the views, so any other state leaves the current list and button as
        // they were.
        when (uiModel) {
            is OrderQuestionUiModel.Content -> {
                // Replaces the adapter's whole list with the presenter's order, including after
                // the presenter has processed a move.
                itemsAdapter.items = uiModel.items
                binding.sendButton.animateVisibilityFromBottom(uiModel.isSendButtonEnabled)
            }
            else -> {}
        }
    }

    /**
     * Navigation events are dropped while no navigator was passed to bind.
     */
    private fun navigate(navigation: InCourseElementNavigation) = navigator?.navigate(navigation)

    companion object {

        // Inflates without attaching, since the RecyclerView adds item views to the parent itself.
        fun create(
            viewModelStoreOwner: ViewModelStoreOwner,
            parent: ViewGroup,
            presentationType: Course.PresentationType,
            isOffline: Boolean,
        ) = OrderQuestionViewHolder(
            binding = OrderQuestionViewBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false,
            ),
            viewModelStoreOwner = viewModelStoreOwner,
            presentationType = presentationType,
            isOffline = isOffline,
        )
    }
}
