/*
 * Maps the question viewer's contracts onto concrete types. The fragment serves as the forum
 * highlights view, the reactions bar view and navigator, and the dialog host. Each presenter and
 * the forum navigator are bound to their own classes. These bindings only alias types, so every
 * bound class must be obtainable from the graph.
 */
package com.m360.android.player.elementviewer.di

import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsContract
import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsNavigator
import com.m360.android.player.correction.forumhighlights.ui.presenter.ForumHighlightsPresenter
import com.m360.android.player.courseplayer.ui.reactions.bar.ReactionsBarContract
import com.m360.android.player.courseplayer.ui.reactions.bar.presenter.ReactionsBarPresenter
import com.m360.android.player.elementviewer.view.QuestionViewerFragment
import com.m360.android.player.reactions.bar.ui.view.DialogFragmentHost
import dagger.Binds
import dagger.Module

/**
 * Wires the older question viewer (ElementViewerModule's fragment subcomponent): the fragment is
 * the view and navigator of its forum highlights and reactions bar presenters, and hosts their
 * dialogs.
 */
@Module
internal abstract class QuestionViewerModule {

    @Binds
    abstract fun bindForumHighlightsView(view: QuestionViewerFragment): ForumHighlightsContract.View

    @Binds
    abstract fun bindForumHighlightsPresenter(presenter: ForumHighlightsPresenter): ForumHighlightsContract.Presenter

    @Binds
    abstract fun bindForumHighlightsNavigator(navigator: ForumHighlightsNavigator): ForumHighlightsContract.Navigator

    @Binds
    abstract fun bindReactionsBarView(view: QuestionViewerFragment): ReactionsBarContract.View

    /**
     * Unlike forum highlights, whose navigator is a separate class, the reactions bar navigates
     * through the fragment itself.
     */
    @Binds
    abstract fun bindReactionsBarNavigator(navigator: QuestionViewerFragment): ReactionsBarContract.Navigator

    @Binds
    abstract fun bindReactionsBarPresenter(presenter: ReactionsBarPresenter): ReactionsBarContract.Presenter

    /**
     * Any request for a DialogFragmentHost in this graph gets the question viewer fragment.
     */
    @Binds
    abstract fun bindDialogFragmentHost(host: QuestionViewerFragment): DialogFragmentHost
}
