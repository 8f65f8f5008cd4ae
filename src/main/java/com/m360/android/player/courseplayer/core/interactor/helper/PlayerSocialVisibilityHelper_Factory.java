/*
 * Builds PlayerSocialVisibilityHelper objects for Dagger from a course repository and a course
 * player repository. The factory holds only the two providers passed to create() or the
 * constructor. get() draws one value from each, course repository first, and hands them to
 * newInstance, which calls the constructor directly.
 */
package com.m360.android.player.courseplayer.core.interactor.helper;

import com.m360.android.core.course.core.boundary.CourseRepository;
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerSocialVisibilityHelper_Factory implements Factory<PlayerSocialVisibilityHelper> {
  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<CoursePlayerRepository> playerRepositoryProvider;

  public PlayerSocialVisibilityHelper_Factory(
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<CoursePlayerRepository> playerRepositoryProvider) {
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.playerRepositoryProvider = playerRepositoryProvider;
  }

  @Override
  public PlayerSocialVisibilityHelper get() {
    // No result is cached here, so each call yields a new helper and repeats both provider
    // lookups; whether repositories are shared depends on how the providers themselves are scoped.
    return newInstance(courseRepositoryProvider.get(), playerRepositoryProvider.get());
  }

  public static PlayerSocialVisibilityHelper_Factory create(
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<CoursePlayerRepository> playerRepositoryProvider) {
    return new PlayerSocialVisibilityHelper_Factory(courseRepositoryProvider, playerRepositoryProvider);
  }

  public static PlayerSocialVisibilityHelper newInstance(CourseRepository courseRepository,
      CoursePlayerRepository playerRepository) {
    return new PlayerSocialVisibilityHelper(courseRepository, playerRepository);
  }
}
