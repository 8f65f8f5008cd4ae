/*
 * Lets Dagger inject the GroupRepository owned by KoinToDaggerModule.INSTANCE. get() calls the
 * static groupRepository(), which reads the module and throws on null, while create() always
 * returns the same factory object.
 */
package com.m360.android.di;

import com.m360.mobile.group.core.boundary.GroupRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies GroupRepository from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_GroupRepositoryFactory implements Factory<GroupRepository> {
  @Override
  public GroupRepository get() {
    return groupRepository();
  }

  public static KoinToDaggerModule_GroupRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // A null from the module throws here, so consumers never receive a missing repository.
  public static GroupRepository groupRepository() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.groupRepository());
  }

  // Holder idiom keeps the single factory unbuilt until create() first runs.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_GroupRepositoryFactory INSTANCE = new KoinToDaggerModule_GroupRepositoryFactory();
  }
}
