/*
 * Contract for views that expose their presenter and also meet IsAliveInterface.
 */
package com.m360.android.core.ancestors

import com.m360.android.core.ancestors.interfaces.IsAliveInterface
import com.m360.android.core.ancestors.presenter.IBasePresenter

interface IBaseView : IsAliveInterface {

    val presenter: IBasePresenter
}
