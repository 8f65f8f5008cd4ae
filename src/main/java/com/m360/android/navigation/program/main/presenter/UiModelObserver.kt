/*
 * Backs a ProgramUiModel property so that assignments reach the presenter's view.
 */
package com.m360.android.navigation.program.main.presenter

import com.m360.android.navigation.program.main.model.ProgramUiModel
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Delegate that pushes every assigned non-null ProgramUiModel straight to the presenter's
 * view.
 */
internal class UiModelObserver(
    initialValue: ProgramUiModel?,
    private val presenter: ProgramMainPresenter,
) : ObservableProperty<ProgramUiModel?>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: ProgramUiModel?,
        newValue: ProgramUiModel?,
    ) {
        // Called only on assignment, so the constructor's initial value never reaches the view;
        // assigning null makes no view call.
        newValue?.let(presenter.view::setUiModel)
    }
}
