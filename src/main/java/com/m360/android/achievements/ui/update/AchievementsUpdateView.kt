/*
 * One FrameLayout holds both children, with the popup added last so it draws above the toast.
 * setUiModel sends each model to the child that renders it, and nothing here hides one child when
 * the other gets a model.
 */
package com.m360.android.achievements.ui.update

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.m360.android.achievements.R
import com.m360.android.achievements.ui.update.popup.AchievementsPopupView
import com.m360.android.achievements.ui.update.toast.AchievementsToastView
import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel

/**
 * Shows the achievement updates a screen receives: an earned achievement as the full-screen
 * popup, a progress step as the toast. A null model shows nothing new.
 */
class AchievementsUpdateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val toastView = AchievementsToastView(context)
    private val popupView = AchievementsPopupView(context)

    init {
        // Full width but only as tall as its content; with no gravity set, it sits at the top.
        addView(toastView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(popupView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The popup covers the screen on a plain background of its own, raised over the screen's
        // raised views (its buttons), which take no touch while it shows.
        elevation = resources.getDimension(R.dimen.achievement_update_elevation)
        popupView.setBackgroundResource(R.color.white)
        // Clickable, so taps on the popup are consumed by it and never reach the toast beneath.
        popupView.isClickable = true
        // Each shows itself (and this view) when it has an update, and hides again when done.
        toastView.visibility = GONE
        popupView.visibility = GONE
    }

    fun setUiModel(uiModel: AchievementsUpdateUiModel?) {
        // The branches cover both model types and null, so each update reaches exactly one child
        // or none.
        when (uiModel) {
            is AchievementsUpdateUiModel.PopupUiModel -> popupView.popup(uiModel)
            is AchievementsUpdateUiModel.ToastUiModel -> toastView.toast(uiModel)
            null -> Unit
        }
    }
}
