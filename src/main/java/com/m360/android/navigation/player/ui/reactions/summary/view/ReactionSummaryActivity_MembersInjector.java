/*
 * Fills the injectable fields of a ReactionSummaryActivity from two providers: the dispatching
 * Android injector used by the dagger.android base activity, and the reaction summary presenter.
 * Either the constructor or create stores the providers without resolving them. injectMembers then
 * asks each provider for a value at the moment of injection and writes it into the activity.
 * injectPresenter is static, so the presenter field can also be set on its own.
 */
package com.m360.android.navigation.player.ui.reactions.summary.view;

import com.m360.android.navigation.player.ui.reactions.summary.ReactionSummaryContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ReactionSummaryActivity_MembersInjector implements MembersInjector<ReactionSummaryActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<ReactionSummaryContract.Presenter> presenterProvider;

    public ReactionSummaryActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ReactionSummaryContract.Presenter> presenterProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ReactionSummaryActivity> create(
        Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
        Provider<ReactionSummaryContract.Presenter> presenterProvider) {
        return new ReactionSummaryActivity_MembersInjector(androidInjectorProvider, presenterProvider);
    }

    @Override
    public void injectMembers(ReactionSummaryActivity instance) {
        // The base-class injector field is filled before the presenter. Each call to injectMembers
        // calls get on both providers again, so whether the activity receives a shared or a new
        // object depends on how that binding is scoped.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(ReactionSummaryActivity instance,
        ReactionSummaryContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
