/*
 * Fragment screen for picking the groups of a challenge being created. It shows a searchable group
 * list, passes search, retry, next and selection events to a presenter, and draws the presenter's
 * UI model as either content or a failure state. The ids selected at start travel as a string
 * array in the fragment arguments and are read when the presenter starts. Selection changes and
 * validation are passed on to the host context when it implements Listener. An incompatible-group
 * warning banner fades in, stays for two seconds, fades out, and then tells the presenter it was
 * shown.
 */
package com.m360.android.challenge.ui.creation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengeCreationGroupsFragmentBinding
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.ExtendedBanner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.challenge.ui.creation.groups.model.ChallengeCreationGroupsUiModel
import com.m360.mobile.challenge.ui.creation.groups.presenter.ChallengeCreationGroupsPresenter
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.raws
import com.m360.mobile.id.toIds
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class ChallengeCreationGroupsFragment : Fragment() {

    /**
     * Implemented by the host context. The fragment casts its context, and a host that does not
     * implement this interface gets no callbacks and no error.
     */
    interface Listener {
        fun onGroupsSelected(groupIds: List<Id<IGroup>>)
        fun onGroupsValidated(groupIds: List<Id<IGroup>>)
    }

    private lateinit var binding: ChallengeCreationGroupsFragmentBinding
    /**
     * Kept in a ViewModel. start receives the ids stored by newInstance, turned back from raw
     * strings. The UI model collector feeds setUiModel and the navigation collector feeds
     * setGroupsValidated.
     */
    internal val presenter: ChallengeCreationGroupsPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get { parametersOf(scope) } },
        startPresenter = {
            start(
                (arguments?.getStringArray(KEY_SELECTED_GROUP_IDS) as Array<String>)
                    .toList()
                    .toIds()
            )
        },
        { uiModel.collect(::setUiModel) },
        bindNavigation = { groupsValidatedNavigation.collect { setGroupsValidated(it.groupIds) } },
    )

    private val groupAdapter = GroupAdapter { onGroupSelectionChanged(it) }

    companion object {
        private const val KEY_SELECTED_GROUP_IDS = "selectedGroupIds"

        /**
         * The ids are stored as raw strings so they fit in a Bundle. An empty list gives an empty
         * array, so the presenter starts with no selection.
         */
        fun newInstance(selectedGroupIds: List<Id<IGroup>>): ChallengeCreationGroupsFragment {
            return ChallengeCreationGroupsFragment().apply {
                arguments = bundleOf(
                    KEY_SELECTED_GROUP_IDS to selectedGroupIds.raws.toTypedArray()
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChallengeCreationGroupsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.groupsView.adapter = groupAdapter
        binding.groupsView.addItemDecoration(MarginItemDecoration(resources, bottom = R.dimen.recycler_view_inter_margin))

        binding.searchEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Runs after every edit. A null Editable becomes an empty search string.
                    presenter.onSearchTextChanged(s?.toString().orEmpty())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )

        binding.errorView.setOnActionButtonClickListener { presenter.onRetry() }

        binding.nextButton.setOnClickListener { presenter.onNext() }

        // The banner's content is fixed. Only its alpha and visibility change, through the
        // animations below.
        binding.banner.setContent {
            M360Theme {
                ExtendedBanner(
                    title = getString(R.string.challengeCreation_group_cant_select_group_title),
                    message = getString(R.string.challengeCreation_group_cant_select_group_message),
                    style = BannerStyle.informal(),
                )
            }
        }
    }

    private fun setUiModel(creationGroupsUiModel: ChallengeCreationGroupsUiModel) {
        when (creationGroupsUiModel) {
            is ChallengeCreationGroupsUiModel.Content -> showContent(creationGroupsUiModel)
            ChallengeCreationGroupsUiModel.Failure -> showFailure()
        }
    }

    /**
     * The content view stays visible while loading, with the loading overlay toggled on top of it.
     */
    private fun showContent(uiModel: ChallengeCreationGroupsUiModel.Content) {
        binding.contentView.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE

        groupAdapter.groups = uiModel.groups

        binding.loadingView.visibility = if (uiModel.isLoading) View.VISIBLE else View.GONE

        // The next button shows only when the presenter gives a label; a null text hides it.
        binding.nextButton.visibility = if (uiModel.nextActionText != null) View.VISIBLE else View.GONE
        binding.nextText.text = uiModel.nextActionText

        // Runs for each Content that has the flag set. The presenter hears about it only after the
        // fade-out, through onIncompatibleGroupWarningShown.
        if (uiModel.isIncompatibleGroupWarningVisible) {
            showIncompatibleGroupWarning()
        }
    }

    private fun showFailure() {
        binding.contentView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        // The next button and loading overlay are also hidden, so no stale controls remain over
        // the error view.
        binding.nextButton.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
    }

    internal fun onGroupSelectionChanged(groupId: Id<IGroup>) {
        // The presenter is updated first, so the selectedGroupIds read next already include this
        // toggle.
        presenter.onGroupSelectionChanged(groupId)

        (context as? Listener)?.onGroupsSelected(presenter.selectedGroupIds)
    }

    private fun showIncompatibleGroupWarning() {
        val banner = binding.banner
        banner.clearAnimation()
        banner.animate()
            .alpha(1f)
            .withStartAction {
                // The start action resets alpha to 0, so the fade always begins from transparent,
                // even if the banner was still showing.
                banner.alpha = 0f
                banner.visibility = View.VISIBLE
            }
            .withEndAction {
                // Keep the warning on screen for a moment before fading it out
                banner.postDelayed(
                    {
                        hideIncompatibleGroupWarning()
                        presenter.onIncompatibleGroupWarningShown()
                    },
                    2000
                )
            }
    }

    /**
     * Returns the animator so callers can observe or chain it. INVISIBLE rather than GONE keeps
     * the banner's layout space, so the content does not shift.
     */
    internal fun hideIncompatibleGroupWarning(): ViewPropertyAnimator {
        val banner = binding.banner
        return banner.animate()
            .alpha(0f)
            .withEndAction { banner.visibility = View.INVISIBLE }
    }

    /**
     * Called from the presenter's validation navigation with the ids it validated.
     */
    internal fun setGroupsValidated(groupIds: List<Id<IGroup>>) {
        (context as? Listener)?.onGroupsValidated(groupIds)
    }
}
