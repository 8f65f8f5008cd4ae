package com.m360.android.certificate.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m360.android.certificate.navigation.ContextCertificateNavigator
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.certificate.navigation.CertificateNavigation
import com.m360.mobile.certificate.ui.user.UserCertificationsPresenter
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.navigation.Navigation
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class UserCertificatesActivity : AppCompatActivity() {
    /**
     * The activity is passed as a Koin parameter so the navigator gets this activity, and it is
     * resolved lazily on first navigation, after construction.
     */
    private val externalNavigator: ExternalNavigator by inject { parametersOf(this) }
    private val certificateNavigator = ContextCertificateNavigator(this)

    // Presenter kept in a ViewModel; its navigation events are forwarded to onNavigation.
    internal val presenter by presenterInViewModel(
        createPresenter = { scope: CoroutineScope ->
            getKoinScope().get<UserCertificationsPresenter> { parametersOf(scope) }
        },
        startPresenter = { start() },
    ) {
        // Navigation is collected for as long as the presenter's scope runs, so events are handled
        // via this activity's navigators.
        navigation.collect(::onNavigation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            M360Theme {
                // Collection pauses when the lifecycle drops below STARTED, so the UI is not
                // updated while the activity is in the background.
                val state = presenter.uiModel.collectAsStateWithLifecycle()
                CertificateListView(
                    state = state,
                    onBack = ::finish,
                    onRefresh = presenter::onRefresh,
                    onStart = presenter::start,
                    onCertificateOpen = presenter::onCertificateOpen,
                    onCertificationDownload = presenter::onCertificationDownload,
                    onDiscoverMore = presenter::onDiscoverMore,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    /**
     * Only external and certificate navigations are acted on; any other Navigation subtype is
     * dropped silently, so a new destination type needs its own branch here.
     */
    private fun onNavigation(navigation: Navigation) {
        when (navigation) {
            is ExternalNavigation -> externalNavigator.navigate(navigation)
            is CertificateNavigation -> certificateNavigator.navigate(navigation)
            else -> {}
        }
    }

    companion object {
        /**
         * The intent carries no extras; the presenter loads the current user's certificates
         * itself.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, UserCertificatesActivity::class.java)
        }
    }
}
