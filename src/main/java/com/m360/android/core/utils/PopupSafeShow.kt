/*
 * Bridges the design popup model to the mobile one. Both overloads convert the model using the
 * host's resources and the request code, then call the mobile safeShow. Button labels are turned
 * from resource ids into resource entry names, and a missing negative label stays null.
 */
package com.m360.android.core.utils

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.m360.android.design.Popup
import com.m360.android.design.PopupUiModel
import com.m360.mobile.design.PopupUiModel as MobilePopupUiModel

/**
 * The older screens' popup call: the content and the request code its result comes back with.
 */
fun Popup.Companion.safeShow(targetActivity: AppCompatActivity, model: PopupUiModel, requestCode: Int): Any =
    safeShow(targetActivity, model.toMobile(targetActivity.resources, requestCode))

/**
 * This form uses the fragment's resources, so the fragment must be attached to a context when it
 * is called.
 */
fun Popup.Companion.safeShow(targetFragment: Fragment, model: PopupUiModel, requestCode: Int): Any =
    safeShow(targetFragment, model.toMobile(targetFragment.resources, requestCode))

// The current popup names its button labels by string resource name.
private fun PopupUiModel.toMobile(resources: Resources, requestCode: Int) = MobilePopupUiModel(
    iconResourceId = iconResourceId,
    title = title,
    description = description,
    positiveActionNameResourceId = resources.getResourceEntryName(positiveActionNameResourceId),
    negativeActionNameResourceId = negativeActionNameResourceId?.let(resources::getResourceEntryName),
    restoreOnConfigChange = restoreOnConfigChange,
    cancelable = cancelable,
    requestCode = requestCode,
)
