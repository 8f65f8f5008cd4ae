/*
 * Creates GroupUiModelMapper instances for Dagger from two providers: a GroupUiModelMapperHelper
 * and a String company id. get() reads both providers fresh on every call and hands the values to
 * newInstance, which invokes the constructor. create() only wraps the providers and builds nothing
 * yet.
 */
package com.m360.android.search.ui.main.presenter;

import com.m360.android.core.group.ui.mapper.GroupUiModelMapperHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupUiModelMapper_Factory implements Factory<GroupUiModelMapper> {
  private final Provider<GroupUiModelMapperHelper> helperProvider;

  private final Provider<String> companyIdProvider;

  public GroupUiModelMapper_Factory(Provider<GroupUiModelMapperHelper> helperProvider,
      Provider<String> companyIdProvider) {
    this.helperProvider = helperProvider;
    this.companyIdProvider = companyIdProvider;
  }

  @Override
  public GroupUiModelMapper get() {
    // The helper is fetched before the company id; if either provider throws, no mapper is built.
    return newInstance(helperProvider.get(), companyIdProvider.get());
  }

  public static GroupUiModelMapper_Factory create(Provider<GroupUiModelMapperHelper> helperProvider,
      Provider<String> companyIdProvider) {
    return new GroupUiModelMapper_Factory(helperProvider, companyIdProvider);
  }

  /**
   * The constructor arguments go in the same order as get() reads them.
   */
  public static GroupUiModelMapper newInstance(GroupUiModelMapperHelper helper, String companyId) {
    return new GroupUiModelMapper(helper, companyId);
  }
}
