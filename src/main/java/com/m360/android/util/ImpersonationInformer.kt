/*
 * Shows a tap-to-dismiss banner over the current activity while the impersonation presenter's UI
 * model is Some, and removes it when the model becomes None. handleChange receives each model with
 * an activity, and onStart starts the presenter that produces those models. Only one banner is
 * tracked at a time, in currentPanelProxy. The companion's skip flag, once set by a tap, blocks
 * later banners for every instance.
 */
package com.m360.android.util

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.m360.android.R
import com.m360.android.ui.landing.view.LandingActivity
import com.m360.mobile.account.ui.model.ImpersonationUiModel
import com.m360.mobile.account.ui.presenter.ImpersonationPresenter
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import unnamed.PanelProxy

class ImpersonationInformer(
    scope: CoroutineScope,
    private val impersonationPresenter: ImpersonationPresenter,
) : OverActivityInformer<ImpersonationUiModel>(scope) {

    /**
     * The banner currently on screen. hide cancels it and clears it, so a new banner replaces the
     * old one instead of stacking on it.
     */
    private var currentPanelProxy: PanelProxy? = null

    companion object {
        // Set once the user dismisses the banner; while true, the banner is not shown again.
        var skip = false
    }

    override val uiModel: KmpStateFlow<ImpersonationUiModel>
        get() = impersonationPresenter.uiModel

    override fun onStart() {
        impersonationPresenter.start()
    }

    override fun hide() {
        currentPanelProxy?.cancel()
        currentPanelProxy = null
    }

    override fun handleChange(uiModel: ImpersonationUiModel, activity: Activity) {
        when (uiModel) {
            ImpersonationUiModel.None -> hide()
            is ImpersonationUiModel.Some -> displayBanner(activity, uiModel)
        }
    }

    private fun displayBanner(activity: Activity, impersonationUiModel: ImpersonationUiModel.Some) {
        // After a dismiss, Some models are ignored. The banner is also never shown over
        // LandingActivity.
        if (skip) return

        val view = activity.findViewById<View>(android.R.id.content)
        if (activity is LandingActivity) return
        // Inflating and showing are deferred to the content view's UI-thread queue. Calling hide
        // inside the posted block also removes a banner shown by an earlier post that ran in
        // between.
        view.post {
            hide()
            val panelView = inflateView(
                parent = view,
                activity = activity,
                impersonationUiModel = impersonationUiModel,
            )
            val proxy = PanelProxy(activity, panelView)
            currentPanelProxy = proxy
            proxy.show()
        }
    }

    private fun inflateView(
        parent: View,
        activity: Activity,
        impersonationUiModel: ImpersonationUiModel.Some
    ): View {
        // Inflated with the content view as layout parent but not attached to it, because
        // PanelProxy does the showing.
        val view = LayoutInflater.from(activity).inflate(R.layout.impersonation_view, parent as? ViewGroup, false)
        val textView = view.findViewById<TextView>(R.id.textView)
        textView.text = impersonationUiModel.text
        view.isSelected = true
        view.setOnClickListener {
            // skip is set before hide, so later Some models keep being ignored for as long as skip
            // stays true.
            skip = true
            hide()
        }
        return view
    }
}
