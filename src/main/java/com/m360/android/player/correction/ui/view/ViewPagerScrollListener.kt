package com.m360.android.player.correction.ui.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.player.databinding.FragmentCorrectionBinding

/*
 * This ViewPagerScrollListener class is used to determine if we display or hide the SeeMyAnswer button.
 * When scrolling, if the second element is visible, we hide the scroll button.
 */
private class ViewPagerScrollListener(
    private val fragment: CorrectionFragment,
    binding: FragmentCorrectionBinding,
) : RecyclerView.OnScrollListener() {

    /**
     * The cast fails at construction if the view pager has no LinearLayoutManager, so the listener
     * must be built after the adapter and layout are set.
     */
    private val layoutManager = binding.viewPager.layoutManager as LinearLayoutManager

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The button is hidden only once the second item is the first visible one; scrolling back
        // shows it again.
        if (fragment.isSeeMyAnswerState && layoutManager.findFirstVisibleItemPosition() == 1) {
            hideScrollButton()
        } else if (!fragment.isSeeMyAnswerState && layoutManager.findFirstVisibleItemPosition() != 1) {
            // Only a false state triggers a show, so repeated scroll events never resend the same
            // visibility.
            showScrollButton()
        }
    }

    private fun showScrollButton() {
        fragment.isSeeMyAnswerState = true
        fragment.presenter.updateSeeMyAnswerVisibility(fragment.isSeeMyAnswerState)
    }

    private fun hideScrollButton() {
        fragment.isSeeMyAnswerState = false
        fragment.presenter.updateSeeMyAnswerVisibility(fragment.isSeeMyAnswerState)
    }
}
