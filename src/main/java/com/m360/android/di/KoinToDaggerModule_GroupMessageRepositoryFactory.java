/*
 * Bridges the GroupMessageRepository held by KoinToDaggerModule.INSTANCE into Dagger. Injection
 * calls get(), which forwards to the static groupMessageRepository(); that method calls the module
 * and checks for null. create() returns a single shared factory.
 */
package com.m360.android.di;

import com.m360.mobile.group.core.boundary.GroupMessageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies GroupMessageRepository from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_GroupMessageRepositoryFactory implements Factory<GroupMessageRepository> {
  @Override
  public GroupMessageRepository get() {
    return groupMessageRepository();
  }

  public static KoinToDaggerModule_GroupMessageRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Graph code may call this static method directly, skipping get(); either path ends in the same
  // null-checked module call.
  public static GroupMessageRepository groupMessageRepository() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.groupMessageRepository());
  }

  // INSTANCE is created once, when create() first loads this holder.
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_GroupMessageRepositoryFactory INSTANCE = new KoinToDaggerModule_GroupMessageRepositoryFactory();
  }
}
