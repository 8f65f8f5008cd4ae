/*
 * Shows one correction's detail page in Compose, driven by a presenter that lives inside a
 * PresenterViewModel kept by the activity's ViewModelProvider. The correction id comes from the
 * launching intent and is passed to the presenter when it starts and on retry. The presenter's
 * navigation events go to the forum navigator, and the presenter is asked to reload on every
 * onStart.
 */
package com.m360.android.validations.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.forum.navigation.ForumNavigator
import com.m360.mobile.validations.ui.correction.CorrectionDetailPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class CorrectionDetailActivity : AppCompatActivity() {

    /**
     * Read once, on first use; check throws IllegalStateException when the extra is absent. NONE
     * mode skips locking, so reads must stay on one thread.
     */
    private val elementId by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(ELEMENT_ID)) { "Extra $ELEMENT_ID is required" }
        intent.getStringExtra(ELEMENT_ID)!!
    }

    /**
     * The coroutine scope handed in by the view model factory is passed to Koin as the presenter's
     * creation parameter.
     */
    private val createPresenter: (CoroutineScope) -> CorrectionDetailPresenter = { scope ->
        getKoinScope().get<CorrectionDetailPresenter> { parametersOf(scope) }
    }

    /**
     * The SavedStateHandle is ignored, so the presenter always starts from the intent's id.
     */
    private val startPresenter: (CorrectionDetailPresenter, SavedStateHandle) -> Unit = { presenter, _ ->
        presenter.start(correctionId = elementId)
    }

    private val presenterViewModel: Lazy<PresenterViewModel<CorrectionDetailPresenter>> = lazy(LazyThreadSafetyMode.NONE) {
        val viewModelFactory: ViewModelProvider.Factory = if (this is SavedStateRegistryOwner)
            PresenterViewModel.Factory(createPresenter, startPresenter, this)
        else
            PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
        // The key is the presenter's class name, so repeated reads in this activity return the
        // same view model; the cast is needed because the provider returns the raw
        // PresenterViewModel type.
        @Suppress("UNCHECKED_CAST")
        ViewModelProvider(this, viewModelFactory)[CorrectionDetailPresenter::class.java.name + "", PresenterViewModel::class.java] as PresenterViewModel<CorrectionDetailPresenter>
    }

    init {
        // Forward the presenter's navigation events to the forum navigator
        presenterViewModel.startBinding(this, null, { navigation.collect(forumNavigator::navigate) }, emptyList())
        whenStarted {
            presenterViewModel.value.start()
        }
    }

    /**
     * The first read creates or fetches the view model; onCreate and onStart both go through it.
     */
    internal val presenter by lazy { presenterViewModel.value.presenter }

    /**
     * The activity is passed as the navigator's Koin parameter.
     */
    private val forumNavigator by inject<ForumNavigator> { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                val uiModel = presenter.uiModel.collectAsState()
                CorrectionDetailPage(
                    uiModel,
                    presenter::onResult,
                    onRetry = { presenter.start(elementId) },
                    onErrorMessageShown = presenter::onErrorMessageShown,
                    onBack = ::finish,
                    onFeedbackChange = presenter::onFeedbackChange,
                    onGeneralFeedbackChange = presenter::onGeneralFeedbackChange,
                    onRatingChange = presenter::onRatingChange,
                    onPageChange = presenter::onPageChange,
                    onForumClick = presenter::onForumClick,
                )
            }
        }
    }

    override fun onStart() {
        // Runs on every start, the first one included, on top of the start triggered by
        // whenStarted.
        super.onStart()
        // Reload the correction after leaving.
        presenter.reload()
    }

    companion object {
        const val TOOLBAR_COLLAPSED_HEIGHT = 56
        const val TOOLBAR_EXPANDED_HEIGHT = 164

        private const val ELEMENT_ID = "element_id"

        /**
         * Sets the id extra that elementId requires.
         */
        fun createIntent(context: Context, elementId: String): Intent {
            return Intent(context, CorrectionDetailActivity::class.java).apply {
                putExtra(ELEMENT_ID, elementId)
            }
        }
    }
}
