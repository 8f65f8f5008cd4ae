/*
 * Shows a certificate's details in a Compose screen and turns its download, share, restart and
 * back actions into presenter calls. The presenter lives in a view model, is started with the
 * outline id taken from the intent extras, and sends navigation events back through navigate to
 * one of two injected navigators. Sharing first checks whether the LinkedIn app is installed. If
 * it isn't, a popup is shown, and confirming that popup asks the presenter to start the app
 * download. createIntent puts in the three extras that the delegated properties read.
 */
package com.m360.android.certificate.ui.user

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m360.android.certificate.R
import com.m360.android.certificate.navigation.LinkedInShareNavigator
import com.m360.android.design.Popup
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.certificate.navigation.LinkedInShareNavigation
import com.m360.mobile.certificate.ui.user.CertificationPresenter
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.design.PopupUiModel
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.log.Logger
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class CertificateDetailActivity : AppCompatActivity(), Popup.Listener {

    /**
     * Both navigators get this activity as a Koin parameter, and because inject is lazy they are
     * resolved on first use.
     */
    private val externalNavigator: ExternalNavigator by inject { parametersOf(this) }
    private val linkedInShareNavigator: LinkedInShareNavigator by inject { parametersOf(this) }
    /**
     * The presenter is taken from the activity's Koin scope, with the view model's scope passed as
     * its parameter.
     */
    private val presenter: CertificationPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<CertificationPresenter>(parameters = { parametersOf(scope) }) },
        startPresenter = { start(certificationOutlineId) },
        // Forwards the presenter's navigation events to this activity
        bindNavigation = { navigation.collect(::navigate) },
    )
    private val certificationOutlineId: Long by extra(CERTIFICATION_ID)
    private val userId: String by extra(USER_ID)
    private val pathId: String by extra(PATH_ID)

    companion object {
        private const val CERTIFICATION_ID = "certificationOutlineId"
        private const val USER_ID = "userId"
        private const val PATH_ID = "pathId"
        // Marks the LinkedIn-not-installed popup so that onPopupResult can tell its result apart.
        private const val POPUP_OPEN_LINKEDIN = 1

        fun createIntent(
            context: Context,
            certificationOutlineId: Long,
            userId: String,
            pathId: String,
        ): Intent = Intent(context, CertificateDetailActivity::class.java)
            .putExtra(CERTIFICATION_ID, certificationOutlineId)
            .putExtra(USER_ID, userId)
            .putExtra(PATH_ID, pathId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            M360Theme {
                // The state only updates while the activity's lifecycle is at least started.
                val model by presenter.uiModel.collectAsStateWithLifecycle()

                CertificateDetailView(
                    uiModel = model,
                    onDownload = remember(this) {
                        { downloadUrl ->
                            presenter.onCertificationDownload(
                                url = downloadUrl,
                                id = certificationOutlineId.toString().toId(),
                            )
                        }
                    },
                    onShare = remember(this) {
                        { shareUrl ->
                            if (isLinkedInInstalled()) {
                                // This is reached only when the LinkedIn package lookup succeeded.
                                presenter.onLinkedInShare(
                                    url = shareUrl,
                                    userId = userId,
                                    pathId = pathId,
                                )
                            } else {
                                // The popup is cancelable and carries POPUP_OPEN_LINKEDIN, so its
                                // result comes back through onPopupResult.
                                Popup.show(
                                    this,
                                    PopupUiModel(
                                        title = getString(R.string.certification_detailed_no_linkedin_install),
                                        negativeActionNameResourceId = "cancel",
                                        cancelable = true,
                                        requestCode = POPUP_OPEN_LINKEDIN,
                                    ),
                                )
                            }
                        }
                    },
                    onRestart = remember(this) {
                        { presenter.start(certificationOutlineId) }
                    },
                    onBack = remember(this) { ::finish },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    /**
     * Checks for LinkedIn by its package name. getPackageInfo throws NameNotFoundException when
     * the package isn't found, and that case is logged and mapped to false.
     */
    private fun isLinkedInInstalled(): Boolean {
        return try {
            packageManager.getPackageInfo("com.linkedin.android", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.debug { "Not found LinkedIn" }
            false
        }
    }

    override fun onPopupResult(requestCode: Int, resultCode: Int) {
        // Only RESULT_OK from the popup opened with POPUP_OPEN_LINKEDIN leads to the app
        // download. Any other result, including a cancel, does nothing.
        if (resultCode == Popup.RESULT_OK && requestCode == POPUP_OPEN_LINKEDIN) {
            presenter.onLinkedInAppDownload(userId, pathId)
        }
    }

    /**
     * Receives the presenter's navigation events through bindNavigation and hands each one to the
     * navigator for its type. Any other Navigation type is ignored.
     */
    private fun navigate(navigation: Navigation) {
        when (navigation) {
            is ExternalNavigation -> externalNavigator.navigate(navigation)
            is LinkedInShareNavigation -> linkedInShareNavigator.navigate(navigation)
        }
    }
}
