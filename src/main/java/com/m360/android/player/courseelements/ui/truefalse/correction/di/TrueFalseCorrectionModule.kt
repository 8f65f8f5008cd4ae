/*
 * Wires the true/false correction screen for Dagger. The fragment is bound as the contract's View
 * and the presenter as its Presenter. A coroutine scope tied to the fragment's lifecycle is
 * provided for the presenter to launch its loading work in.
 */
package com.m360.android.player.courseelements.ui.truefalse.correction.di

import androidx.lifecycle.Lifecycle
import com.m360.android.player.courseelements.ui.truefalse.correction.TrueFalseCorrectionContract
import com.m360.android.player.courseelements.ui.truefalse.correction.presenter.TrueFalseCorrectionPresenter
import com.m360.android.player.courseelements.ui.truefalse.correction.view.TrueFalseCorrectionFragment
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.JvmStatic

@Module
internal abstract class TrueFalseCorrectionModule {

  @Binds
  abstract fun bindTrueFalseCorrectionView(
    view: TrueFalseCorrectionFragment
  ): TrueFalseCorrectionContract.View

  @Binds
  abstract fun bindTrueFalseCorrectionPresenter(
    presenter: TrueFalseCorrectionPresenter
  ): TrueFalseCorrectionContract.Presenter

  @Module
  companion object {
    @Provides
    @JvmStatic
    fun provideCoroutineScope(lifecycle: TrueFalseCorrectionFragment): CoroutineScope {
      // The scope is bound to the fragment's ON_DESTROY event, so its lifetime follows the same
      // fragment that Dagger injects as the View.
      return PresenterScope().boundTo(lifecycle, Lifecycle.Event.ON_DESTROY)
    }
  }
}
