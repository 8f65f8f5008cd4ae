/*
 * Registers a fragment-scoped subcomponent that injects TrueFalseQuestionFragment and installs
 * TrueFalseQuestionModule. Its factory goes into the class-keyed injector map, so the fragment can
 * be injected when it asks for it.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.courseelements.ui.truefalse.question.di.TrueFalseQuestionModule;
import com.m360.android.player.courseelements.ui.truefalse.question.view.TrueFalseQuestionFragment;
import com.m360.android.util.di.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = CoursePlayerModule_TrueFalseQuestionFragment.TrueFalseQuestionFragmentSubcomponent.class
)
public abstract class CoursePlayerModule_TrueFalseQuestionFragment {
  /**
   * The class is abstract with a private constructor, so it is never instantiated; it exists only
   * for its binding declaration and its nested subcomponent.
   */
  private CoursePlayerModule_TrueFalseQuestionFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(TrueFalseQuestionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TrueFalseQuestionFragmentSubcomponent.Factory builder);

  /**
   * FragmentScoped bindings inside this subcomponent are created once per subcomponent, which
   * means once for each injected fragment instance.
   */
  @FragmentScoped
  @Subcomponent(
      modules = {
          TrueFalseQuestionModule.class
      }
  )
  public interface TrueFalseQuestionFragmentSubcomponent extends AndroidInjector<TrueFalseQuestionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TrueFalseQuestionFragment> {
    }
  }
}
