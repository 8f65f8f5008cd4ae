/*
 * Hosts the player for one course: it reads launch extras, builds a ModulePlayerPresenter, then
 * acts as that presenter's view and forwards clicks back to it. A launcher fragment appears first;
 * once it reports a started attempt, each course element, and finally a finisher screen, replaces
 * the content container under one shared fragment tag. A side menu (a drawer on phones, a fixed
 * panel on landscape tablets) lists the elements and unlocks them as progress advances. A forum
 * panel, a next button and popups are layered on top, and their visibility flags are saved and
 * restored across recreation.
 */
package com.m360.android.navigation.player.ui.module.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.m360.android.R
import com.m360.android.core.amplitude.AmplitudeManagerImpl
import com.m360.android.core.amplitude.model.ChangeAppHashApp
import com.m360.android.core.ancestors.PresentedActivity
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.core.entity.AttemptError
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.attempt.ui.mapper.AttemptErrorMessageMapper
import com.m360.android.core.attempt.ui.view.ChronometerView
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection
import com.m360.android.core.courseelement.ui.CourseElementTypeIconMapper
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.android.design.Popup
import com.m360.android.design.PopupUiModel
import com.m360.android.core.utils.safeShow
import com.m360.android.forum.data.api.ForumApi
import com.m360.android.forum.data.api.ForumNetworkRepository
import com.m360.android.forum.ui.forum.model.ForumEntityMapper
import com.m360.android.forum.ui.forum.view.ForumFragment
import com.m360.android.forum.ui.forum.view.ForumMessageCountListener
import com.m360.android.navigation.player.core.entity.AttemptProgress
import com.m360.android.navigation.player.core.entity.NavItem
import com.m360.android.navigation.player.core.entity.PlayerError
import com.m360.android.navigation.player.ui.element.view.ElementFragment
import com.m360.android.navigation.player.ui.element.view.QuestionFragment
import com.m360.android.navigation.player.ui.finisher.view.CourseFinisherFragment
import com.m360.android.navigation.player.ui.launcher.view.CourseLauncherFragment
import com.m360.android.navigation.player.ui.module.ModulePlayerContract
import com.m360.android.navigation.player.ui.module.presenter.ModulePlayerPresenter
import com.m360.android.navigation.player.ui.toForumCollectionType
import com.m360.android.scorm.ui.player.view.ScormPlayerActivity
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.util.toId
import com.m360.android.util.logger.Logger
import com.m360.android.view.SafeToMultiClickListener

import java.io.Serializable

import kotlin.jvm.JvmStatic

/**
 * The presenter drives the flow through the View callbacks, while launcher, finisher, question,
 * forum and popup callbacks feed user actions back into it.
 */
