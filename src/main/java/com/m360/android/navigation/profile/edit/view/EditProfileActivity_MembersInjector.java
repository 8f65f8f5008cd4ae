/*
 * Fills the injectable fields of an EditProfileActivity: the dispatching Android injector used by
 * the dagger.android base activity, and the edit-profile presenter. The constructor or create
 * stores the two providers. injectMembers resolves them when injection happens and writes the
 * results into the activity. injectPresenter is static, so the presenter can be set on its own.
 */
package com.m360.android.navigation.profile.edit.view;

import com.m360.android.navigation.profile.edit.EditProfileContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<EditProfileContract.Presenter> presenterProvider;

    public EditProfileActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<EditProfileContract.Presenter> presenterProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<EditProfileActivity> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<EditProfileContract.Presenter> presenterProvider) {
        return new EditProfileActivity_MembersInjector(androidInjectorProvider, presenterProvider);
    }

    @Override
    public void injectMembers(EditProfileActivity instance) {
        // The base-class injector field is set before the presenter. Each call resolves the
        // providers anew, so how often a presenter is reused depends on its binding's scope.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(EditProfileActivity instance,
            EditProfileContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
