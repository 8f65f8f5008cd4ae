package com.m360.android.externallink.ui.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.externallink.ui.UserExternalLinksPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class UserExternalLinksActivity : AppCompatActivity() {

    private val navigator by inject<ExternalNavigator> { parametersOf(this@UserExternalLinksActivity) }

    private val createPresenter: (CoroutineScope) -> UserExternalLinksPresenter = { viewModelScope ->
        getKoinScope().get<UserExternalLinksPresenter> { parametersOf(viewModelScope) }
    }

    /**
     * The SavedStateHandle is ignored because this screen restores nothing from saved state.
     */
    private val startPresenter: (UserExternalLinksPresenter, SavedStateHandle) -> Unit = { vmPresenter, _ ->
        vmPresenter.start()
    }

    private val presenterViewModel: Lazy<PresenterViewModel<UserExternalLinksPresenter>> =
        lazy(mode = LazyThreadSafetyMode.NONE) {
            val owner = this
            // An AppCompatActivity is always a SavedStateRegistryOwner, so the Factory branch is
            // the one taken and the stateless branch never runs here.
            val vmFactory = if (owner is SavedStateRegistryOwner) {
                PresenterViewModel.Factory(
                    createScreenPresenter = createPresenter,
                    startScreenPresenter = startPresenter,
                    owner = owner
                )
            } else {
                PresenterViewModel.StatelessFactory(
                    createScreenPresenter = createPresenter,
                    startScreenPresenter = startPresenter
                )
            }
            // The key is the presenter class name, so every instance of this activity, including
            // one recreated after a configuration change, gets back the same view model and
            // presenter instead of building a new one.
            ViewModelProvider(
                owner = owner,
                factory = vmFactory
            )[UserExternalLinksPresenter::class.java.name, PresenterViewModel::class.java] as PresenterViewModel<UserExternalLinksPresenter>
        }

    init {
        val owner = this
        // Forwards every navigation event of the presenter to the external navigator
        presenterViewModel.startBinding(
            owner,
            null,
            { navigation.collect(navigator::navigate) },
            emptyList()
        )
        // The start call is deferred until the lifecycle reaches STARTED, because the view model
        // cannot be resolved before the activity is attached.
        owner.whenStarted { presenterViewModel.value.start() }
    }

    /**
     * The presenter is read lazily so that the view model lookup waits until onCreate, after the
     * activity is attached.
     */
    private val presenter: UserExternalLinksPresenter by lazy {
        presenterViewModel.value.presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            M360Theme {
                ExternalLinkListView(
                    uiModel = presenter.uiModel.collectAsState(),
                    onBackPressed = ::finish,
                    onExternalLinkTap = presenter::onExternalLinkTap,
                    onRetry = presenter::retry,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }

    companion object {

        fun createIntent(context: Context): Intent = Intent(context, UserExternalLinksActivity::class.java)
    }
}
