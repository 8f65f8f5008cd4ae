/*
 * Shows a legal consent dialog over the current activity while the legal agreements presenter
 * reports agreements to accept, but never over the account-creation or password screens.
 * handleChange receives each model with an activity and chooses between restarting the presenter,
 * showing the dialog, or hiding it. It then stores the activity so the next call can tell when the
 * user has left an ignored screen. The dialog callback either reports consent to the presenter or
 * finishes the activity on refusal.
 */
package com.m360.android.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.login.ui.accountcreation.AccountCreationActivity
import com.m360.android.login.ui.changeforgottenpassword.ChangeForgottenPasswordActivity
import com.m360.android.login.ui.changepassword.ChangePasswordActivity
import com.m360.android.ui.home.view.LegalConsentDialog
import com.m360.mobile.home.ui.LegalAgreementUiModel
import com.m360.mobile.home.ui.LegalAgreementsPresenter
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

class LegalAgreementsInformer(
    scope: CoroutineScope,
    private val legalAgreementsPresenter: LegalAgreementsPresenter,
) : OverActivityInformer<LegalAgreementUiModel>(scope) {

    private var currentActivity: Activity? = null
    private var legalAgreementDialog: AlertDialog? = null

    override val uiModel: KmpStateFlow<LegalAgreementUiModel>
        get() = legalAgreementsPresenter.uiModel

    override fun onStart() {
        legalAgreementsPresenter.start()
    }

    override fun hide() {
        legalAgreementDialog?.dismiss()
        legalAgreementDialog = null
    }

    override fun handleChange(uiModel: LegalAgreementUiModel, activity: Activity) {
        // Moving from an ignored screen to a normal one restarts the presenter instead of using
        // this model. For example, going from ChangePasswordActivity to any other screen restarts
        // it without showing or hiding anything.
        if (isIgnored(currentActivity) && !isIgnored(activity)) {
            legalAgreementsPresenter.restart()
        } else if (uiModel is LegalAgreementUiModel.Some && !isIgnored(activity)) {
            displayDialog(activity, uiModel)
        } else {
            hide()
        }
        // Stored on every branch so the next call compares against the activity just handled.
        currentActivity = activity
    }

    // Activities over which the legal agreements dialog is never shown.
    private val ignoredClasses: List<KClass<out AppCompatActivity>> = listOf(
        AccountCreationActivity::class,
        ChangeForgottenPasswordActivity::class,
        ChangePasswordActivity::class,
    )

    /**
     * isInstance returns false for null, so the first call, while currentActivity is still null,
     * never counts as leaving an ignored screen. Subclasses of the listed activities are ignored
     * too.
     */
    private fun isIgnored(activity: Activity?): Boolean =
        ignoredClasses.any { it.isInstance(activity) }

    private fun displayDialog(activity: Activity, uiModel: LegalAgreementUiModel.Some) {
        // Dismisses any dialog still open, so only one is tracked.
        hide()
        legalAgreementDialog = LegalConsentDialog(context = activity).show(
            agreements = uiModel.legalAgreements,
            callback = {
                if (it) {
                    legalAgreementsPresenter.onLegalAgreed()
                } else {
                    // Refusing the agreements closes the activity the dialog was shown over. In
                    // both outcomes the reference is then cleared, so a later hide will not
                    // dismiss that dialog again.
                    activity.finish()
                }
                legalAgreementDialog = null
            }
        )
    }
}