class ModulePlayerActivity :
        PresentedActivity(),
        ModulePlayerContract.View,
        ForumMessageCountListener,
        NavigationView.OnNavigationItemSelectedListener,
        CourseLauncherFragment.CourseLauncherListener,
        CourseFinisherFragment.FinishCourseListener,
        QuestionFragment.OnSendResponseListener,
        Popup.Listener {

    /**
     * Assigned in onCreate before initViews, because the next button, forum toggle and every
     * listener call into it.
     */
    override lateinit var presenter: ModulePlayerContract.Presenter

    /**
     * Stays null on landscape tablets, where the layout has no drawer, so every use goes through a
     * null-safe call.
     */
    private var drawer: DrawerLayout? = null

    private lateinit var elementIcon: ImageView
    private lateinit var elementTitle: TextView
    private lateinit var stateText: TextView
    private lateinit var title: TextView
    private lateinit var menu: Menu
    private lateinit var courseProgressBar: ProgressBar
    private lateinit var forumToggle: RelativeLayout
    /**
     * A Button on landscape tablets and a FloatingActionButton otherwise; the casts further down
     * rely on isLandscapeTablet matching the actual type.
     */
    private lateinit var buttonNext: View
    private lateinit var navigationView: NavigationView
    private lateinit var forumBadge: TextView
    private lateinit var loadingView: ProgressBar
    private lateinit var elementView: FrameLayout

    /**
     * True while the forum panel is on screen; back presses and menu navigation close the panel
     * before doing anything else.
     */
    private var forumShown: Boolean = false
    /**
     * Remembers whether the presenter wants the next button visible, so hiding the forum can
     * restore it and an icon swap only re-shows it when wanted.
     */
    private var fabShownWhenChatNotVisible: Boolean = false
    /**
     * Derived in initSideMenu from whether the inflated layout contains the drawer.
     */
    private var isLandscapeTablet: Boolean = false

    private lateinit var courseId: String
    private var programId: String? = null
    private lateinit var courseMode: ApiCourseMode

    /**
     * A negative count hides the badge, so the badge stays hidden until a real count arrives.
     */
    private var forumCount = -1
    private var forumEnabled = true

    private lateinit var chronometerView: ChronometerView

    /**
     * Order matters here: the presenter must exist before initViews wires listeners, and
     * resumeView needs the views that initViews looks up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base activity leaves the status bar colour to
        // initStatusBar.
        shouldChangeStatusBarColor = false
        super.onCreate(savedInstanceState)
        initStatusBar()
        setContentView(R.layout.activity_player)

        var maxScore = 0
        var maxTimeInMin = 0
        var minTimeInMin = 0
        var canBeOffline = false

        // Missing integer extras read as 0 and a missing flag reads as false, for example when
        // started through newCourseIntent.
        intent.extras?.let {
            courseId = it.getString(COURSE_ID)
            programId = it.getString(PROGRAM_ID)
            // Falls back to LEARNING when the extra is absent or not an ApiCourseMode.
            courseMode = it.getSerializable(COURSE_MODE) as? ApiCourseMode ?: ApiCourseMode.LEARNING
            maxScore = it.getInt(MIN_SCORE)
            maxTimeInMin = it.getInt(MAX_TIME)
            minTimeInMin = it.getInt(MIN_TIME)
            canBeOffline = it.getBoolean(ModulePlayerActivity.CAN_BE_OFFLINE)
        }

        AmplitudeManagerImpl.onChangeApp(ChangeAppHashApp.COURSE)
        // Without an account user, the error popup is shown and the exception recorded, and a
        // placeholder id lets setup continue; that popup's result then finishes the activity.
        val userId = account().getAccountUser().getOrNull()?.id ?: run {
            showPlayerError(PlayerError.UNKNOWN_ERROR)
            FirebaseCrashlytics.getInstance().recordException(Exception("Null user in player"))
            "INVALID_USER_ID"
        }
        // Decides once, at creation, whether the presenter and launcher work from downloaded
        // content.
        val canReadOffline = shouldBeReadOffline(userId)
        presenter = ModulePlayerPresenter.newInstance(
                canReadOffline,
                canBeOffline,
                this,
                Handler(),
                userId,
                programId,
                courseId,
                courseMode,
                maxScore,
                maxTimeInMin,
                minTimeInMin,
                amplitude(),
                programs(),
                courses(),
                attempts(),
                elements(),
                questionAnswers(),
                ForumNetworkRepository(ForumEntityMapper(users()), api().build(ForumApi::class.java)))

        initViews()

        // On a fresh start the launcher is shown; after recreation the fragment manager restores
        // fragments itself, so only this activity's flags are reloaded.
        when (savedInstanceState) {
            null -> {
                showCourseLauncher(canReadOffline, userId, programId, courseId)
            }
            else -> {
                resumeView(savedInstanceState)
            }
        }
    }

    private fun initStatusBar() {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Kotlin evaluates these infix calls left to right: the current flags are XORed with
            // the light-status-bar flag, then the fullscreen-layout flag is ORed in.
            decorView.systemUiVisibility = decorView.systemUiVisibility xor
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = STATUS_BAR_TRANSPARENT_COLOR
        }
    }

    /**
     * True only when the program (if any) and the course are both downloaded and the mode is not
     * EXAMINATION; a null programId counts as satisfied. Because `and` does not short-circuit,
     * both offline states are always queried.
     */
    private fun shouldBeReadOffline(userId: String): Boolean {
        return (programId?.let {
            programs().getOfflineState(it, userId) == DownloadState.DOWNLOADED
        } ?: true) and
                (courses().getOfflineState(courseId) == DownloadState.DOWNLOADED) and
                (courseMode != ApiCourseMode.EXAMINATION)
    }

    private fun initViews() {
        initSideMenu()
        initAppBar()
        initFab()
        initForumIcon()
        initContentView()
    }

    private fun initSideMenu() {
        // The absence of the drawer view in the inflated layout is what marks the landscape-tablet
        // layout.
        isLandscapeTablet = findViewById<View>(R.id.drawer_layout_player) == null
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        if (!isLandscapeTablet) {
            initDrawer(toolbar)
        }

        navigationView = findViewById(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)

        // The position label lives in the navigation header and is filled by updateProgress.
        stateText = navigationView.getHeaderView(0).findViewById(R.id.stateText)
        menu = navigationView.menu
    }

    private fun initDrawer(toolbar: Toolbar) {
        drawer = findViewById(R.id.drawer_layout_player)
        // Links the toolbar's navigation icon to the drawer, and syncState sets the icon to the
        // drawer's current state.
        val toogle = ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        )
        drawer?.addDrawerListener(toogle)
        toogle.syncState()
    }

    private fun initAppBar() {
        title = findViewById(R.id.title)
        courseProgressBar = findViewById(R.id.courseProgressBar)
        // The bar works on a finer scale than percent; animateAttemptProgress multiplies its 2–100
        // value by 100 to fit this maximum.
        courseProgressBar.max = MAX_DISPLAYABLE_PROGRESS

        chronometerView = findViewById(R.id.timerText)
        elementTitle = findViewById(R.id.elementTitle)
        elementIcon = findViewById(R.id.elementIcon)
    }

    private fun initFab() {
        // Tablets in landscape use a plain button, other layouts a floating action button
        (findViewById<View>(R.id.nextButton) ?: findViewById<View>(R.id.nextFab)).let {
            buttonNext = it
            // The base listener's onClick runs first, before the presenter is told to advance.
            it.setOnClickListener(object : SafeToMultiClickListener() {
                override fun onClick(view: View) {
                    super.onClick(view)
                    presenter.onNextClick()
                }
            })
        }
    }

    /**
     * Runs during onCreate, before resumeView, so it sees the default enabled flag; resumeView
     * hides the icon again if the saved state disabled the forum.
     */
    private fun initForumIcon() {
        forumToggle = findViewById(R.id.forumToggle)
        forumBadge = findViewById(R.id.forumBadge)
        if (forumEnabled) {
            forumBadge.visibility = View.VISIBLE
            forumToggle.visibility = View.VISIBLE
            forumToggle.setOnClickListener { handleForumAction() }
            setForumBadgeCount(forumCount)
        } else {
            forumBadge.visibility = View.GONE
            forumToggle.visibility = View.GONE
        }
    }

    /**
     * Stores the count so it can be saved. A negative count hides the badge, 0 shows "0" without
     * animation, and 5 shows "5" and pulses.
     */
    private fun setForumBadgeCount(count: Int) {
        forumCount = count
        when {
            forumCount < 0 -> forumBadge.visibility = View.GONE
            else -> {
                forumBadge.visibility = View.VISIBLE
                forumBadge.text = forumCount.toString()
                if (forumCount != 0) animateForumBadge()
            }
        }
    }

    private fun animateForumBadge() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.pulse)
        // Replays the pulse this many extra times after the first run.
        animation.repeatCount = ANIMATION_REPEAT_COUNT
        forumBadge.startAnimation(animation)
    }

    private fun initContentView() {
        loadingView = findViewById(R.id.loadingView)
        elementView = findViewById(R.id.fragment_container)

        // The spinner stays up until showElementScreen or showEndScreen hides it.
        showLoading(true)
    }

    /**
     * Closing is handled locally, but opening goes through the presenter, which calls back
     * showForumFragment with the current element's ids.
     */
    private fun handleForumAction() {
        if (forumShown) {
            hideForumFragment()
        } else {
            presenter.onShowForumClick()
        }
    }

    override fun onStop() {
        // Lets the presenter halt its work before the activity stops.
        presenter.stop()
        super.onStop()
    }

    override fun showForumFragment(
            elementId: String,
            elementCollection: CourseElementType,
            courseId: String,
            programId: String?
    ) {
        // Hides the button without touching fabShownWhenChatNotVisible, so hideForumFragment can
        // bring it back.
        showNextButton(false)

        forumShown = true

        supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top)
                .replace(
                        R.id.forum_frame_layout,
                        ForumFragment
                                .newInstancePlayerForum(elementId, elementCollection.toForumCollectionType(), courseId, programId),
                        FORUM_FRAGMENT_TAG
                )
                .commit()
    }

    /**
     * Restores the next button to what the presenter last asked for. If no forum fragment is
     * found, only the flags change.
     */
    private fun hideForumFragment() {
        showNextButton(fabShownWhenChatNotVisible)
        forumShown = false
        val forumFragment = supportFragmentManager.findFragmentByTag(FORUM_FRAGMENT_TAG)
        if (forumFragment != null) {
            supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top)
                    .remove(forumFragment)
                    .commit()
        }
    }

    /**
     * Restores only plain fields; the forum fragment itself comes back through the fragment
     * manager.
     */
    private fun resumeView(savedInstanceState: Bundle) {
        forumCount = savedInstanceState.getInt(MPA_STATE_KEY_NOTIF_COUNT)
        setForumBadgeCount(forumCount)

        fabShownWhenChatNotVisible = savedInstanceState.getBoolean(MPA_STATE_KEY_FAB_SHOWN)
        forumEnabled = savedInstanceState.getBoolean(MPA_STATE_KEY_FORUM_ENABLED)
        if (!forumEnabled) {
            forumBadge.visibility = View.GONE
            forumToggle.visibility = View.GONE
        }
        forumShown = savedInstanceState.getBoolean(MPA_STATE_KEY_FORUM_SHOWN)
    }

    /**
     * The launcher reports a started attempt through onLaunchCourse.
     */
    private fun showCourseLauncher(
            shouldBeReadOffline: Boolean,
            userId: String,
            programId: String?,
            courseId: String
    ) {
        supportFragmentManager
                .beginTransaction()
                .replace(
                        R.id.launcher_frame_layout,
                        CourseLauncherFragment.Factory
                                .newInstance(shouldBeReadOffline, userId, programId, courseId),
                        LAUNCHER_FRAGMENT_TAG
                )
                .commit()
    }

    /**
     * Shows the spinner first, so something is visible between the launcher leaving and the first
     * element arriving.
     */
    private fun removeCourseLauncher(animate: Boolean) {
        showLoading(true)
        val courseFragment = supportFragmentManager.findFragmentByTag(LAUNCHER_FRAGMENT_TAG)
        if (courseFragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            // The slide-out animation is applied only when asked; otherwise the launcher
            // disappears at once.
            when {
                animate -> transaction.setCustomAnimations(
                        R.anim.slide_in_left,
                        R.anim.slide_out_left
                )
            }
            transaction.remove(courseFragment)
                    .commit()
        }
    }

    /**
     * Stores the four flags that resumeView reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(MPA_STATE_KEY_NOTIF_COUNT, forumCount)
        outState.putBoolean(MPA_STATE_KEY_FAB_SHOWN, fabShownWhenChatNotVisible)
        outState.putBoolean(MPA_STATE_KEY_FORUM_ENABLED, forumEnabled)
        outState.putBoolean(MPA_STATE_KEY_FORUM_SHOWN, forumShown)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the SCORM request is handled; any other request code is ignored.
        when (requestCode) {
            REQUEST_SCORM -> {
                handleScormResult(resultCode)
            }
        }
    }

    private fun handleScormResult(resultCode: Int) {
        // Any result other than RESULT_OK, including a cancelled SCORM player, leaves the player.
        when (resultCode) {
            Activity.RESULT_OK -> presenter.onScormCompleted()
            else -> presenter.leavePlayer()
        }
    }

    /**
     * Each back press does one thing, in this order: close the open drawer, else close the forum,
     * else ask for confirmation to leave.
     */
    override fun onBackPressed() {
        drawer?.let {
            if (it.isDrawerOpen(GravityCompat.START)) {
                it.closeDrawer(GravityCompat.START)
                return
            }
        }

        if (forumShown) hideForumFragment()
        else leaveActivityWithConfirm()
    }

    override fun setTitle(title: String?) {
        // A null title leaves the current text unchanged.
        title?.apply { this@ModulePlayerActivity.title.text = this }
    }

    /**
     * Rebuilds the side menu from scratch. Element items start disabled, and updateProgress later
     * enables those already reached.
     */
    override fun showTableOfContent(courseElements: MutableList<NavItem>) {
        menu.clear()
        courseElements.forEach { navItem ->
            val item = menu.add(Menu.NONE, navItem.id, Menu.NONE, navItem.title)
            item.setIcon(navItem.iconRes)
            item.isEnabled = false
            item.isCheckable = true
        }
        // The quit entry goes in its own group after the elements and is recognised by id in
        // onNavigationItemSelected.
        menu.add(
                1,
                R.id.leave_module,
                Menu.NONE,
                R.string.action_quit
        ).setIcon(R.drawable.ic_close_black_18dp)
        supportInvalidateOptionsMenu()
    }

    /**
     * Not cancelable; whatever the user answers, onPopupResult finishes the activity for this
     * request code.
     */
    override fun showAttemptError(error: AttemptError) {
        val errorMessage = AttemptErrorMessageMapper(this).getMessage(error)
        showPopup(
                errorMessage,
                R.drawable.ic_popup_error,
                POPUP_REQUEST_ERROR_PLAYER,
                cancelable = false,
                restoreOnConfigChange = false
        )
    }

    override fun showPlayerError(error: PlayerError) {
        // The when covers each PlayerError case to pick its message.
        val message = when (error) {
            PlayerError.NOT_PLAYABLE_OFFLINE -> R.string.alert_course_not_playable_offline
            PlayerError.MISSING_CONTENT -> R.string.alert_missing_content
            PlayerError.OFFLINE_EXAMINATION_FORBIDDEN -> R.string.offline_exam_forbidden
            PlayerError.UNKNOWN_ERROR -> R.string.error_unknown
        }

        showPopup(
                getString(message),
                R.drawable.ic_popup_error,
                POPUP_REQUEST_ERROR_PLAYER,
                cancelable = false,
                restoreOnConfigChange = false
        )
    }

    /**
     * Callers that omit requestCode get a code that onPopupResult does not handle, so closing such
     * a popup triggers nothing.
     */
    private fun showPopup(
            message: String,
            icon: Int? = null,
            requestCode: Int = 34162,
            cancelable: Boolean = false,
            restoreOnConfigChange: Boolean = false
    ) {
        val model = PopupUiModel(
                iconResourceId = icon,
                title = message,
                restoreOnConfigChange = restoreOnConfigChange,
                cancelable = cancelable
        )

        safelyShowPopup(model, requestCode)
    }

    private fun safelyShowPopup(
            model: PopupUiModel,
            requestCode: Int
    ) {
        // If showing the popup throws IllegalStateException, the error is logged and no popup
        // appears.
        try {
            Popup.safeShow(this, model, requestCode)
        } catch (e: IllegalStateException) {
            Logger.e(this, e)
        }
    }

    override fun showMinTimeRequiredAlertAndEnableNextButton(minTimeInMin: Int) {
        showMinTimPopup(minTimeInMin)
        // Enabled here because showNextButton(false) leaves the button's enabled state untouched.
        buttonNext.isEnabled = true
    }

    private fun showMinTimPopup(minTimeInMin: Int) {
        val message = getString(
                R.string.error_session_min_time_not_reached_in_minutes,
                minTimeInMin
        )

        showPopup(
                message,
                R.drawable.ic_popup_info,
                cancelable = true,
                restoreOnConfigChange = true
        )
    }

    /**
     * Delegates to the service launcher from the base activity, which syncs attempts stored
     * offline.
     */
    override fun startOfflineAttemptsSync() {
        offlineServiceLauncher().syncAttempts()
    }

    override fun showNextNavigation(show: Boolean) {
        // Stores the wish even while the forum is open, so closing the forum applies it.
        fabShownWhenChatNotVisible = show
        showNextButton(show && !forumShown)
    }

    /**
     * Landscape tablets change the button text; other layouts change the FAB icon.
     */
    override fun useFinishModuleIcon(show: Boolean) {
        when {
            show -> {
                if (isLandscapeTablet)
                    (buttonNext as Button).setText(R.string.action_finish)
                else
                    setNextFabImageResource(R.drawable.ic_check)
            }
            else -> {
                if (isLandscapeTablet)
                    (buttonNext as Button).setText(R.string.action_next)
                else
                    setNextFabImageResource(R.drawable.ic_chevron_right)
            }
        }
    }

    /**
     * Hides the FAB, changes the icon, then shows it again only if the button should be visible
     * and the forum is closed.
     */
    private fun setNextFabImageResource(@DrawableRes icon: Int) {
        val fab = buttonNext as FloatingActionButton
        fab.hide()
        fab.setImageResource(icon)
        if (fabShownWhenChatNotVisible && !forumShown) {
            fab.show()
        }
    }

    /**
     * Also stored in forumEnabled so the choice survives recreation; the badge's own visibility is
     * left as it is.
     */
    override fun showChatIcon(show: Boolean) {
        forumEnabled = show
        forumToggle.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Returns null when no element is showing, including after showEndScreen puts the finisher
     * under the same tag.
     */
    private fun getCurrentElementFragmentId(): String? {
        return (supportFragmentManager.findFragmentByTag(ELEMENT_FRAGMENT_TAG) as? ElementFragment)?.let {
            it.elementId
        }
    }

    /**
     * Showing also re-enables the button; hiding leaves the enabled state as it was.
     */
    private fun showNextButton(show: Boolean) {
        when {
            show -> {
                buttonNext.isEnabled = true
                if (isLandscapeTablet) buttonNext.visibility = View.VISIBLE
                else (buttonNext as FloatingActionButton).show()
            }
            else -> {
                if (isLandscapeTablet) buttonNext.visibility = View.GONE
                else (buttonNext as FloatingActionButton).hide()
            }
        }
    }

    override fun showElementScreen(
            elementId: String,
            elementType: CourseElementType,
            elementDisplayName: String?,
            attemptId: String,
            courseMode: ApiCourseMode,
            forumCount: Int
    ) {
        // Runs before the early return, so repeating the current element still clears the spinner.
        showLoading(false)
        // Don't reload existing page
        if (elementId == getCurrentElementFragmentId()) return
        // A null fragment means nothing is shown: the title, icon and content stay as they were.
        val fragment = ElementFragment.newPlayerInstance(
                elementId,
                elementType,
                programId,
                courseId,
                attemptId,
                courseMode
        )
        if (fragment != null) {
            elementTitle.text = elementDisplayName
            // The header title may be truncated, so tapping it shows the full name in a long
            // toast; a null name adds no listener.
            elementDisplayName?.let {
                elementTitle.setOnClickListener {
                    Toast.makeText(this, elementDisplayName, Toast.LENGTH_LONG).show()
                }
            }
            elementIcon.setImageDrawable(getElementTypeDrawable(elementType))
            showElementScreen(fragment, forumCount)
        }
    }

    /**
     * The spinner and the content container are always opposite each other.
     */
    private fun showLoading(show: Boolean) {
        loadingView.visibility = if (show) View.VISIBLE else View.GONE
        elementView.visibility = when {
            show -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun showElementScreen(
            fragment: ElementFragment?,
            forumCount: Int
    ) {
        // The caller checks for null first, so this guard only fires if that check changes.
        fragment ?: throw IllegalStateException("fragment should not be null")
        setForumBadgeCount(forumCount)
        // Updates the badge before the swap, so it reflects the new element.
        replaceFragment(fragment)
    }

    private fun getElementTypeDrawable(elementType: CourseElementType): Drawable? {
        val icon = CourseElementTypeIconMapper().map(elementType)
        return getDrawable(icon)
    }

    /**
     * Disables the chat, unchecks every menu item and drops the next button for good before
     * showing the finisher.
     */
    override fun showEndScreen(
            moduleName: String?,
            result: ApiModuleResult
    ) {
        showLoading(false)
        showChatIcon(false)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.isChecked = false
        }
        fabShownWhenChatNotVisible = false
        showNextButton(false)
        replaceFragment(CourseFinisherFragment.newInstance(moduleName, result))
    }

    /**
     * Every content screen shares ELEMENT_FRAGMENT_TAG, which getCurrentElementFragmentId and
     * fillCorrection depend on. If commit throws IllegalStateException, the trace is printed and
     * the old screen stays.
     */
    private fun replaceFragment(fragment: Fragment) {
        val supportFragmentManager = supportFragmentManager
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.fragment_container, fragment, ELEMENT_FRAGMENT_TAG)
                .apply {
                    try {
                        commit()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
    }

    override fun fillCorrection(
            answer: RealmCorrection,
            questionId: String,
            success: Boolean?
    ) {
        val fragment = supportFragmentManager.findFragmentByTag(ELEMENT_FRAGMENT_TAG)
        // The correction is dropped unless the current screen is a QuestionFragment.
        if (fragment is QuestionFragment) {
            fragment.fillCorrection(answer, questionId, success)
        }
    }

    override fun updateProgress(progress: AttemptProgress) {
        // Skipped when maxReachedIndex would index past the menu. The menu also holds the quit
        // item, so the bound is one above the element count.
        if (progress.maxReachedIndex < menu.size()) {
            // Clamp the displayed index to the number of items
            val idx = Math.min(
                    progress.currentIndex + 1,
                    progress.itemsNumber
            )

            stateText.text = "$idx/${progress.itemsNumber}"
            if (progress.maxReachedIndex >= 0) {
                // Enables every item up to the furthest one reached and checks only the current
                // one.
                for (i in 0..progress.maxReachedIndex) {
                    val menuItem = menu.getItem(i)
                    menuItem.isEnabled = true
                    menuItem.isChecked = (i == progress.currentIndex)
                }
            }
            animateAttemptProgress(progress.currentIndex, progress.itemsNumber)
        }
    }

    /**
     * Maps the index onto 2–100 and then onto the bar's 0–10000 scale. For example, index 3 of 10
     * gives 3*98/10+2 = 31.4, which becomes 31 and animates to 3100.
     */
    private fun animateAttemptProgress(currentIndex: Int, maxIndex: Int) {
        val progress = ((currentIndex * (MAX_PROGRESS - START_PROGRESS)) / maxIndex + START_PROGRESS).toInt()
        val onGoingAnimation = ObjectAnimator.ofInt(
                courseProgressBar,
                "progress",
                progress * MAX_PROGRESS
        )
        onGoingAnimation.duration = ANIMATION_DURATION
        onGoingAnimation.interpolator = DecelerateInterpolator()
        onGoingAnimation.start()
    }

    override fun routeToExternalContent(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Any element choice first closes the forum, then lets the presenter navigate. Every branch
     * closes the drawer, and returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.leave_module) {
            leaveActivityWithConfirm()
        } else {
            when {
                forumShown -> hideForumFragment()
            }
            presenter.onCourseItemClick(item.itemId)
        }
        drawer?.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home button asks for confirmation instead of leaving at once.
            android.R.id.home -> {
                leaveActivityWithConfirm()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Leaving happens in onPopupResult, and only when the user confirms.
     */
    private fun leaveActivityWithConfirm() {
        val message = getString(R.string.you_re_about_to_leave_player)
        showPopup(
                message,
                null,
                POPUP_REQUEST_LEAVE_PLAYER,
                cancelable = true,
                restoreOnConfigChange = true
        )
    }

    override fun showScorm(userId: String, attemptId: String, mediaId: String, shouldBeReadOffline: Boolean) {
        // Builds a program context when a program id is known and a free context otherwise; the
        // result comes back through onActivityResult.
        startActivityForResult(
                ScormPlayerActivity.Factory.newIntent(this, ScormPlayerActivity.Params(attemptId, programId?.let { AttemptContext.Program(courseId.toId(), it) } ?: AttemptContext.Free(courseId.toId()), shouldBeReadOffline)),
                REQUEST_SCORM
        )
    }

    override fun leavePlayer() {
        // Calls the base back handling directly, skipping the drawer, forum and confirmation steps
        // of onBackPressed.
        super.onBackPressed()
    }

    override fun updateTime(timeInMs: Long) {
        chronometerView.updateTimeDisplay(timeInMs)
    }

    override fun updateForumCount(forumCount: Int) {
        setForumBadgeCount(forumCount)
        supportInvalidateOptionsMenu()
    }

    /**
     * The menu must be built before updateProgress, which enables and checks its items by index.
     */
    override fun onTableOfContentLoaded(
            courseElements: List<NavItem>,
            attemptProgress: AttemptProgress,
            attemptTimeInMillis: Long
    ) {
        showTableOfContent(courseElements.toMutableList())
        updateProgress(attemptProgress)
        updateTime(attemptTimeInMillis)
    }

    /**
     * Starts the presenter first, then animates the launcher away and shows the spinner until the
     * first element arrives.
     */
    override fun onLaunchCourse(attemptId: String) {
        presenter.startCourse(attemptId)
        removeCourseLauncher(true)
    }

    override fun onFinishCourse() {
        presenter.leavePlayer()
    }

    override fun onSendResponse(
            elementId: String,
            qType: ApiQuestionType,
            userAnswer: RealmCollectedAnswer
    ) {
        presenter.onSendResponse(elementId, qType, userAnswer)
    }

    override fun onPopupResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            // Any answer to an error popup ends the activity.
            POPUP_REQUEST_ERROR_PLAYER -> finish()
            // The leave popup only leaves on a confirming result; cancelling keeps the player
            // open.
            POPUP_REQUEST_LEAVE_PLAYER -> if (resultCode == Popup.RESULT_OK) presenter.leavePlayer()
        }
    }

    override fun onForumMessageSent(elementId: String) {
        presenter.onForumMessageSent(elementId)
    }

    companion object {
        /**
         * Intent extra keys read in onCreate.
         */
        const val COURSE_ID = "COURSE_ID"
        const val PROGRAM_ID = "PROGRAM_ID"
        const val COURSE_MODE = "COURSE_MODE"
        const val MAX_TIME = "MAX_TIME"
        const val MIN_TIME = "MIN_TIME"
        const val MIN_SCORE = "MIN_SCORE"
        const val CAN_BE_OFFLINE = "CAN_BE_OFFLINE"

        /**
         * Bundle keys written in onSaveInstanceState and read in resumeView.
         */
        private const val MPA_STATE_KEY_NOTIF_COUNT = "mpa_state_key_notif_count"
        private const val MPA_STATE_KEY_FAB_SHOWN = "mpa_state_key_fab_shown"
        private const val MPA_STATE_KEY_FORUM_ENABLED = "mpa_state_key_forum_enabled"
        private const val MPA_STATE_KEY_FORUM_SHOWN = "mpa_state_key_forum_shown"
        private const val REQUEST_SCORM = 1
        private const val START_PROGRESS = 2.0
        private const val MAX_PROGRESS = 100
        private const val STATUS_BAR_TRANSPARENT_COLOR = 0x61000000
        private const val ANIMATION_DURATION = 500L
        /**
         * Equals MAX_PROGRESS squared, so the largest value from animateAttemptProgress, 100 *
         * 100, fills the bar.
         */
        private const val MAX_DISPLAYABLE_PROGRESS = 10000
        private const val POPUP_REQUEST_ERROR_PLAYER = 2
        private const val POPUP_REQUEST_LEAVE_PLAYER = 3
        private const val ANIMATION_REPEAT_COUNT = 3

        private const val LAUNCHER_FRAGMENT_TAG = "launcher_fragment_tag"
        private const val FORUM_FRAGMENT_TAG = "forum_fragment_tag"
        private const val ELEMENT_FRAGMENT_TAG = "element_fragment_tag"

        /**
         * Only the course id is set, so onCreate falls back to LEARNING mode, no program, zero
         * limits and no offline permission.
         */
        @JvmStatic
        fun newCourseIntent(context: Context, courseId: String): Intent {
            val intent = Intent(context, ModulePlayerActivity::class.java)
            intent.putExtra(COURSE_ID, courseId)
            return intent
        }

        @JvmStatic
        fun newProgramIntent(
                context: Context,
                courseId: String,
                programId: String,
                courseMode: ApiCourseMode,
                maxTimeInMin: Int,
                minTimeInMin: Int,
                minScore: Int,
                canBeOffline: Boolean
        ): Intent {
            val intent = Intent(context, ModulePlayerActivity::class.java)
            intent.putExtra(COURSE_ID, courseId)
            intent.putExtra(PROGRAM_ID, programId)
            // The cast selects the Serializable overload of putExtra, matching the getSerializable
            // read in onCreate.
            intent.putExtra(COURSE_MODE, courseMode as Serializable)
            intent.putExtra(MIN_SCORE, minScore)
            intent.putExtra(MAX_TIME, maxTimeInMin)
            intent.putExtra(MIN_TIME, minTimeInMin)
            intent.putExtra(CAN_BE_OFFLINE, canBeOffline)
            return intent
        }
    }
}
