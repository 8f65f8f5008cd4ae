/*
 * Dagger factory for LoadMentionSuggestionsInteractor, whose only dependency is a
 * MentionRepository. create keeps the provider, get reads it, and newInstance calls the
 * interactor's constructor.
 */
package com.m360.android.forum.core.interactor;

import com.m360.android.forum.core.boundary.MentionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadMentionSuggestionsInteractor_Factory implements Factory<LoadMentionSuggestionsInteractor> {
  private final Provider<MentionRepository> mentionRepositoryProvider;

  public LoadMentionSuggestionsInteractor_Factory(
      Provider<MentionRepository> mentionRepositoryProvider) {
    this.mentionRepositoryProvider = mentionRepositoryProvider;
  }

  @Override
  public LoadMentionSuggestionsInteractor get() {
    // Returns a new interactor on each call, holding whatever repository instance the provider
    // supplies at that moment.
    return newInstance(mentionRepositoryProvider.get());
  }

  public static LoadMentionSuggestionsInteractor_Factory create(
      Provider<MentionRepository> mentionRepositoryProvider) {
    return new LoadMentionSuggestionsInteractor_Factory(mentionRepositoryProvider);
  }

  public static LoadMentionSuggestionsInteractor newInstance(
      MentionRepository mentionRepository) {
    return new LoadMentionSuggestionsInteractor(mentionRepository);
  }
}
