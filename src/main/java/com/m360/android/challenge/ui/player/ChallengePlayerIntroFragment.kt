/*
 * Shows the challenge intro: a pager of intro pages with tab indicators, plus start and later
 * buttons whose clicks go to callbacks set by the host. The model can arrive before or after the
 * view exists. The setter binds at once only when the binding is initialized, and onViewCreated
 * binds any model stored earlier. Resume and pause are passed on to the pager adapter.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.m360.android.challenge.databinding.ChallengePlayerIntroFragmentBinding
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel

class ChallengePlayerIntroFragment : Fragment() {

    private lateinit var binding: ChallengePlayerIntroFragmentBinding

    private val adapter = ChallengePlayerIntroViewPagerAdapter()

    var uiModel: ChallengePlayerUiModel.Intro? = null
        set(value) {
            field = value
            // Before onCreateView the lateinit binding is unset, so the value is only stored. A
            // null value leaves the current display as it is.
            if (::binding.isInitialized) {
                if (value != null) {
                    bindUiModel(value)
                }
            }
        }

    var onStartClick: () -> Unit = {}
    var onLaterClick: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChallengePlayerIntroFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        uiModel?.let { bindUiModel(it) }
    }

    private fun initViews() {
        binding.pager.adapter = adapter
        // The empty tab configurator gives the tabs no text, so the tab layout works only as a
        // page indicator.
        TabLayoutMediator(binding.tabLayout, binding.pager) { _, _ -> }
            .attach()
        binding.startButton.setOnClickListener {
            onStartClick()
        }
        binding.laterButton.setOnClickListener {
            onLaterClick()
        }
    }

    private fun bindUiModel(uiModel: ChallengePlayerUiModel.Intro) {
        binding.startButton.setText(
            uiModel.startButtonText
        )
        adapter.uiModel = uiModel
    }

    override fun onResume() {
        super.onResume()
        adapter.onResume()
    }

    override fun onPause() {
        super.onPause()
        adapter.onPause()
    }
}
