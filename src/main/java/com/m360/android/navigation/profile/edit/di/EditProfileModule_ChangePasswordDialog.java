/*
 * Declares how ChangePasswordDialog gets injected. It defines a fragment-scoped subcomponent that
 * installs ChangePasswordModule. It then binds that subcomponent's factory into a map keyed by the
 * dialog's class. When a dialog asks to be injected, the dispatching Android injector looks up its
 * class in this map, uses the factory to create a subcomponent, and injects the dialog through
 * that subcomponent.
 */
package com.m360.android.navigation.profile.edit.di;

import com.m360.android.navigation.profile.edit.view.ChangePasswordDialog;
import com.m360.android.util.di.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = EditProfileModule_ChangePasswordDialog.ChangePasswordDialogSubcomponent.class)
public abstract class EditProfileModule_ChangePasswordDialog {

    /**
     * The private constructor stops anyone from instantiating the module; only its annotations and
     * abstract binding are read.
     */
    private EditProfileModule_ChangePasswordDialog() {
    }

    @Binds
    @IntoMap
    @ClassKey(ChangePasswordDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChangePasswordDialogSubcomponent.Factory builder);

    /**
     * Bindings that carry FragmentScoped are held once per subcomponent, so each injected dialog
     * gets its own set of them.
     */
    @FragmentScoped
    @Subcomponent(modules = ChangePasswordModule.class)
    public interface ChangePasswordDialogSubcomponent extends AndroidInjector<ChangePasswordDialog> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChangePasswordDialog> {
        }
    }
}
