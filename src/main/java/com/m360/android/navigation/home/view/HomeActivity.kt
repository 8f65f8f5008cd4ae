/*
 * Hosts the home screen, where the selected bottom navigation item decides which tab fragment
 * fills the content container, with an achievements update view on top. Dagger injects the home
 * presenter, analytics and config, while Koin supplies the achievements presenter. The views must
 * exist before the presenter starts, because the contract callbacks implemented here (initialize,
 * badge updates, consent and permission prompts) all touch the navigation bar. The selected item
 * id goes into the saved state, so a recreated activity reopens the same tab. A private extension
 * at the end adapts the achievements view to the contract's View interface.
 */
package com.m360.android.navigation.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannedString
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.m360.android.R
import com.m360.android.achievements.ui.update.AchievementsUpdateView
import com.m360.android.catalog.ui.main.view.CatalogFragment
import com.m360.android.challenge.ui.home.ChallengeHomeFragment
import com.m360.android.core.amplitude.FeatureAnalytics
import com.m360.android.core.amplitude.model.ChangeAppHashApp
import com.m360.android.core.config.core.boundary.ConfigRepository
import com.m360.android.core.utils.safeShow
import com.m360.android.design.Popup
import com.m360.android.design.PopupUiModel
import com.m360.android.design.addNotificationBadgeOnItem
import com.m360.android.design.getItemPosition
import com.m360.android.design.setNotificationBadgeCount
import com.m360.android.mytrainings.ui.view.MyTrainingsFragment
import com.m360.android.navigation.feed.main.view.MainFeedFragment
import com.m360.android.navigation.home.HomeContract
import com.m360.android.profile.myprofile.view.MyProfileFragment
import com.m360.android.search.ui.main.view.SearchFragment
import com.m360.mobile.achievements.ui.update.AchievementsUpdateContract
import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeActivity :
    DaggerAppCompatActivity(),
    HomeContract.View,
    HomeContract.FlowController,
    KoinComponent,
    Popup.Listener {

    @Inject
    lateinit var presenter: HomeContract.Presenter

    /**
     * Resolved lazily through Koin on first access, which happens in onStart.
     */
    private val achievementsUpdatePresenter: AchievementsUpdateContract.AchievementsUpdateContractPresenter by inject()

    private lateinit var navigationView: BottomNavigationView
    private lateinit var achievementsUpdateView: AchievementsUpdateView

    /**
     * Defaults to true, so the discover tab shows the catalog until initialize stores the real
     * value.
     */
    private var isCatalogVisible = true

    @Inject
    lateinit var analytics: FeatureAnalytics

    @Inject
    lateinit var configRepository: ConfigRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFullscreen()
        setContentView(R.layout.activity_home)
        // Must run before presenter.start, since initialize and the badge updates use the lateinit
        // navigationView.
        initNavigationView(getExtraFragmentId(savedInstanceState))

        initAchievementsUpdateView()

        presenter.start()
    }

    override fun onResume() {
        super.onResume()

        presenter.resume()
    }

    /**
     * Saved state wins over the intent. For example, an activity launched on the catalog and
     * rotated while the profile tab is selected comes back on profile. The key is always present
     * in saved state because onSaveInstanceState writes it.
     */
    private fun getExtraFragmentId(savedInstanceState: Bundle?): Int {
        return if (savedInstanceState != null) {
            savedInstanceState.getInt(EXTRA_FRAGMENT_ID)
        } else {
            intent.getIntExtra(EXTRA_FRAGMENT_ID, DEFAULT_FRAGMENT_ID)
        }
    }

    private fun initAchievementsUpdateView() {
        achievementsUpdateView = findViewById(R.id.achievementsUpdateView)
    }

    private fun setFullscreen() {
        // Below API 23 the decor view flags are left untouched; setStatusBarTransparency has the
        // same guard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }

        val decorView = window.decorView
        val systemUi = decorView.systemUiVisibility
        // OR keeps every existing flag and only adds the one that lets the layout extend under the
        // status bar.
        decorView.systemUiVisibility = systemUi or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    private fun initNavigationView(selectedFragmentId: Int) {
        navigationView = findViewById(R.id.navigation)
        // The selection is set before any listener is attached, so no fragment is shown here; the
        // first fragment appears when initialize calls showSelectedView.
        navigationView.selectedItemId = selectedFragmentId
        // Returning true makes the bar mark the tapped item as selected.
        navigationView.setOnNavigationItemSelectedListener {
            showSelectedView(it.itemId)
            true
        }
        // set nothing to avoid reopening view
        navigationView.setOnNavigationItemReselectedListener { }

        // getItemPosition can return null when the item is absent, and then no badge is added.
        navigationView.getItemPosition(R.id.programs)?.let {
            navigationView.addNotificationBadgeOnItem(it)
        }

        navigationView.getItemPosition(R.id.profile)?.let {
            navigationView.addNotificationBadgeOnItem(it)
        }
    }

    override fun onStart() {
        super.onStart()

        // Started with a fresh adapter on every onStart and paired with stop() in onStop, before
        // super.onStop.
        achievementsUpdatePresenter.start(achievementsUpdateView.asContractView())
    }

    override fun onStop() {
        achievementsUpdatePresenter.stop()
        presenter.stop()

        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(EXTRA_FRAGMENT_ID, navigationView.selectedItemId)
    }

    /**
     * The flag is stored before showSelectedView, so the catalog item picks the right fragment.
     * The challenge item is only hidden, so a restored selection of it would still show
     * ChallengeHomeFragment.
     */
    override fun initialize(isCatalogVisible: Boolean, isChallengeVisible: Boolean) {
        this.isCatalogVisible = isCatalogVisible

        val challengeFragmentId = R.id.challenge
        val challengeItem = navigationView.menu.findItem(challengeFragmentId)
        challengeItem.isVisible = isChallengeVisible

        showSelectedView(navigationView.selectedItemId)
    }

    /**
     * Logs the analytics event first, then builds a new fragment for the item. Ids outside these
     * five cases log nothing and show nothing. Only profile asks for the transparent status bar.
     */
    private fun showSelectedView(itemId: Int) {
        logAmplitudeEvent(itemId)

        when (itemId) {
            R.id.programs -> {
                val fragment = MyTrainingsFragment.newInstance()
                showFragment(fragment)
            }
            R.id.feed -> {
                val fragment = MainFeedFragment.newInstance()
                showFragment(fragment)
            }
            R.id.challenge -> {
                val fragment = ChallengeHomeFragment.newInstance()
                showFragment(fragment)
            }
            R.id.catalog -> {
                val fragment = getDiscoverTabFragment()
                showFragment(fragment)
            }
            R.id.profile -> {
                val fragment = MyProfileFragment.newInstance()
                showFragment(fragment, true)
            }
        }
    }

    private fun getDiscoverTabFragment(): Fragment {
        return if (isCatalogVisible) {
            CatalogFragment.newInstance()
        } else {
            SearchFragment.newInstance()
        }
    }

    /**
     * Each of the five tabs maps to one value; any other id yields null and skips onChangeApp.
     */
    private fun logAmplitudeEvent(itemId: Int) {
        val changeApp = when (itemId) {
            R.id.programs -> ChangeAppHashApp.PROFILE_WORKSPACE
            R.id.catalog -> ChangeAppHashApp.CATALOG
            R.id.feed -> ChangeAppHashApp.HOME
            R.id.challenge -> ChangeAppHashApp.CHALLENGE
            R.id.profile -> ChangeAppHashApp.PROFILE
            else -> null
        }

        changeApp?.let(analytics::onChangeApp)
    }

    private fun showFragment(fragment: Fragment, transparentStatusBar: Boolean = false) {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content)
        // True when the container is empty (null makes the comparison null, which is not false) or
        // holds a different fragment class. For example, selecting programs while
        // MyTrainingsFragment is shown commits nothing and discards the new instance, but the
        // status bar is still updated below.
        if (currentFragment?.let { it::class != fragment::class } != false) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, fragment)
                .commit()
        }

        setStatusBarTransparency(transparentStatusBar)
    }

    @SuppressLint("InlinedApi")
    private fun setStatusBarTransparency(transparentStatusBar: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }

        val window = window
        val decorView = window.decorView
        val systemUi = decorView.systemUiVisibility

        // The transparent style clears the light flag so the icons turn light over the dark
        // overlay; otherwise the bar is white with dark icons set by the light flag.
        if (transparentStatusBar) {
            window.statusBarColor = STATUS_BAR_TRANSPARENT_COLOR
            decorView.systemUiVisibility = systemUi and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            window.statusBarColor = Color.WHITE
            decorView.systemUiVisibility = systemUi or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun showWritePermissionDeniedAlert() {
        val popup = PopupUiModel(
            iconResourceId = R.drawable.ic_popup_error,
            title = getString(R.string.mandatory_permission),
        )
        // The request code ties this popup to onPopupResult, which finishes the activity when it
        // closes.
        Popup.safeShow(this, popup, POPUP_REQUEST_PERMISSION_ERROR)
    }

    override fun askForPrivacyPolicyConsent(privacyPolicyUrl: String?) {
        // Declining the consent closes the home screen; only agreement is reported to the
        // presenter.
        PrivacyPolicyConsentDialog(this).show(privacyPolicyUrl) { submitted ->
            if (submitted) {
                presenter.onPrivacyPolicyAgreed()
            } else {
                finish()
            }
        }
    }

    /**
     * Always shows CatalogFragment, even when isCatalogVisible is false and the tab would
     * otherwise show search.
     */
    override fun routeToCatalog() {
        navigationView.selectedItemId = R.id.catalog
        showFragment(CatalogFragment.newInstance())
    }

    override fun updateTrainingsBadge(badgeCount: Int) {
        updateBadge(badgeCount, R.id.programs)
    }

    override fun updateProfileBadge(badgeCount: Int) {
        updateBadge(badgeCount, R.id.profile)
    }

    /**
     * If the item is not found, the count is silently dropped.
     */
    private fun updateBadge(badgeCount: Int, itemId: Int) {
        navigationView.getItemPosition(itemId)?.let {
            navigationView.setNotificationBadgeCount(badgeCount, it)
        }
    }

    override fun onPopupResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            // Other request codes are ignored.
            POPUP_REQUEST_PERMISSION_ERROR -> finish()
        }
    }

    companion object {
        /**
         * Used when the launch intent carries no fragment id.
         */
        private val DEFAULT_FRAGMENT_ID = R.id.programs
        private const val EXTRA_FRAGMENT_ID = "fragmentId"
        private const val POPUP_REQUEST_PERMISSION_ERROR = 1

        private const val STATUS_BAR_TRANSPARENT_COLOR = 0x61000000

        /**
         * fragmentId should be one of the navigation menu item ids, since it becomes the bar's
         * selectedItemId.
         */
        fun createIntent(context: Context, fragmentId: Int = R.id.programs): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(EXTRA_FRAGMENT_ID, fragmentId)
            return intent
        }

        fun createClearTaskIntent(context: Context, fragmentId: Int = R.id.programs): Intent {
            val createIntent = createIntent(context, fragmentId)
            // Clears the existing task so this activity becomes its root, so back leaves the app
            // instead of returning to earlier screens.
            createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            return createIntent
        }
    }
}

// The current view shows the older contract's models as its own; the toast's score follows its subtitle.
private fun AchievementsUpdateView.asContractView() = object : AchievementsUpdateContract.View {
    // Subtitle and score are joined with one space into a single text, for example "Level up" and
    // "+20" become "Level up +20".
    override fun toast(uiModel: AchievementsUpdateContract.ToastUiModel) = setUiModel(
        AchievementsUpdateUiModel.ToastUiModel(
            uiModel.background, uiModel.icon, uiModel.titleText, SpannedString("${uiModel.subtitleText} ${uiModel.scoreText}")
        )
    )

    // Every popup field is passed through unchanged in the same order.
    override fun popup(uiModel: AchievementsUpdateContract.PopupUiModel) = setUiModel(
        AchievementsUpdateUiModel.PopupUiModel(uiModel.type, uiModel.icon, uiModel.titleText, uiModel.highlightedText)
    )
}
