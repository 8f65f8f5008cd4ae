/*
 * Hosts a course screen. It gets a CoursePresenter held in a ViewModel and collects the
 * presenter's UI models and navigation events. It shows a loading view, an error view or a
 * CourseFragment depending on each model. The course is started from onResume whenever a reload or
 * retry flag is set, and onActivityResult sets those flags from the extras of a returning screen.
 * A redirect-to-path event opens a non-cancelable dialog that either launches the path description
 * or just finishes. Launch it through createIntent, since the Params extra is required.
 */
package com.m360.android.ui.course.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.R
import com.m360.android.databinding.CourseActivityBinding
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.popup.PopupDialogFragment
import com.m360.android.design.extensions.addWindowInsetToBottomPadding
import com.m360.android.design.extensions.addWindowInsetToTopMargin
import com.m360.android.path.ui.description.view.PathDescriptionActivity
import com.m360.android.player.courseplayer.ui.view.readAttemptContext
import com.m360.android.player.courseplayer.ui.view.writeAttemptContext
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.player.course.navigation.PlayerCourseNavigation
import com.m360.mobile.player.course.ui.CoursePresenter
import com.m360.mobile.player.course.ui.CourseUiModel
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class CourseActivity : AppCompatActivity(), CourseFragment.LanguageDelegate {

    /**
     * The ViewModel is keyed by the presenter class name, so the same instance is found again
     * after recreation. The start lambda reads params and shouldRetryCourse when it runs, not when
     * this lazy is created.
     */
    @Suppress("UNCHECKED_CAST")
    private val presenterViewModel: Lazy<PresenterViewModel<CoursePresenter>> = lazy(LazyThreadSafetyMode.NONE) {
        val createPresenter: (CoroutineScope) -> CoursePresenter = { coroutineScope ->
            getKoinScope().get(CoursePresenter::class) { parametersOf(coroutineScope) }
        }
        val startPresenter: CoursePresenter.(SavedStateHandle) -> Unit = {
            start(params.attemptContext, shouldRetryCourse)
        }
        val owner: ViewModelStoreOwner = this
        // keep the presenter state across process death when the owner supports saved state
        val factory: ViewModelProvider.Factory = (owner as? SavedStateRegistryOwner)
            ?.let { PresenterViewModel.Factory(createPresenter, startPresenter, it) }
            ?: PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
        ViewModelProvider(owner, factory)[CoursePresenter::class.java.name, PresenterViewModel::class.java]
            as PresenterViewModel<CoursePresenter>
    }
    /**
     * Forces the ViewModel lazy on first use, so the first access must happen once the activity
     * can serve as a ViewModelStoreOwner.
     */
    private val presenter by lazy { presenterViewModel.value.presenter }
    private val params by lazy(LazyThreadSafetyMode.NONE) { intentExtra<Params>(KEY_PARAMS) }

    private lateinit var binding: CourseActivityBinding
    /**
     * Set by onActivityResult and read by onResume, the error retry button and the presenter start
     * lambda; onResume clears it after use.
     */
    private var shouldRetryCourse = false
    /**
     * Makes the shouldStartCourse flag passed to CourseFragment true for at most the first Content
     * model shown by this instance.
     */
    private var wasCourseStarted = false
    /**
     * Starts true so the first onResume starts the course even if no result has been received.
     */
    private var shouldReloadCourse: Boolean = true

    init {
        // Only lambdas are registered here, in the constructor, so they can be attached before
        // onCreate without reading the intent yet. UI models go to setUiModel and navigation
        // events go to route.
        presenterViewModel.startBinding(
            this,
            { uiModel.collect(::setUiModel) },
            { navigation.collect(::route) },
            emptyList(),
        )
        whenStarted { presenterViewModel.value.start() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        CourseActivityBinding.inflate(LayoutInflater.from(this)).let {
            setContentView(it.root)
            binding = it
        }
        initView()
    }

    private fun initStatusBar() {
        window.apply {
            // let the window draw the status bar background
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Named infix calls share one precedence and run left to right. This flips the
            // light-status-bar bit relative to its current value, then sets the layout-fullscreen
            // bit.
            decorView.systemUiVisibility = decorView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            // change the status bar color to a translucent one
            statusBarColor = STATUS_BAR_TRANSPARENT_COLOR
        }
    }

    private fun initView() {
        binding.errorView.setOnActionButtonClickListener {
            // Retries with the current shouldRetryCourse value; unlike onResume, it does not clear
            // the flag.
            presenter.start(params.attemptContext, shouldRetryCourse)
        }
        binding.backView.setOnClickListener { finish() }
        // Insets are applied here because onStatusBar sets layout-fullscreen and lets content draw
        // under the system bars.
        binding.backView.addWindowInsetToTopMargin()
        binding.root.addWindowInsetToBottomPadding()
    }

    override fun onResume() {
        super.onResume()
        // restart the course only when a reload or a retry was requested
        if (!shouldReloadCourse && !shouldRetryCourse) return
        presenter.start(params.attemptContext, shouldRetryCourse)
        shouldReloadCourse = false
        shouldRetryCourse = false
    }

    private fun setUiModel(uiModel: CourseUiModel) {
        when (uiModel) {
            is CourseUiModel.Loading -> setLoading()
            is CourseUiModel.Error -> setError(uiModel)
            is CourseUiModel.Content -> setContent(uiModel)
        }
    }

    private fun setLoading() {
        binding.loading.root.isVisible = true
        binding.errorView.isGone = true
        binding.fragmentContainer.isGone = true
    }

    private fun setError(uiModel: CourseUiModel.Error) {
        binding.loading.root.isGone = true
        binding.errorView.isVisible = true
        binding.fragmentContainer.isGone = true
        binding.errorView.bind(uiModel.error)
    }

    private fun setContent(uiModel: CourseUiModel.Content) {
        binding.loading.root.isGone = true
        binding.errorView.isGone = true

        val attemptId = uiModel.attemptId
        // The third argument is true only if this is the first Content and the model asks to
        // start. A first model with shouldStartCourse=true gives true, and every later model gives
        // false.
        val courseParams = CourseFragment.Params(
            attemptId?.raw,
            uiModel.attemptContext,
            !wasCourseStarted && (uiModel.shouldStartCourse),
        )
        if (!wasCourseStarted) {
            wasCourseStarted = true
        }

        // A new fragment replaces the old one for every Content model. The course model is set
        // directly on the instance rather than passed through its arguments.
        val fragment = CourseFragment.newInstance(courseParams)
            .apply { this.uiModel = uiModel.course }

        // The commit runs synchronously even after state is saved. The container becomes visible
        // only once the new fragment is committed, so no stale fragment shows.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .runOnCommit {
                binding.fragmentContainer.isVisible = true
            }
            .commitNowAllowingStateLoss()
    }

    override fun onLanguageSelected(language: String) {
        presenter.onLanguageSelected(language)
    }

    private inline fun <reified T : Parcelable> intentExtra(key: String): T {
        // Fails fast with a clear message when the activity was not started through createIntent.
        if (intent.hasExtra(key).not()) throw IllegalStateException("Extra $key is required")
        return intent.getParcelableExtra<T>(key) as T
    }

    private fun route(navigation: PlayerCourseNavigation) = when (navigation) {
        is PlayerCourseNavigation.RedirectToPath -> routeToPath(navigation.pathId, navigation.isMandatoryReplay)
    }

    private fun routeToPath(pathId: String, mandatoryReplay: Boolean) {
        // The message depends on whether a replay is required; the title and action text are the
        // same either way.
        val message = if (mandatoryReplay) {
            resources.getString(R.string.redirection_alert_path_mandatory_replay_message)
        } else {
            resources.getString(R.string.redirection_alert_path_linear_message)
        }
        val title = resources.getString(R.string.redirection_alert_title)
        val actionText = resources.getString(R.string.redirection_alert_path_action)
        showRedirectionDialog(title, message, actionText) {
            startActivity(PathDescriptionActivity.createIntent(this, pathId))
            //finish open course activity after launched path
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A clear-stack result finishes this activity, but the reload and retry flags below are
        // still updated.
        if (
            resultCode == Activity.RESULT_OK &&
            data != null &&
            data.getBooleanExtra("extra_clear_stack", false)
        ) {
            finish()
        }
        // A null data intent or a missing extra gives false, so any result without these extras
        // cancels a pending reload.
        shouldReloadCourse = data?.getBooleanExtra("extra_reload_course", false) == true
        shouldRetryCourse = data?.getBooleanExtra("extra_retry", false) == true
    }

    private fun showRedirectionDialog(title: String, message: String, action: String, onAccept: () -> Unit) {
        val popup = PopupDialogFragment.newWhiteHeaderInstance(
            title = title,
            message = message,
            buttons = listOf(
                Triple(action, "actionButton", M360ButtonStyle.Primary),
                Triple(resources.getString(R.string.cancel), "cancelButton", M360ButtonStyle.Tertiary)
            ),
            icon = R.drawable.ic_popup_info_new,
        )
        // The dialog cannot be cancelled, so it only closes through its buttons or close callback,
        // and each of these ends in finish or in onAccept.
        popup.popupHandler = makeRedirectionPopupHandler(onAccept)
        popup.isCancelable = false
        popup.show(supportFragmentManager, "")
    }

    private fun makeRedirectionPopupHandler(onAccept: () -> Unit) = object : PopupDialogFragment.SimplePopupHandler() {
        override fun onButton(index: Int, currentValue: String) {
            // Indexes follow the order of the buttons list. Index 0 is the action and index 1 is
            // cancel.
            if (index == 0) onAccept()
            if (index == 1) finish()
        }
        override fun onClose() { finish() }
    }

    data class Params(val attemptContext: AttemptContext) : Parcelable {

        /**
         * Reads fields in the same order writeToParcel writes them. Both must change together.
         */
        constructor(parcel: Parcel) : this(parcel.readAttemptContext())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeAttemptContext(attemptContext)
        }

        override fun describeContents(): Int = 0

        /**
         * The companion is named CREATOR so Android's Parcelable lookup finds it as the static
         * CREATOR field.
         */
        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel): Params = Params(parcel)

            override fun newArray(size: Int): Array<Params?> = arrayOfNulls(size)
        }
    }

    companion object {
        const val STATUS_BAR_TRANSPARENT_COLOR = 0x61000000
        private const val KEY_PARAMS = "key_params"

        /**
         * Stores params under the key that intentExtra reads. Without this extra, the first access
         * to params throws.
         */
        fun createIntent(context: Context, params: Params) = Intent(context, CourseActivity::class.java).apply {
            putExtra(KEY_PARAMS, params)
        }
    }
}
