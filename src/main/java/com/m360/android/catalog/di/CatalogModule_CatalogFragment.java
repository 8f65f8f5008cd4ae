/*
 * Tells Dagger how a CatalogFragment gets its injections. The abstract binding puts the
 * subcomponent's factory into Dagger's class-keyed injector map under CatalogFragment.class, and
 * the fragment-scoped subcomponent takes its bindings from CatalogMainModule.
 */
package com.m360.android.catalog.di;

import com.m360.android.catalog.ui.main.di.CatalogMainModule;
import com.m360.android.catalog.ui.main.view.CatalogFragment;
import com.m360.android.util.di.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CatalogModule_CatalogFragment.CatalogFragmentSubcomponent.class)
public abstract class CatalogModule_CatalogFragment {
  /**
   * The class only carries module declarations, so it is never instantiated.
   */
  private CatalogModule_CatalogFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(CatalogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CatalogFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent(modules = CatalogMainModule.class)
  public interface CatalogFragmentSubcomponent extends AndroidInjector<CatalogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CatalogFragment> {
    }
  }
}
