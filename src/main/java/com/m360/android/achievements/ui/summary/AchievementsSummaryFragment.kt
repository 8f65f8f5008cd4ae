/*
 * Shows a user's achievements summary and acts as the view for a presenter resolved through Koin.
 * The factory stores the user id and two flags in arguments, which lazy properties read back on
 * first use. onCreateView picks the layout and binds the views. onViewCreated then wires the list
 * and button before starting the presenter. The presenter pushes UiModel states into setUiModel,
 * which toggles the loading view, list and button, and the presenter is destroyed together with
 * the view.
 */
package com.m360.android.achievements.ui.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.achievements.R
import com.m360.android.achievements.ui.list.AchievementsActivity
import com.m360.android.achievements.ui.summary.adapter.AchievementsSummaryAdapter
import com.m360.mobile.achievements.ui.summary.AchievementsSummaryContract
import com.m360.mobile.achievements.ui.summary.AchievementsSummaryContract.AchievementsSummaryContractPresenter
import com.m360.mobile.achievements.ui.summary.AchievementsSummaryContract.UiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AchievementsSummaryFragment : Fragment(), AchievementsSummaryContract.View, KoinComponent {
    companion object {
        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_IS_ACTIONABLE = "isActionable"
        private const val EXTRA_IS_DENSE_LAYOUT = "isDenseLayout"

        fun newInstance(userId: String, isActionable: Boolean, isDenseLayout: Boolean = true) =
            AchievementsSummaryFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_USER_ID, userId)
                    putBoolean(EXTRA_IS_ACTIONABLE, isActionable)
                    putBoolean(EXTRA_IS_DENSE_LAYOUT, isDenseLayout)
                }
            }
    }

    /**
     * Koin builds the presenter with this fragment as a parameter, so the presenter can call
     * setUiModel back on it; it is first resolved in onViewCreated.
     */
    private val presenter by inject<AchievementsSummaryContractPresenter> { parametersOf(this) }
    private val adapter = AchievementsSummaryAdapter()

    private val userId by lazy(LazyThreadSafetyMode.NONE) {
        // containsKey also passes when the stored value is null, in which case this cast throws
        // instead.
        requiredArguments(EXTRA_USER_ID).getString(EXTRA_USER_ID) as String
    }

    private val isActionable by lazy(LazyThreadSafetyMode.NONE) {
        // The false default is not reached in practice, since requiredArguments already throws
        // when the key is missing.
        requiredArguments(EXTRA_IS_ACTIONABLE).getBoolean(EXTRA_IS_ACTIONABLE, false)
    }

    private val isDenseLayout by lazy(LazyThreadSafetyMode.NONE) {
        requiredArguments(EXTRA_IS_DENSE_LAYOUT).getBoolean(EXTRA_IS_DENSE_LAYOUT, false)
    }

    private lateinit var button: View
    private lateinit var loadingView: View
    private lateinit var recyclerView: RecyclerView

    // Returns the arguments, failing when the given key was not passed in.
    private fun requiredArguments(key: String): Bundle {
        val args = arguments
        // Missing arguments and missing keys fail the same way, so any fragment not built through
        // newInstance throws on first access.
        if (args == null || !args.containsKey(key)) {
            throw IllegalStateException("Extra $key is required")
        }
        return args
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(
            if (isDenseLayout) R.layout.fragment_achievements_summary_dense else R.layout.fragment_achievements_summary,
            container,
            false,
        ).also { initViews(it) }

    private fun initViews(view: View) {
        button = view.findViewById(R.id.button)
        loadingView = view.findViewById(R.id.loadingView)
        recyclerView = view.findViewById(R.id.recyclerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
        initButton()
        presenter.start(userId)
    }

    private fun initButton() {
        val clickListener = getClickListener()
        // The button always opens the list at position 0; when not actionable the listener is null
        // and clicks do nothing.
        button.setOnClickListener { clickListener?.invoke(0) }
        // Shown only for actionable users in the regular layout: with isDenseLayout true it stays
        // hidden whatever isActionable is.
        button.isVisible = !isDenseLayout && isActionable
    }

    private fun initRecyclerView() {
        adapter.setSeeMore(isActionable)
        adapter.setOnAchievementClick(getClickListener())
        recyclerView.adapter = adapter
    }

    /**
     * Receives the clicked index and opens AchievementsActivity for the same userId at that index.
     * Returning null disables clicks on both the adapter items and the button.
     */
    private fun getClickListener(): ((Int) -> Unit)? = if (isActionable) {
        { startActivity(AchievementsActivity.createIntent(requireContext(), userId, it)) }
    } else {
        null
    }

    override fun onDestroyView() {
        // Pairs with start in onViewCreated, so each view instance gets exactly one start and one
        // destroy.
        presenter.destroy()
        super.onDestroyView()
    }

    override fun setUiModel(uiModel: UiModel) {
        when (uiModel) {
            is UiModel.Loading -> showLoading()
            is UiModel.Error -> showError()
            is UiModel.Content -> showContent(uiModel)
        }
    }

    private fun showLoading() {
        loadingView.isVisible = true
        button.isVisible = false
        // isInvisible keeps the list's layout space while loading, unlike the gone state used for
        // errors.
        recyclerView.isInvisible = true
    }

    private fun showError() {
        // An error hides the fragment's whole root view, not just its children.
        view?.isVisible = false
        loadingView.isVisible = false
        recyclerView.isVisible = false
        button.isVisible = false
    }

    private fun showContent(uiModel: UiModel.Content) {
        loadingView.isVisible = false
        recyclerView.isVisible = true
        // Same visibility rule as in initButton, reapplied because showLoading hid the button.
        button.isVisible = !isDenseLayout && isActionable
        adapter.setItems(uiModel.achievements)
    }
}
