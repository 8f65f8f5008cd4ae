/*
 * Builds a profile screen with a user header and buttons that open profile editing, groups,
 * training history, settings and the user's activity feed. When the view is created, the fragment
 * wires the buttons and then asks the injected presenter to load. The presenter answers through
 * setUiModel, which fills the header and binds the activity row to the loaded user's id. Coming
 * back from the edit screen triggers another load so edits appear. Twitter and LinkedIn taps in
 * the header open the link in a browser.
 */
package com.m360.android.navigation.profile.myprofile.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.android.R
import com.m360.android.design.user.UserHeaderUiModel
import com.m360.android.design.user.UserHeaderView
import com.m360.android.navigation.feed.user.view.UserFeedActivity
import com.m360.android.navigation.groups.mygroups.view.MyGroupsActivity
import com.m360.android.profile.edit.view.EditProfileActivity
import com.m360.android.navigation.profile.myprofile.MyProfileContract
import com.m360.android.navigation.settings.view.SettingsActivity
import com.m360.android.navigation.traininghistory.view.TrainingHistoryActivity
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class MyProfileFragment : DaggerFragment(), MyProfileContract.View, UserHeaderView.Listener {

    /**
     * DaggerFragment injects this before onViewCreated, so load() can be called there.
     */
    @Inject
    lateinit var presenter: MyProfileContract.Presenter

    private lateinit var userHeaderView: UserHeaderView
    /**
     * Assigned in initViews. setUiModel assumes initViews has already run, because reading an
     * unassigned lateinit field throws.
     */
    private lateinit var activityView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_my_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // initViews must come first, because the load result writes into userHeaderView and
        // activityView.
        presenter.load()
    }

    private fun initViews(view: View) {
        userHeaderView = view.findViewById<UserHeaderView>(R.id.userHeader).apply {
            listener = this@MyProfileFragment
        }
        activityView = view.findViewById(R.id.activity)
        view.findViewById<View>(R.id.edit).setOnClickListener { startProfileEdit() }
        view.findViewById<View>(R.id.groups).setOnClickListener { startMyGroupsActivity() }
        view.findViewById<View>(R.id.trainings).setOnClickListener { startTrainingHistory() }
        view.findViewById<View>(R.id.settings).setOnClickListener { startSettings() }
    }

    private fun startProfileEdit() {
        // Started for a result so that onActivityResult can spot REQUEST_EDIT_PROFILE and reload.
        startActivityForResult(EditProfileActivity.createIntent(requireContext()), REQUEST_EDIT_PROFILE)
    }

    private fun startMyGroupsActivity() {
        startActivity(MyGroupsActivity.Factory.createIntent(requireContext()))
    }

    private fun startRecentActivity(userId: String) {
        startActivity(UserFeedActivity.createIntent(requireContext(), userId))
    }

    private fun startTrainingHistory() {
        startActivity(TrainingHistoryActivity.createIntent(requireContext()))
    }

    private fun startSettings() {
        startActivity(SettingsActivity.newIntent(requireContext()))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads whatever the resultCode is, so backing out of the edit screen also fetches the
        // profile again.
        if (requestCode == REQUEST_EDIT_PROFILE) {
            presenter.load()
        }
    }

    override fun setUiModel(uiModel: UserHeaderUiModel) {
        userHeaderView.setUiModel(uiModel)
        // The activity row has no click handler until the first model arrives. Each new model
        // replaces the handler with one bound to that model's userId.
        activityView.setOnClickListener { startRecentActivity(uiModel.userId) }
    }

    override fun onTwitterClick(twitterUrl: String) = startBrowser(twitterUrl)

    override fun onLinkedInClick(linkedInUrl: String) = startBrowser(linkedInUrl)

    private fun startBrowser(url: String) {
        val uri = if (url.contains("http")) Uri.parse(url) else Uri.parse("http://$url")
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (exception: ActivityNotFoundException) {
            // If no app can open the link, the error is recorded to Crashlytics and the tap has no
            // visible effect.
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    companion object {

        private const val REQUEST_EDIT_PROFILE = 1076

        fun newInstance(): MyProfileFragment = MyProfileFragment()
    }
}
