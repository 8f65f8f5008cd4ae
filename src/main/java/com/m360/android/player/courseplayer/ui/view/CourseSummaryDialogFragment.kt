/*
 * Shows the course progress summary as a full-screen dialog. A presenter is kept in a ViewModel
 * and started there, and each UI model it emits goes through bindUiModel. That method hands the
 * model to the list adapter and may scroll the list toward the active element. Tapping an element
 * closes the dialog and passes the tap on to the host activity when it implements the same
 * listener. The companion's show builds the fragment and shows it through the activity's fragment
 * manager.
 */
package com.m360.android.player.courseplayer.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.player.progress.PlayerProgressAdapter
import com.m360.android.design.player.progress.PlayerProgressItemViewHolder
import com.m360.android.player.R
import com.m360.android.player.databinding.FragmentSummaryBinding
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.design.PlayerProgressSummaryUiModel
import com.m360.mobile.player.courseplayer.ui.presenter.CourseSummaryPresenter
import org.koin.android.ext.android.getKoinScope

class CourseSummaryDialogFragment : DialogFragment(), PlayerProgressAdapter.Listener {

  /**
   * The presenter is created from the Koin scope and started once. Its uiModel flow is collected
   * into bindUiModel.
   */
  private val presenter by presenterInViewModel(
    createPresenter = { getKoinScope().get<CourseSummaryPresenter>() },
    startPresenter = { start() },
    bindUiModel = { uiModel.collect(::bindUiModel) },
  )

  private lateinit var binding: FragmentSummaryBinding

  private val progressAdapter = PlayerProgressAdapter(this)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style has to be set before the dialog is created, so it is set here in onCreate rather
    // than in onCreateView.
    setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentSummaryBinding.inflate(layoutInflater, container, false)

    binding.closeButton.setOnClickListener { dismiss() }

    // Each row gets a bottom margin from recycler_view_inter_margin, which spaces the rows apart.
    binding.summaryView.adapter = progressAdapter
    binding.summaryView.addItemDecoration(
      MarginItemDecoration(
        binding.summaryView.resources,
        bottom = R.dimen.recycler_view_inter_margin
      )
    )

    return binding.root
  }

  private fun bindUiModel(uiModel: PlayerProgressSummaryUiModel) {
    progressAdapter.progressUiModel = uiModel
    scrollToNewActiveItem(uiModel)
  }

  /** Scrolls course summary to a new active item. If the new active item is in the scrollable
   * window, does nothing. */
  private fun scrollToNewActiveItem(
    uiModel: PlayerProgressSummaryUiModel
  ) {
    // Scrolling happens only when the active index differs from the one in the model the adapter
    // currently holds.
    if (uiModel.getActiveIndex() != progressAdapter.progressUiModel.getActiveIndex()) {
      val summaryLayoutManager = (binding.summaryView.layoutManager as LinearLayoutManager)
      val firstCompletelyVisiblePosition =
        summaryLayoutManager.findFirstCompletelyVisibleItemPosition()
      val lastCompletelyVisiblePosition =
        summaryLayoutManager.findLastCompletelyVisibleItemPosition()
      // Only rows that are fully visible count as visible. The active item is left alone while it
      // sits at least PROGRESS_SCROLL_OFFSET rows inside either edge of that range.
      val summaryScrollableRange = (firstCompletelyVisiblePosition..lastCompletelyVisiblePosition)
      var scrollPosition: Int? = null
      if (uiModel.getActiveIndex() >= summaryScrollableRange.start.plus(PROGRESS_SCROLL_OFFSET)
        && uiModel.getActiveIndex() <= summaryScrollableRange.endInclusive.minus(PROGRESS_SCROLL_OFFSET)
      ) {
        // do nothing, active item is already visible
      } else {
        // scroll when active item is near upper boundary of visible part of summary, or near
        // bottom boundary
        if (uiModel.getActiveIndex() < summaryScrollableRange.start.plus(PROGRESS_SCROLL_OFFSET)) {
          // Example: with rows 5..12 fully visible and an offset of 2, the quiet window is 7..10.
          // An active index of 4 scrolls to row 2, so two rows of context appear above it.
          scrollPosition = uiModel.getActiveIndex().minus(PROGRESS_SCROLL_OFFSET)
        } else if (uiModel.getActiveIndex() > summaryScrollableRange.endInclusive.minus(PROGRESS_SCROLL_OFFSET)) {
          // Likewise, an active index of 11 scrolls to row 13, so two rows show below it.
          // scrollToPosition only moves the list far enough to bring that row into view.
          scrollPosition = uiModel.getActiveIndex().plus(PROGRESS_SCROLL_OFFSET)
        }

        scrollPosition?.let {
          binding.summaryView.scrollToPosition(it)
        }
      }
    }
  }

  override fun onPlayerProgressItemClicked(
    viewHolder: PlayerProgressItemViewHolder,
    itemUiModel: PlayerProgressSummaryUiModel.Element
  ) {
    // If the host activity does not implement the listener, the tap only closes the dialog.
    val listener = activity as? PlayerProgressAdapter.Listener
    dismiss()
    listener?.onPlayerProgressItemClicked(viewHolder, itemUiModel)
  }

  override fun onPlayerProgressEndItemClicked(
    viewHolder: PlayerProgressItemViewHolder,
    itemUiModel: PlayerProgressSummaryUiModel.Element
  ) {
    val listener = activity as? PlayerProgressAdapter.Listener
    dismiss()
    listener?.onPlayerProgressEndItemClicked(viewHolder, itemUiModel)
  }

  companion object {
    private const val ARG_REQUEST_CODE = "SUMMARY_REQUEST_CODE"
    private const val SUMMARY_REQUEST_CODE = 3123
    /**
     * This is the number of rows kept between the active item and the edge of the visible rows.
     */
    private const val PROGRESS_SCROLL_OFFSET = 2

    fun show(
      targetActivity: AppCompatActivity,
      requestCode: Int = SUMMARY_REQUEST_CODE
    ): CourseSummaryDialogFragment {
      return CourseSummaryDialogFragment()
        .apply {
          // The request code is stored in the arguments under ARG_REQUEST_CODE. It defaults to
          // SUMMARY_REQUEST_CODE when the caller passes none.
          arguments = bundleOf(ARG_REQUEST_CODE to requestCode)
        }
        .also { summaryFragment ->
          summaryFragment.show(targetActivity.supportFragmentManager, "CourseSummaryDialogFragment")
        }
    }
  }
}
