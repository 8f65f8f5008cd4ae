/*
 * Fills the three injectable fields of a ChangePasswordDialog: the Android injector used by the
 * dagger.android dialog fragment base class, the change-password presenter, and a
 * ChangePasswordDialog.Listener. The constructor or create stores the providers. injectMembers
 * resolves each provider at injection time and assigns the result. injectPresenter and
 * injectListener are static, so a single field can be set without the full injection pass.
 */
package com.m360.android.navigation.profile.edit.view;

import com.m360.android.navigation.profile.edit.ChangePasswordContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordDialog_MembersInjector implements MembersInjector<ChangePasswordDialog> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<ChangePasswordContract.Presenter> presenterProvider;

    /**
     * Supplies the dialog's listener from the dependency graph, so whatever object is bound to
     * ChangePasswordDialog.Listener in the dialog's subcomponent becomes the listener.
     */
    private final Provider<ChangePasswordDialog.Listener> listenerProvider;

    public ChangePasswordDialog_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ChangePasswordContract.Presenter> presenterProvider,
            Provider<ChangePasswordDialog.Listener> listenerProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.presenterProvider = presenterProvider;
        this.listenerProvider = listenerProvider;
    }

    public static MembersInjector<ChangePasswordDialog> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ChangePasswordContract.Presenter> presenterProvider,
            Provider<ChangePasswordDialog.Listener> listenerProvider) {
        return new ChangePasswordDialog_MembersInjector(androidInjectorProvider, presenterProvider, listenerProvider);
    }

    @Override
    public void injectMembers(ChangePasswordDialog instance) {
        // The order is fixed: base-class injector first, then presenter, then listener. Each
        // injectMembers call resolves all three providers again.
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectListener(instance, listenerProvider.get());
    }

    public static void injectPresenter(ChangePasswordDialog instance,
            ChangePasswordContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Assigns the field directly, so the listener field must be visible from this package.
     */
    public static void injectListener(ChangePasswordDialog instance,
            ChangePasswordDialog.Listener listener) {
        instance.listener = listener;
    }
}
