/*
 * Fills the injectable fields of a CourseFragment that already exists instead of constructing one.
 * injectMembers first gives the fragment its DispatchingAndroidInjector through
 * DaggerFragment_MembersInjector, then sets the presenter, the rich text mapper and the rich text
 * click listener. Each value is pulled fresh from its provider on every call. The static inject
 * methods let other code set a single field; because they assign fields directly, those fields
 * must be visible from this package.
 */
package com.m360.android.navigation.course.view;

import com.m360.android.navigation.course.CourseFragmentContract;
import com.m360.android.richtext.RichTextView;
import com.m360.mobile.richtext.RichTextUiModelMapper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * The four providers are fixed at construction, so one injector can fill any number of fragments.
 */
public final class CourseFragment_MembersInjector implements MembersInjector<CourseFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CourseFragmentContract.Presenter> presenterProvider;

  private final Provider<RichTextUiModelMapper> richTextUiModelMapperProvider;

  private final Provider<RichTextView.OnClickListener> richTextViewOnClickListenerProvider;

  public CourseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CourseFragmentContract.Presenter> presenterProvider,
      Provider<RichTextUiModelMapper> richTextUiModelMapperProvider,
      Provider<RichTextView.OnClickListener> richTextViewOnClickListenerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.richTextUiModelMapperProvider = richTextUiModelMapperProvider;
    this.richTextViewOnClickListenerProvider = richTextViewOnClickListenerProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers rely only on injectMembers and not on
   * this class.
   */
  public static MembersInjector<CourseFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CourseFragmentContract.Presenter> presenterProvider,
      Provider<RichTextUiModelMapper> richTextUiModelMapperProvider,
      Provider<RichTextView.OnClickListener> richTextViewOnClickListenerProvider) {
    return new CourseFragment_MembersInjector(androidInjectorProvider, presenterProvider, richTextUiModelMapperProvider, richTextViewOnClickListenerProvider);
  }

  /**
   * Call this after the fragment is created and before it uses any injected field; until then the
   * fields hold their default values.
   */
  @Override
  public void injectMembers(CourseFragment instance) {
    // The inherited android injector field is set first, then the fragment's own fields, one
    // provider query each.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectRichTextUiModelMapper(instance, richTextUiModelMapperProvider.get());
    injectRichTextViewOnClickListener(instance, richTextViewOnClickListenerProvider.get());
  }

  /**
   * Plain field write with no null check; calling it again replaces the earlier presenter.
   */
  public static void injectPresenter(CourseFragment instance,
      CourseFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRichTextUiModelMapper(CourseFragment instance,
      RichTextUiModelMapper richTextUiModelMapper) {
    instance.richTextUiModelMapper = richTextUiModelMapper;
  }

  /**
   * Stores the listener as given; the fragment decides where it is attached.
   */
  public static void injectRichTextViewOnClickListener(CourseFragment instance,
      RichTextView.OnClickListener richTextViewOnClickListener) {
    instance.richTextViewOnClickListener = richTextViewOnClickListener;
  }
}
