/*
 * Shows a challenge ranking screen: a three-place podium above a scrolling list of the remaining
 * ranks, plus close and next buttons. Both callbacks and uiModel can be assigned before or after
 * the view exists. Each setter writes straight into the binding when there is one, and
 * onViewCreated replays the stored values once the view is built. The podium appears only in
 * portrait or on tablets. Otherwise it is hidden and its entries are placed at the top of the
 * list.
 */
package com.m360.android.challenge.ui.player

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengeRankingFragmentBinding
import com.m360.android.challenge.databinding.ChallengeRankingPodiumFirstViewBinding
import com.m360.android.challenge.databinding.ChallengeRankingPodiumOtherViewBinding
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel

class ChallengeRankingFragment : Fragment() {

    private var binding: ChallengeRankingFragmentBinding? = null

    var onCloseListener: () -> Unit = {}

    /**
     * The next button is shown only while a listener is set. Once a view exists, the setter
     * updates it directly; before that, initViews applies the same rule.
     */
    var onNextListener: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
            binding?.nextButton?.let {
                it.isVisible = value != null
            }
        }

    /**
     * The setter binds at once only when a view exists. A model set earlier is kept and bound from
     * onViewCreated.
     */
    var uiModel: ChallengePlayerUiModel.Ranking? = null
        set(value) {
            field = value
            if (binding != null && value != null) {
                bindUiModel(value)
            }
        }

    private val othersAdapter = ChallengeRankingAdapter()

    /**
     * The lazy value is computed once, on first use, which is in initViews when the fragment has
     * resources.
     */
    private val isPodiumVisible by lazy {
        resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT ||
                resources.getBoolean(R.bool.isTablet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChallengeRankingFragmentBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        uiModel?.let { bindUiModel(it) }
    }

    private fun initViews() {
        binding!!.run {
            closeButton.setOnClickListener { onCloseListener.invoke() }
            // The listener receives whether the button's timer has finished.
            nextButton.setOnClickListener { onNextListener?.invoke(nextButton.isTimerFinished()) }
            nextButton.isVisible = onNextListener != null

            podiumContainer.isVisible = isPodiumVisible
            closeButtonHorizontal.setOnClickListener { onCloseListener.invoke() }
            closeButtonHorizontal.isVisible = !isPodiumVisible

            otherRanksView.adapter = othersAdapter
        }
    }

    private fun bindUiModel(uiModel: ChallengePlayerUiModel.Ranking) {
        binding!!.run {
            podiumFirstView.getHolder().bindRankHolder(uiModel.podium.getOrNull(0))
            podiumSecondView.getHolder().bindRankHolder(uiModel.podium.getOrNull(1))
            podiumThirdView.getHolder().bindRankHolder(uiModel.podium.getOrNull(2))

            // With the podium hidden, a podium of 3 and 5 others yields 8 list rows, starting with
            // the podium entries. With the podium shown, the list has only the 5 others.
            othersAdapter.setRanking(if (isPodiumVisible) uiModel.others else uiModel.podium + uiModel.others)
        }
    }

    private fun ChallengeRankingPodiumFirstViewBinding.getHolder() =
        ChallengeRankHolder(trendView, rankNumberView, userImageView, userNameView, scoreView, null, root)

    private fun ChallengeRankingPodiumOtherViewBinding.getHolder() =
        ChallengeRankHolder(trendView, rankNumberView, userImageView, userNameView, scoreView, null, root)

    private fun ChallengeRankHolder.bindRankHolder(rank: ChallengePlayerUiModel.Ranking.Rank?) {
        // isInvisible keeps the slot's space, so the podium layout does not shift when fewer than
        // three ranks exist.
        container.isInvisible = rank == null
        rank?.let { bind(it) }
    }
}
