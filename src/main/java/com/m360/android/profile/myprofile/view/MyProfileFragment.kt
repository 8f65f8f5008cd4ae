/*
 * Displays a profile screen driven by a presenter: onViewCreated wires the click listeners, then
 * asks the presenter to load, and the presenter pushes back a header model, a validations badge
 * count and a validations visibility flag through the View contract. Row taps are forwarded to the
 * presenter as ProfileItems, while profile editing and social links are handled here by launching
 * activities. Returning from the edit screen triggers a reload, and each header update also embeds
 * the achievements summary unless the config has a dashboard tab.
 */
package com.m360.android.profile.myprofile.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.m360.android.achievements.ui.AchievementSummaryNavigator
import com.m360.android.core.config.core.boundary.ConfigRepository
import com.m360.android.core.debug.core.boundary.DebugRepository
import com.m360.android.design.user.UserHeaderUiModel
import com.m360.android.design.user.UserHeaderView
import com.m360.android.profile.R
import com.m360.android.profile.databinding.FragmentMyProfileBinding
import com.m360.android.profile.edit.view.EditProfileActivity
import com.m360.android.profile.myprofile.MyProfileContract
import com.m360.android.profile.myprofile.MyProfileContract.ProfileItems
import com.m360.android.util.extensions.addWindowInsetToTopMargin
import com.m360.mobile.util.log.Logger

import dagger.android.support.DaggerFragment

import javax.inject.Inject

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MyProfileFragment :
	DaggerFragment(),
	MyProfileContract.View,
	UserHeaderView.Listener,
	KoinComponent {

	@Inject
	lateinit var presenter: MyProfileContract.Presenter

	@Inject
	lateinit var debugRepository: DebugRepository

	@Inject
	lateinit var configRepository: ConfigRepository

	/**
	 * Resolved lazily on first use, so childFragmentManager is read only once the fragment is
	 * attached, not at construction.
	 */
	private val achievementsNavigator: AchievementSummaryNavigator by inject {
		parametersOf(childFragmentManager)
	}

	/**
	 * Assigned in onCreateView; any presenter callback that arrives before then throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var binding: FragmentMyProfileBinding

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = FragmentMyProfileBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		initViews(binding)

		// Runs after initViews so the binding and listeners exist before the presenter can call
		// setUiModel or the badge methods.
		presenter.load()
	}

	private fun initViews(binding: FragmentMyProfileBinding) {
		binding.userHeader.listener = this

		binding.edit.run {
			setOnClickListener {
				startProfileEdit()
			}
			// The top window inset is added to the edit button's margin only on API levels above
			// P; on P and below it keeps its layout margin.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
				addWindowInsetToTopMargin()
			}
		}

		binding.groups.setOnClickListener {
			presenter.onItemSelected(ProfileItems.Groups)
		}

		binding.trainings.setOnClickListener {
			presenter.onItemSelected(ProfileItems.Trainings)
		}

		binding.validations.setOnClickListener {
			presenter.onItemSelected(ProfileItems.Validations)
		}

		binding.settings.setOnClickListener {
			presenter.onItemSelected(ProfileItems.Settings)
		}

		binding.activity.setOnClickListener {
			presenter.onItemSelected(ProfileItems.Recent)
		}
	}

	private fun startProfileEdit() {
		val intent = EditProfileActivity.createIntent(requireContext())
		startActivityForResult(intent, REQUEST_EDIT_PROFILE)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// The result code is not checked, so a cancelled edit also reloads the profile.
		if (requestCode == REQUEST_EDIT_PROFILE) {
			presenter.load()
		}
	}

	override fun setUiModel(uiModel: UserHeaderUiModel) {
		binding.userHeader.setUiModel(uiModel)
		// Called on every header update, so each reload, such as the one after editing, asks the
		// navigator again for the same container and user.
		showAchievements(uiModel.userId)
	}

	override fun updateValidationsBadge(badgeCount: Int) {
		binding.validations.setBadgeCount(badgeCount)
	}

	override fun updateValidationsVisibility(visible: Boolean) {
		binding.validations.isVisible = visible
	}

	private fun showAchievements(userId: String) {
		// With a dashboard tab configured, the summary is never placed in this screen's container.
		if (configRepository.hasDashboardTab) return

		achievementsNavigator.navigateToAchievementsSummary(
			R.id.achievementsContainer,
			userId,
			true,
		)
	}

	override fun onTwitterClick(twitterUrl: String) {
		startBrowser(twitterUrl)
	}

	override fun onLinkedInClick(linkedInUrl: String) {
		startBrowser(linkedInUrl)
	}

	private fun startBrowser(url: String) {
		// Urls without a scheme get "http://" prepended
		val uri =
		when {
			url.contains("http") -> Uri.parse(url)
			else -> Uri.parse("http://$url")
		}

		try {
			startActivity(Intent(Intent.ACTION_VIEW, uri))
		} catch (e: ActivityNotFoundException) {
			// Without an app to open the link, the failure is only logged and the user sees no
			// feedback.
			Logger.e("MyProfile", e)
		}
	}

	companion object {

		/**
		 * Only needs to differ from other request codes this fragment starts activities with,
		 * since onActivityResult matches on it alone.
		 */
		private const val REQUEST_EDIT_PROFILE = 1076

		fun newInstance() = MyProfileFragment()
	}
}
