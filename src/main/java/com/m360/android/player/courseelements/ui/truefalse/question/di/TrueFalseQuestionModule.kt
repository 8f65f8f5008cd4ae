/*
 * Dagger module that wires the true/false question screen: the fragment is bound as the contract
 * View, the presenter as the contract Presenter, and the presenter's CoroutineScope is built here
 * from a new PresenterScope tied to the fragment's lifecycle.
 */
package com.m360.android.player.courseelements.ui.truefalse.question.di

import androidx.lifecycle.Lifecycle
import com.m360.android.player.courseelements.ui.truefalse.question.TrueFalseQuestionContract
import com.m360.android.player.courseelements.ui.truefalse.question.presenter.TrueFalseQuestionPresenter
import com.m360.android.player.courseelements.ui.truefalse.question.view.TrueFalseQuestionFragment
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

@Module
internal abstract class TrueFalseQuestionModule {

    @Binds
    abstract fun bindTrueFalseQuestionView(view: TrueFalseQuestionFragment): TrueFalseQuestionContract.View

    @Binds
    abstract fun bindTrueFalseQuestionPresenter(presenter: TrueFalseQuestionPresenter): TrueFalseQuestionContract.Presenter

    @Module
    companion object {

        @Provides
        @JvmStatic
        fun provideCoroutineScope(lifecycle: TrueFalseQuestionFragment): CoroutineScope = PresenterScope().boundTo(
            owner = lifecycle,
            event = Lifecycle.Event.ON_DESTROY,
        )
    }
}
