/*
 * Shows the dashboard, flipping between loading, error and content panes as the presenter pushes
 * UI models. Dagger injects the presenter and Koin supplies the achievements navigator. Once the
 * view exists the fragment starts the presenter. A Content model both flips to the content pane
 * and places the achievements summary for that user in a child container. The binding must be
 * inflated before any model arrives, since each state update writes to it.
 */
package com.m360.android.dashbord.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.m360.android.achievements.ui.AchievementSummaryNavigator
import com.m360.android.dashbord.R
import com.m360.android.dashbord.databinding.DashboardFragmentBinding

import dagger.android.support.DaggerFragment

import javax.inject.Inject

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class DashboardFragment : DaggerFragment(), DashboardContract.View, KoinComponent {

    companion object {
        fun newInstance(): DashboardFragment {
            return DashboardFragment()
        }
    }

    @Inject
    lateinit var presenter: DashboardContract.Presenter

    private lateinit var binding: DashboardFragmentBinding
    /**
     * Resolved lazily through Koin with the child fragment manager, which hosts the achievements
     * summary.
     */
    private val achievementsNavigator: AchievementSummaryNavigator
        by inject { parametersOf(getChildFragmentManager()) }

    /**
     * Each ordinal is used as the view flipper's child index, so this order must match the order
     * of the flipper's children in the layout.
     */
    enum class ViewState {
        LOADING, CONTENT, ERROR
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DashboardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started only after the binding is inflated, since the presenter sends Loading straight
        // away.
        presenter.onStart()
    }

    override fun setUiModel(model: DashboardContract.UiModel) {
        updateState(model)

        if (model is DashboardContract.UiModel.Content) {
            // Runs for every Content model received, so a repeated Content navigates again.
            achievementsNavigator.navigateToAchievementsSummary(
                R.id.achievementsContainer,
                model.userId,
                showScores = true,
                showLevels = false
            )
        }
    }


    private fun updateState(model: DashboardContract.UiModel) {
        // Exhaustive over the sealed class, so a new UiModel subtype forces a matching state here.
        val viewState = when (model) {
            is DashboardContract.UiModel.Loading -> ViewState.LOADING
            is DashboardContract.UiModel.Error -> ViewState.ERROR
            is DashboardContract.UiModel.Content -> ViewState.CONTENT
        }
        with(binding) {
            viewFlipper.displayedChild = viewState.ordinal
        }
    }
}
