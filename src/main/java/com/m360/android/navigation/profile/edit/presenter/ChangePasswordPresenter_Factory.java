/*
 * Builds ChangePasswordPresenter objects from a view provider and a ChangePasswordInteractor
 * provider. The constructor or create only stores the providers. get pulls one value from each
 * provider and passes both to newInstance, which calls the presenter constructor, so every get
 * returns a new presenter. Callers that already hold a view and an interactor can call newInstance
 * directly and skip the providers.
 */
package com.m360.android.navigation.profile.edit.presenter;

import com.m360.android.core.account.core.interactor.ChangePasswordInteractor;
import com.m360.android.navigation.profile.edit.ChangePasswordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordPresenter_Factory implements Factory<ChangePasswordPresenter> {
    private final Provider<ChangePasswordContract.View> viewProvider;

    private final Provider<ChangePasswordInteractor> changePasswordInteractorProvider;

    public ChangePasswordPresenter_Factory(Provider<ChangePasswordContract.View> viewProvider,
            Provider<ChangePasswordInteractor> changePasswordInteractorProvider) {
        this.viewProvider = viewProvider;
        this.changePasswordInteractorProvider = changePasswordInteractorProvider;
    }

    @Override
    public ChangePasswordPresenter get() {
        // The providers are resolved here rather than in the constructor, so the view and
        // interactor are whatever their bindings yield at the moment each presenter is created.
        return newInstance(viewProvider.get(), changePasswordInteractorProvider.get());
    }

    public static ChangePasswordPresenter_Factory create(
            Provider<ChangePasswordContract.View> viewProvider,
            Provider<ChangePasswordInteractor> changePasswordInteractorProvider) {
        return new ChangePasswordPresenter_Factory(viewProvider, changePasswordInteractorProvider);
    }

    public static ChangePasswordPresenter newInstance(ChangePasswordContract.View view,
            ChangePasswordInteractor changePasswordInteractor) {
        return new ChangePasswordPresenter(view, changePasswordInteractor);
    }
}
