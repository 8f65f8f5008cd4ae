/*
 * Runs one course attempt as a pager of course-element pages, driven by a presenter that emits UI
 * models, navigation events and popups. Launch data arrives as a Parcelable Params extra, and the
 * presenter is created and started with it through presenterInViewModel. User input from buttons,
 * swipes, progress items, popups and element fragments is forwarded to the presenter. The
 * presenter answers with new Content models, and showContent applies their pages, active index and
 * progress. Navigation events finish the activity with a RESULT_OK intent whose boolean extra
 * tells the caller to retry, reload or clear its stack.
 */
package com.m360.android.player.courseplayer.ui.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import com.m360.android.design.Popup
import com.m360.android.design.extensions.animateVisibilityFade
import com.m360.android.design.extensions.setTransparentStatusBar
import com.m360.android.design.player.progress.PlayerProgressAdapter
import com.m360.android.design.player.progress.PlayerProgressItemViewHolder
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.CourseElementFragmentFactory
import com.m360.android.player.courseelements.ui.common.OnRetryDialogRequestedListener
import com.m360.android.player.databinding.ActivityCoursePlayerBinding
import com.m360.android.rustici.ui.navigator.OnlineCourseElementNavigator
import com.m360.android.rustici.ui.view.CourseElementFragment
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptNextStep
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.PlayerProgressSummaryUiModel
import com.m360.mobile.design.PopupUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.CourseNavigator
import com.m360.mobile.navigation.MediaSharingNavigation
import com.m360.mobile.navigation.MediaSharingNavigator
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.player.analytics.PlayerProgressAnalytics
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseplayer.ui.CoursePlayerUiModel
import com.m360.mobile.player.courseplayer.ui.presenter.CoursePlayerNavigation
import com.m360.mobile.player.courseplayer.ui.presenter.CoursePlayerPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class CoursePlayerActivity :
    AppCompatActivity(),
    CourseElementContract.Navigator,
    OnlineCourseElementNavigator,
    PagerContainer,
    PlayerProgressAdapter.Listener,
    Popup.Listener,
    OnRetryDialogRequestedListener {

    companion object {
        const val KEY_PARAMS = "key_params"
        const val EXTRA_SHOULD_RETRY_COURSE = "extra_retry"
        const val EXTRA_SHOULD_RELOAD_COURSE = "extra_reload_course"
        const val EXTRA_CLEAR_STACK = "extra_clear_stack"
        const val START_PLAYER_REQUEST = 7827
        const val CLEAR_STACK_REQUEST = 7828

        /**
         * Params are stored under KEY_PARAMS, the same key the params delegate reads back. An
         * activity started without this extra has no Params to start the presenter with.
         */
        fun newIntent(context: Context, params: Params) = Intent(context, CoursePlayerActivity::class.java).apply {
            putExtra(KEY_PARAMS, params)
        }
    }

    /**
     * Nullable fields are passed on as-is. A null attemptId skips toId() and reaches the presenter
     * as null.
     */
    data class Params(
        val attemptId: String?,
        val attemptContext: AttemptContext,
        val startCourseElementId: String?,
        val presentationType: Course.PresentationType,
        val playOffline: Boolean,
        val externalContentUrl: String?,
        val externalContentPlatform: String?
    ) : Parcelable {

        /**
         * The read order must mirror writeToParcel exactly: string, attempt context, string,
         * presentation type, byte, string, string. Any non-zero byte is read as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readAttemptContext(),
            parcel.readString(),
            parcel.readPresentationTypeContext(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Writes must stay in the same order the Parcel constructor reads. Adding a field means
         * changing both methods at the same position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(attemptId)
            parcel.writeAttemptContext(attemptContext)
            parcel.writeString(startCourseElementId)
            parcel.writePresentationTypeContext(presentationType)
            // The boolean is encoded as a single byte, 1 or 0, because it is written with
            // writeByte.
            parcel.writeByte(if (playOffline) 1 else 0)
            parcel.writeString(externalContentUrl)
            parcel.writeString(externalContentPlatform)
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel): Params = Params(parcel)

            override fun newArray(size: Int): Array<Params?> = arrayOfNulls(size)
        }
    }

    /**
     * Read through the extra delegate under KEY_PARAMS, which newIntent fills.
     */
    private val params by extra<Params>(KEY_PARAMS)

    // Injections
    private val presenter: CoursePlayerPresenter by presenterInViewModel(
        createPresenter = { scope ->
            getKoinScope().get<CoursePlayerPresenter> {
                // Arguments go in this order: the scope supplied by presenterInViewModel, this
                // activity's lifecycle, then the offline flag.
                parametersOf(
                    scope,
                    lifecycle,
                    params.playOffline
                )
            }
        },
        startPresenter = {
            externalContentUrl = params.externalContentUrl
            start(
                params.attemptId?.toId(),
                params.attemptContext,
                params.startCourseElementId,
                params.externalContentPlatform,
                false
            )
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigations = listOf(
            { navigation.collect(::navigateTo) },
            { popupUiModel.collect(::showErrorPopup) }
        )
    )
    private val analytics by inject<PlayerProgressAnalytics>()
    private val courseElementFragmentFactory: CourseElementFragmentFactory by inject()
    private val configRepository: ConfigRepository by inject()
    /**
     * Each navigator is built with this activity as its parameter. The same applies to the path
     * and media-sharing navigators below.
     */
    private val courseNavigator: CourseNavigator by inject {
        parametersOf(this)
    }
    private val pathNavigator: PathNavigator by inject {
        parametersOf(this)
    }
    private val mediaSharingNavigator: MediaSharingNavigator by inject {
        parametersOf(this)
    }
    /**
     * A second presenter, started without arguments, pushes every achievements update into
     * achievementsUpdateView. binding is lateinit, so this collector relies on running only after
     * onCreate has assigned it.
     */
    private val achievementsUpdatePresenter: AchievementsUpdatePresenter by presenterInViewModel(
        createPresenter = { scope ->
            getKoinScope().get<AchievementsUpdatePresenter> { parametersOf(scope) }
        },
        startPresenter = { start() },
        bindUiModel = {
            uiModel.collect { update ->
                binding.achievementsUpdateView.setUiModel(update)
            }
        }
    )
    /**
     * One-shot URL: showExternalContentIfAvailable opens it on the next Content render and clears
     * it, so later renders do not reopen it.
     */
    private var externalContentUrl: String? = null

    // Private
    private var isUserDraggingPages = false
    /**
     * Built on first access, which happens in initViewPager. By then the intent, and thus params,
     * is available.
     */
    private val contentAdapter by lazy {
        PlayerContentAdapter(
            this,
            courseElementFragmentFactory,
            params.presentationType,
            configRepository,
            params.playOffline
        )
    }

    // Views
    enum class ViewState {
        /**
         * Ordinals are used as viewFlipper child indexes, so CONTENT is 0 and ERROR is 1.
         * Reordering the constants would show the wrong child.
         */
        CONTENT,
        ERROR
    }

    lateinit var binding: ActivityCoursePlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoursePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initViews reads binding, so it must run after the inflate and setContentView above.
        initViews()
    }

    // region Views
    private fun initViews() {
        // Window
        setTransparentStatusBar()

        // Actions
        binding.closeView.setOnClickListener { onBackPressed() }
        // The pager is not moved here. The target index only goes to the presenter, and the page
        // changes when showContent applies the next active index. On the last page, currentItem +
        // 1 equals pages.size and is dropped by the bounds check, while analytics is still
        // recorded.
        binding.nextButton.setOnClickListener {
            onContentPageSelected(binding.viewPager.currentItem + 1)
            analytics.onNextClick()
        }
        binding.previousButton.setOnClickListener {
            onContentPageSelected(binding.viewPager.currentItem - 1)
            analytics.onPreviousClick()
        }

        // Pager
        initViewPager()
    }

    /**
     * Every path into the pager starts here: adapter attachment, the swipe callback and the focus
     * setting.
     */
    private fun initViewPager() {
        with(binding.viewPager) {
            // The pager keeps no saved state of its own. Its position always comes from the active
            // index in the presenter's Content model.
            isSaveEnabled = false
            adapter = contentAdapter

            // setCurrentItem in showContent also fires onPageSelected. The dragging flag limits
            // presenter notification to user swipes, so a presenter-driven selection is not
            // reported back to the presenter.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) isUserDraggingPages = true
                }

                override fun onPageSelected(position: Int) {
                    if (isUserDraggingPages) {
                        onContentPageSelected(position)
                        isUserDraggingPages = false
                    }
                }
            })

            // Disable the default focus highlight on the pager's children
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // defaultFocusHighlightEnabled exists only from API 26, hence the version guard.
                // The children here are the pager's internal views.
                children.forEach { it.defaultFocusHighlightEnabled = false }
            }
        }
    }

    /**
     * Back calls onClose with no next step, taking the same path as an element's close: stop any
     * Rustici fragment, then let the presenter decide.
     */
    override fun onBackPressed() {
        onClose()
    }

    /**
     * Each UI model variant maps to exactly one screen state.
     */
    internal fun setUiModel(uiModel: CoursePlayerUiModel) = when (uiModel) {
        is CoursePlayerUiModel.Loading -> showLoading()
        is CoursePlayerUiModel.Content -> showContent(uiModel)
        is CoursePlayerUiModel.Failed -> showErrorPlaceholder(uiModel)
    }

    private fun showContent(uiModel: CoursePlayerUiModel.Content) = with(binding) {
        // UI state
        if (viewFlipper.displayedChild != ViewState.CONTENT.ordinal) {
            viewFlipper.displayedChild = ViewState.CONTENT.ordinal
        }
        loader.loader.animateVisibilityFade(shouldBeVisible = false)

        // Adapter
        val isInitialState = contentAdapter.pages.isEmpty()
        contentAdapter.pages = uiModel.pages

        // Selection
        val activeIndex = uiModel.summary.getActiveIndex()
        // Selection is applied only when the pager is idle, so an update arriving mid-swipe or
        // mid-settle does not fight the user's drag.
        if (viewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
            viewPager.setCurrentItem(activeIndex, !isInitialState)
        }

        // Progress
        ObjectAnimator.ofInt(summaryProgress, "progress", uiModel.progress).start()
        ObjectAnimator.ofInt(playerProgressBar, "progress", uiModel.progress).start()

        // Actions
        nextButton.isEnabled = uiModel.isNextAccessible
        previousButton.isEnabled = uiModel.isPreviousAccessible

        // External content
        showExternalContentIfAvailable()

        // Actions
        summaryView.setOnClickListener {
            CourseSummaryDialogFragment.show(this@CoursePlayerActivity)
            analytics.onSummaryClick()
        }
    }

    private fun showExternalContentIfAvailable() {
        val externalUrl = externalContentUrl ?: return
        // Cleared before startActivity, so the URL is launched at most once even if Content is
        // emitted again.
        this.externalContentUrl = null
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl))
        startActivity(intent)
    }

    private fun showErrorPlaceholder(uiModel: CoursePlayerUiModel.Failed) = with(binding) {
        // UI state
        if (viewFlipper.displayedChild != ViewState.ERROR.ordinal) {
            viewFlipper.displayedChild = ViewState.ERROR.ordinal
        }
        // The loader is hidden in both the content and error states. Only showLoading makes it
        // visible.
        errorPlaceholder.bind(uiModel.placeholderContent)
        loader.loader.animateVisibilityFade(shouldBeVisible = false)
    }

    internal fun showErrorPopup(uiModel: PopupUiModel?) {
        // Null popup models are ignored. After a popup is shown, the presenter is told through
        // onPopupShown.
        uiModel ?: return
        Popup.show(this, uiModel)
        presenter.onPopupShown()
    }
    // endregion

    // region Navigation
    internal fun navigateTo(navigation: CoursePlayerNavigation) = when (navigation) {
        is CoursePlayerNavigation.Retry -> retry()
        is CoursePlayerNavigation.Close -> close()
        is CoursePlayerNavigation.NextStep -> nextStep(
            nextStep = navigation.nextStep,
            attemptContext = navigation.attemptContext
        )
    }

    private fun retry() {
        // The caller reads EXTRA_SHOULD_RETRY_COURSE from the result. This activity only finishes
        // and starts nothing itself.
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(EXTRA_SHOULD_RETRY_COURSE, true)
        )
        finish()
    }

    /**
     * Every branch finishes with EXTRA_CLEAR_STACK set. Only COURSE inside a Path context and PATH
     * open something new; COURSE outside a path, LAST and OTHER just close.
     */
    private fun nextStep(
        nextStep: AttemptNextStep,
        attemptContext: AttemptContext
    ) {
        // Clear the current part of the stack
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_CLEAR_STACK, true))
        when (nextStep.type) {
            AttemptNextStep.Type.COURSE -> {
                // For example, a COURSE step with an AttemptContext.Path opens
                // PathCourse(nextStep.id, pathSessionId). With any other context nothing is
                // opened.
                if (attemptContext is AttemptContext.Path) {
                    // Going to a course in the same path
                    courseNavigator.navigate(
                        CourseNavigation.PathCourse(
                            courseId = nextStep.id,
                            pathSessionId = attemptContext.pathSessionId
                        )
                    )
                }
            }

            AttemptNextStep.Type.LAST,
            AttemptNextStep.Type.OTHER -> {
                // Doing nothing
            }
            AttemptNextStep.Type.PATH -> pathNavigator.navigate(
                PathNavigation.Path(
                    pathId = nextStep.id
                )
            )
        }
        finish()
    }

    private fun close() {
        // Closing asks the caller to reload the course rather than retry it.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SHOULD_RELOAD_COURSE, true))
        finish()
    }
    // endregion

    override fun onQuestionAnswered(courseElementId: String) {
        presenter.onQuestionAnswered(courseElementId)
    }

    // region OnlineCourseElementNavigator
    override fun onMediaIsNotDownloaded(isPdf: Boolean) {
        mediaSharingNavigator.navigate(MediaSharingNavigation.MediaIsNotDownloaded(isPdf))
    }

    override fun onShareMedia(path: String, isPdf: Boolean) {
        mediaSharingNavigator.navigate(MediaSharingNavigation.ShareMedia(path, isPdf))
    }
    // endregion

    // region CourseElementContract.Navigator
    override fun onNext(courseElementId: String) {
        presenter.onNext(courseElementId)
    }

    override fun onClose(nextStep: AttemptNextStep?) {
        // The Rustici fragment is closed before the presenter handles the close. Only the first
        // CourseElementFragment found is closed.
        onCloseRusticiIfRunning()
        presenter.onClose(nextStep)
    }
    // endregion

    private fun onCloseRusticiIfRunning() {
        supportFragmentManager.fragments.filterIsInstance<CourseElementFragment>()
            .firstOrNull()?.onClose()
    }

    override fun onRetry() {
        presenter.onRetry()
    }

    /**
     * The presenter and observers are told about page 0. The pager itself moves only when a later
     * Content model arrives.
     */
    override fun onReview() {
        // Reset selection to the first page
        onContentPageSelected(0)
    }

    /**
     * Single entry point for a chosen page, whether from buttons, swipes or review. The selection
     * reaches the presenter and then every CoursePlayerPageObserver fragment.
     */
    private fun onContentPageSelected(position: Int) {
        val pages = contentAdapter.pages.toList()
        // Out-of-range positions, such as -1 from previous on the first page, are ignored, so
        // neither the presenter nor the observers are notified.
        if (position < 0 || position >= pages.size) return
        val item = pages[position]

        // RusticiElement carries a string id and is converted with toId. End has no element, so
        // null stands for it.
        val courseElementId: Id<ICourseElement>? = when (item) {
            is CoursePlayerUiModel.Content.Page.CourseElement -> item.courseElement.id
            is CoursePlayerUiModel.Content.Page.RusticiElement -> item.courseElementId.toId()
            is CoursePlayerUiModel.Content.Page.Correction -> item.courseElement.id
            is CoursePlayerUiModel.Content.Page.End -> null
        }
        when (courseElementId) {
            // A null id means the End page was chosen, which calls onEndSelected. Observers still
            // receive null so they can react to leaving an element.
            null -> presenter.onEndSelected()
            else -> presenter.onCourseElementSelected(courseElementId.raw)
        }

        // Propagate selection to fragments
        supportFragmentManager.fragments.filterIsInstance<CoursePlayerPageObserver>().forEach {
            it.onSelection(courseElementId)
        }
    }

    private fun showLoading() {
        binding.loader.loader.animateVisibilityFade(shouldBeVisible = true)
    }

    override fun setPagingEnabled(enabled: Boolean) {
        // Only swipe input is blocked. The next and previous buttons still work because they do
        // not rely on the pager's touch input.
        binding.viewPager.isUserInputEnabled = enabled
    }

    override fun onPopupResult(requestCode: Int, resultCode: Int) {
        // Only requestCode 478 together with resultCode 1 forces a close. Any other pair is
        // ignored.
        if (requestCode == 478 && resultCode == 1) {
            presenter.onForceClose()
        }
    }

    // region PlayerProgressAdapter.Listener
    override fun onPlayerProgressItemClicked(
        viewHolder: PlayerProgressItemViewHolder,
        itemUiModel: PlayerProgressSummaryUiModel.Element
    ) {
        // The element id goes straight to the presenter, bypassing onContentPageSelected, so
        // observer fragments are not notified here.
        presenter.onCourseElementSelected(itemUiModel.id)
        analytics.onItemClick()
    }

    override fun onPlayerProgressEndItemClicked(
        viewHolder: PlayerProgressItemViewHolder,
        itemUiModel: PlayerProgressSummaryUiModel.Element
    ) {
        // End item clicks mirror the End branch of onContentPageSelected, without notifying
        // observers.
        presenter.onEndSelected()
        analytics.onItemClick()
    }
    // endregion

    // region OnRetryDialogRequestedListener
    override fun onRetryDialogRequested() {
        // Confirming calls retry() directly, ending the activity with the retry extra without
        // consulting the presenter. Cancel only dismisses the dialog.
        AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog)
            .setTitle(R.string.dialog_retry_title)
            .setMessage(R.string.dialog_retry_message)
            .setPositiveButton(R.string.ok) { _, _ -> retry() }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }
    // endregion
}
