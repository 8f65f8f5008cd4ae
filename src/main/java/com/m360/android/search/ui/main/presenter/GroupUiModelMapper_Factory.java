package com.m360.android.search.ui.main.presenter;

import com.m360.android.core.group.ui.mapper.GroupUiModelMapperHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a GroupUiModelMapper. Each get() makes a new mapper and resolves the helper again, so any
 * sharing depends on the helper's own binding.
 */
public final class GroupUiModelMapper_Factory implements Factory<GroupUiModelMapper> {
  private final Provider<GroupUiModelMapperHelper> helperProvider;

  public GroupUiModelMapper_Factory(Provider<GroupUiModelMapperHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public GroupUiModelMapper get() {
    return newInstance(helperProvider.get());
  }

  public static GroupUiModelMapper_Factory create(Provider<GroupUiModelMapperHelper> helperProvider) {
    return new GroupUiModelMapper_Factory(helperProvider);
  }

  /**
   * Lets callers that already hold a helper build the mapper without going through a Provider.
   */
  public static GroupUiModelMapper newInstance(GroupUiModelMapperHelper helper) {
    return new GroupUiModelMapper(helper);
  }
}
