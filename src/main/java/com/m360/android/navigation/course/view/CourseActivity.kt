/*
 * Shows one course attempt by reading an AttemptContext from the launch intent and driving a
 * CoursePresenter that lives in a view model. The presenter comes from Koin, built with a
 * coroutine scope. The bindings set up in init pass its uiModel stream to setUiModel and its
 * navigation stream to route. The presenter is started again on every resume and on error retry.
 * UI models switch the screen between a loading view, an error view and a CourseFragment. A
 * navigation event opens a redirection dialog that either leads to the path screen or finishes the
 * activity.
 */
package com.m360.android.navigation.course.view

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
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.R
import com.m360.android.databinding.CourseActivityBinding
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.popup.PopupDialogFragment
import com.m360.android.navigation.program.modules.view.ProgramModulesActivity
import com.m360.android.path.ui.description.view.PathDescriptionActivity
import com.m360.android.player.courseplayer.ui.view.readAttemptContext
import com.m360.android.player.courseplayer.ui.view.writeAttemptContext
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.android.util.extensions.addWindowInsetToTopMargin
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.player.course.navigation.PlayerCourseNavigation
import com.m360.mobile.player.course.ui.CoursePresenter
import com.m360.mobile.player.course.ui.CourseUiModel
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class CourseActivity : AppCompatActivity(), CourseFragment.LanguageDelegate {

    /**
     * Parcelable wrapper for the single intent extra; the Parcel constructor must read exactly
     * what writeToParcel writes, in the same order.
     */
    data class Params(
        val attemptContext: AttemptContext
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readAttemptContext()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeAttemptContext(attemptContext)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds this companion by its CREATOR name when it rebuilds Params from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel): Params {
                return Params(parcel)
            }

            override fun newArray(size: Int): Array<Params?> {
                return arrayOfNulls(size)
            }
        }
    }

    private lateinit var binding: CourseActivityBinding
    /**
     * Resolves the presenter from the activity's Koin scope and hands it the scope it is given as
     * a parameter.
     */
    private val createPresenter: (CoroutineScope) -> CoursePresenter = { scope ->
        getKoinScope().get { parametersOf(scope) }
    }

    /**
     * The SavedStateHandle is ignored; the presenter is always started from the intent's attempt
     * context with false.
     */
    private val startPresenter = { presenter: CoursePresenter, _: SavedStateHandle ->
        presenter.start(params.attemptContext, false)
    }

    // The view model is stored under the presenter class name
    private val viewModel: Lazy<PresenterViewModel<CoursePresenter>> =
        lazy(LazyThreadSafetyMode.NONE) {
            // AppCompatActivity is a SavedStateRegistryOwner, so the first branch is the one taken
            // here; the stateless factory only serves owners without a saved-state registry.
            val owner: ViewModelStoreOwner = this
            val factory: ViewModelProvider.Factory = when (owner) {
                is SavedStateRegistryOwner -> {
                    PresenterViewModel.Factory(
                        createPresenter = createPresenter,
                        startPresenter = startPresenter,
                        savedStateRegistryOwner = owner
                    )
                }

                else -> {
                    PresenterViewModel.StatelessFactory(
                        createPresenter = createPresenter,
                        unusedStateStartPresenter = startPresenter
                    )
                }
            }
            // Requesting the same key from the same ViewModelStore returns the existing instance,
            // so the presenter outlives configuration changes instead of being rebuilt.
            @Suppress("UNCHECKED_CAST")
            ViewModelProvider(owner, factory)
                .get(CoursePresenter::class.java.name, PresenterViewModel::class.java) as PresenterViewModel<CoursePresenter>
        }
    /**
     * The first access forces the view model, and with it the presenter, to be created.
     */
    private val presenter by lazy {
        viewModel.value.presenter
    }
    /**
     * Throws IllegalStateException when the activity was started without the extra, so it must be
     * launched through createIntent.
     */
    private val params by lazy(LazyThreadSafetyMode.NONE) {
        val extra = KEY_PARAMS
        check(intent.hasExtra(extra)) { "Extra $extra is required" }
        intent.getParcelableExtra<Params>(extra) as Params
    }

    /**
     * Runs during construction, before onCreate, while viewModel is still an unevaluated Lazy; the
     * view model's own start is deferred through whenStarted.
     */
    init {
        viewModel.startBinding(
            this,
            { uiModel.collect(::setUiModel) },
            { navigation.collect(::route) },
            emptyList()
        )
        whenStarted {
            viewModel.value.start()
        }
    }

    /**
     * The binding must be inflated and set as content before initView, which reads its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        binding = CourseActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initView()
    }

    private fun initStatusBar() {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Infix xor and or share one precedence and group left to right. The value is
            // therefore (flags xor LIGHT_STATUS_BAR) or LAYOUT_FULLSCREEN: the light-status-bar
            // bit is flipped, and fullscreen layout is always set.
            decorView.systemUiVisibility =
                decorView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = STATUS_BAR_TRANSPARENT_COLOR
        }
    }

    private fun initView() {
        // Retry repeats the same start call used on resume.
        binding.errorView.setOnActionButtonClickListener {
            presenter.start(params.attemptContext, false)
        }
        binding.backView.setOnClickListener {
            finish()
        }
        // The content is laid out under the status bar, so the back button's top margin is shifted
        // by the window inset.
        binding.backView.addWindowInsetToTopMargin()
    }

    /**
     * This also runs on the first resume, so the presenter is started here as well as by the retry
     * button, and again each time the user comes back to this screen.
     */
    override fun onResume() {
        super.onResume()
        presenter.start(params.attemptContext, false)
    }

    /**
     * Each state shows exactly one of loading, error or the fragment container.
     */
    private fun setUiModel(uiModel: CourseUiModel) {
        when (uiModel) {
            is CourseUiModel.Loading -> setLoading()
            is CourseUiModel.Error -> setError(uiModel)
            is CourseUiModel.Content -> setContent(uiModel)
        }
    }

    private fun setLoading() {
        binding.loading.root.isVisible = true
        binding.errorView.isVisible = false
        binding.fragmentContainer.isVisible = false
    }

    private fun setError(uiModel: CourseUiModel.Error) {
        binding.loading.root.isVisible = false
        binding.errorView.isVisible = true
        binding.fragmentContainer.isVisible = false
        binding.errorView.bind(uiModel.error)
    }

    /**
     * The container stays hidden until the replace commits, and runOnCommit then reveals it. Each
     * Content emission builds a new fragment that replaces the previous one; it is committed
     * synchronously even after state has been saved.
     */
    private fun setContent(uiModel: CourseUiModel.Content) {
        binding.loading.root.isVisible = false
        binding.errorView.isVisible = false
        val params = CourseFragment.Params(
            attemptId = uiModel.attemptId?.raw,
            attemptContext = uiModel.attemptContext
        )
        val fragment = CourseFragment.newInstance(params)
        fragment.uiModel = uiModel.course
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .runOnCommit {
                binding.fragmentContainer.isVisible = true
            }
            .commitNowAllowingStateLoss()
    }

    /**
     * Callback from CourseFragment, forwarded unchanged to the presenter.
     */
    override fun onLanguageSelected(language: String) {
        presenter.onLanguageSelected(language)
    }

    private fun route(navigation: PlayerCourseNavigation) {
        // RedirectToPath is the only navigation case handled here.
        when (navigation) {
            is PlayerCourseNavigation.RedirectToPath -> {
                routeToPath(navigation.pathId, navigation.isMandatoryReplay)
            }
        }
    }

    private fun routeToSession(sessionId: String) {
        val title = resources.getString(R.string.redirection_alert_title)
        val message = resources.getString(R.string.redirection_alert_session_message)
        val action = resources.getString(R.string.redirection_alert_session_action)

        showRedirectionDialog(title, message, action) {
            startActivity(
                ProgramModulesActivity.createIntent(
                    this,
                    programId = sessionId,
                    courseId = params.attemptContext.courseId.raw
                )
            )
            finish()
        }
    }

    private fun routeToPath(pathId: String, isMandatoryReplay: Boolean) {
        // A mandatory replay gets its own message; any other redirect uses the linear-path text.
        val message = if (isMandatoryReplay) {
            resources.getString(R.string.redirection_alert_path_mandatory_replay_message)
        } else {
            resources.getString(R.string.redirection_alert_path_linear_message)
        }
        val title = resources.getString(R.string.redirection_alert_title)
        val action = resources.getString(R.string.redirection_alert_path_action)

        // Accepting opens the path description and finishes this screen, so back does not return
        // to the course.
        showRedirectionDialog(title, message, action) {
            startActivity(PathDescriptionActivity.createIntent(this, pathId))
            finish()
        }
    }

    /**
     * Only an OK result whose data carries extra_clear_stack set to true closes this screen; any
     * other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.also {
                if (it.getBooleanExtra("extra_clear_stack", false)) {
                    finish()
                }
            }
        }
    }

    private fun showRedirectionDialog(
        title: String,
        message: String,
        action: String,
        onAccept: () -> Unit
    ) {
        // Button order matters: the handler treats index 0 as the action and index 1 as cancel.
        val fragment = PopupDialogFragment.newWhiteHeaderInstance(
            title = title,
            message = message,
            buttons = listOf(
                Triple(action, "actionButton", M360ButtonStyle.Primary),
                Triple(resources.getString(R.string.cancel), "cancelButton", M360ButtonStyle.Tertiary)
            ),
            icon = R.drawable.ic_popup_info_new
        )
        fragment.popupHandler = makeRedirectionPopupHandler(onAccept)
        // Back presses and outside taps cannot dismiss the dialog, so it ends only through its
        // buttons or its close callback.
        fragment.isCancelable = false
        fragment.show(supportFragmentManager, "")
    }

    private fun makeRedirectionPopupHandler(
        onAccept: () -> Unit
    ): PopupDialogFragment.SimplePopupHandler =
        object : PopupDialogFragment.SimplePopupHandler() {
            // Cancel (index 1) finishes the activity rather than only dismissing the popup, and
            // any other index does nothing.
            override fun onButton(index: Int, currentValue: String) {
                if (index == 0) onAccept()
                if (index == 1) finish()
            }

            // Closing the popup also finishes the activity.
            override fun onClose() {
                finish()
            }
        }

    companion object {

        private const val KEY_PARAMS = "key_params"
        const val STATUS_BAR_TRANSPARENT_COLOR = 0x61000000

        /**
         * The only shown way to attach the KEY_PARAMS extra that params requires.
         */
        fun createIntent(context: Context, params: Params): Intent {
            return Intent(context, CourseActivity::class.java).apply {
                putExtra(KEY_PARAMS, params)
            }
        }
    }
}
