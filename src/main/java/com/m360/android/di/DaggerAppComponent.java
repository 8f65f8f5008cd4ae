/*
 * Builds the app's object graph: a root component made once from the Application, and one small
 * subcomponent per registered activity or fragment that builds that screen's presenter, adapters
 * and helpers and sets them into its fields. Control starts at builder().application(app).build(),
 * then inject(M360Application) hands the application a dispatching injector keyed by screen class;
 * when dagger.android later injects a screen, that injector finds the class's factory, creates a
 * subcomponent for the instance and fills its members. HomeActivity and ProgramModulesActivity
 * keep their own maps that repeat the root entries and add one child fragment each. Shared state
 * is the Application plus the root's memoised program user repository and program registrator;
 * ProgramActivity and GroupActivity also memoise their presenters per subcomponent, and other
 * values are built anew per injection or come from KoinToDaggerModule.
 */
package com.m360.android.di;

import android.app.Activity;
import android.app.Application;

import com.google.common.collect.ImmutableMap;
import com.m360.android.M360Application;
import com.m360.android.M360Application_MembersInjector;
import com.m360.android.classroom.ui.ClassroomFragment;
import com.m360.android.core.amplitude.FeatureAnalytics;
import com.m360.android.core.group.core.interactor.HideGroupMessageInteractor;
import com.m360.android.core.group.core.interactor.HideGroupMessageInteractor_Factory;
import com.m360.android.core.group.core.interactor.LoadGroupInteractor;
import com.m360.android.core.group.core.interactor.LoadGroupInteractor_Factory;
import com.m360.android.core.group.core.interactor.LoadGroupMembersInteractor;
import com.m360.android.core.group.ui.mapper.GroupUiModelMapperHelper;
import com.m360.android.core.group.ui.mapper.GroupUiModelMapperHelper_Factory;
import com.m360.android.core.program.core.interactor.GetRegistrationStateInteractor;
import com.m360.android.core.program.core.interactor.GetRegistrationStateInteractor_Factory;
import com.m360.android.core.program.core.interactor.LoadDetailedSessionInteractor;
import com.m360.android.core.program.core.interactor.LoadDetailedSessionInteractor_Factory;
import com.m360.android.core.program.core.interactor.LoadProgramMembersInteractor;
import com.m360.android.core.program.core.interactor.LoadProgramUsersInteractor;
import com.m360.android.core.program.core.interactor.LoadProgramUsersInteractor_Factory;
import com.m360.android.core.program.core.interactor.util.LoadRegistrationState;
import com.m360.android.core.program.core.interactor.util.LoadRegistrationState_Factory;
import com.m360.android.core.program.core.interactor.util.LoadSessionStatus;
import com.m360.android.core.program.core.interactor.util.LoadSessionStatus_Factory;
import com.m360.android.core.programregistration.core.boundary.ProgramRegistrator;
import com.m360.android.core.programregistration.core.interactor.CancelProgramRegistrationInteractor;
import com.m360.android.core.programregistration.core.interactor.CancelProgramRegistrationInteractor_Factory;
import com.m360.android.core.programregistration.core.interactor.RequestProgramRegistrationInteractor;
import com.m360.android.core.programregistration.core.interactor.RequestProgramRegistrationInteractor_Factory;
import com.m360.android.core.programregistration.data.ProgramRegistratorImpl;
import com.m360.android.core.programregistration.data.ProgramRegistratorImpl_Factory;
import com.m360.android.core.programusers.core.boundary.ProgramUserRepository;
import com.m360.android.core.programusers.data.ProgramUserRepositoryImpl;
import com.m360.android.core.programusers.data.ProgramUserRepositoryImpl_Factory;
import com.m360.android.core.programusers.data.api.ProgramUserNetworkDataSource;
import com.m360.android.core.programusers.data.api.ProgramUserNetworkDataSource_Factory;
import com.m360.android.core.resources.data.ResourcesRepository;
import com.m360.android.core.resources.data.ResourcesRepository_Factory;
import com.m360.android.core.role.ui.mapper.RoleUiModelMapper;
import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper;
import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper_Factory;
import com.m360.android.ui.user.list.interactor.LoadUserListInteractor;
import com.m360.android.feed.ui.view.FeedViewListener;
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter;
import com.m360.android.flowcontroller.FeedFlowControllerImpl;
import com.m360.android.forum.ui.forum.view.NewsFeedForumActivity;
import com.m360.android.forum.ui.forum.view.PlayerForumActivity;
import com.m360.android.media.ui.viewer.image.FullScreenImageViewerActivity;
import com.m360.android.navigation.course.presenter.CourseFragmentPresenter;
import com.m360.android.navigation.course.view.CourseFragment;
import com.m360.android.navigation.course.view.CourseFragment_MembersInjector;
import com.m360.android.navigation.feed.main.view.MainFeedFragment;
import com.m360.android.navigation.feed.main.view.MainFeedFragment_MembersInjector;
import com.m360.android.navigation.groups.detailed.presenter.GroupPresenter;
import com.m360.android.navigation.groups.detailed.presenter.GroupPresenter_Factory;
import com.m360.android.navigation.groups.detailed.presenter.GroupUiModelMapper;
import com.m360.android.navigation.groups.detailed.presenter.GroupUiModelMapper_Factory;
import com.m360.android.navigation.groups.detailed.view.GroupActivity;
import com.m360.android.navigation.groups.detailed.view.GroupActivity_MembersInjector;
import com.m360.android.navigation.groups.detailed.view.GroupFeedAdapter;
import com.m360.android.navigation.groups.members.view.GroupMemberListActivity;
import com.m360.android.navigation.groups.members.view.GroupMemberListActivity_MembersInjector;
import com.m360.android.navigation.home.view.HomeActivity;
import com.m360.android.navigation.home.di.HomeModule_MainFeedFragment;
import com.m360.android.navigation.landing.view.LandingActivity;
import com.m360.android.navigation.program.main.presenter.ProgramMainPresenter;
import com.m360.android.navigation.program.main.presenter.ProgramMainPresenter_Factory;
import com.m360.android.navigation.program.main.presenter.ProgramMainUiMapper;
import com.m360.android.navigation.program.main.presenter.ProgramMainUiMapper_Factory;
import com.m360.android.navigation.program.main.view.ProgramActivity;
import com.m360.android.navigation.program.main.view.ProgramActivity_MembersInjector;
import com.m360.android.navigation.program.main.view.ProgramModulesAdapter;
import com.m360.android.navigation.program.members.view.ProgramMemberListActivity;
import com.m360.android.navigation.program.members.view.ProgramMemberListActivity_MembersInjector;
import com.m360.android.navigation.program.modules.di.ProgramModulesModule_ClassroomModuleFragment;
import com.m360.android.navigation.program.modules.di.ProgramModulesModule_Companion_ProvideNavigatorFactory;
import com.m360.android.navigation.program.modules.presenter.ProgramModulesPresenter;
import com.m360.android.navigation.program.modules.presenter.ProgramModulesUiModelMapper;
import com.m360.android.navigation.program.modules.view.ProgramModulesActivity;
import com.m360.android.navigation.program.modules.view.ProgramModulesActivity_MembersInjector;
import com.m360.android.ui.user.list.presenter.UserListPresenter;
import com.m360.android.ui.user.list.presenter.UserListUiModelMapper;
import com.m360.android.navigation.user.list.view.UserListActivity;
import com.m360.android.navigation.user.list.view.UserListActivity_MembersInjector;
import com.m360.android.navigation.user.members.presenter.MemberListPresenter;
import com.m360.android.navigation.user.members.presenter.MemberListUiModelMapper;
import com.m360.android.offline.download.core.CourseDownloadInteractor;
import com.m360.android.offline.download.core.ProgramDownloadInteractor;
import com.m360.android.offline.download.core.ProgramDownloadInteractor_Factory;
import com.m360.android.offline.sync.core.interactor.DeleteOfflineCourseInteractor;
import com.m360.android.util.FromDateToDateTextMapper;
import com.m360.android.util.di.ActivityContextModule;
import com.m360.android.util.di.ActivityContextModule_ProvideContextFactory;
import com.m360.android.util.di.LifecycleBoundScopeModule;
import com.m360.android.util.di.LifecycleBoundScopeModule_ProvideUiScopeFactory;
import com.m360.android.validations.detail.CorrectionDetailActivity;
import com.m360.mobile.classroom.navigation.ClassroomNavigator;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holder type with no instances; the only public entry is builder(), and every graph object lives
 * in the private nested classes below.
 */
public final class DaggerAppComponent {
  /**
   * Private so the holder cannot be instantiated; callers go through the static builder() instead.
   */
  private DaggerAppComponent() {
  }

  /**
   * Returns a fresh builder on every call. Each build() produces an independent graph, so two
   * built roots would each own their own memoised repositories, registrator and factory providers.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required input, the Application, before the root is built. Calling
   * application(...) again replaces the stored value, so the last one set wins.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // Rejects null at once with a NullPointerException, so a missing application fails here
      // rather than later inside a screen's injection.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws an IllegalStateException if application(...) was never called, because the root and
      // several screens read the stored Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Nothing is cached on the builder, so calling build() twice on one builder yields two
      // separate roots that share only the same Application object.
      return new AppComponentImpl(application);
    }
  }

  /**
   * Root of the graph. It owns one provider per registered screen class that hands out that
   * screen's subcomponent factory, plus memoised providers for the program user repository and
   * program registrator. Every subcomponent keeps a reference to this object to reach those
   * providers, the Application and the root injector map.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Self-reference assigned during field initialisation, before the constructor body runs, so
     * the anonymous providers built in initialize capture a non-null root.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * This field and the twelve below it, one per screen class in the root map, each return a new
     * factory on every get(); the factory holds only this root, so asking for it costs one small
     * allocation and keeps no per-screen state here.
     */
    private Provider<ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

    private Provider<ActivityBindingModule_UserListActivity.UserListActivitySubcomponent.Factory> userListActivitySubcomponentFactoryProvider;

    private Provider<ActivityBindingModule_ProgramActivity.ProgramActivitySubcomponent.Factory> programActivitySubcomponentFactoryProvider;

    private Provider<ActivityBindingModule_ProgramMemberListActivity.ProgramMemberListActivitySubcomponent.Factory> programMemberListActivitySubcomponentFactoryProvider;

    private Provider<ActivityBindingModule_GroupActivity.GroupActivitySubcomponent.Factory> groupActivitySubcomponentFactoryProvider;

    private Provider<ActivityBindingModule_GroupMemberListActivity.GroupMemberListActivitySubcomponent.Factory> groupMemberListActivitySubcomponentFactoryProvider;

    private Provider<ActivityBindingModule_FullScreenImageViewerActivity.FullScreenImageViewerActivitySubcomponent.Factory> fullScreenImageViewerActivitySubcomponentFactoryProvider;

    private Provider<ActivityBindingModule_LandingActivity.LandingActivitySubcomponent.Factory> landingActivitySubcomponentFactoryProvider;

    private Provider<ActivityBindingModule_ProgramCoursesActivity.ProgramModulesActivitySubcomponent.Factory> programModulesActivitySubcomponentFactoryProvider;

    private Provider<ActivityBindingModule_CourseFragment.CourseFragmentSubcomponent.Factory> courseFragmentSubcomponentFactoryProvider;

    private Provider<ActivityBindingModule_PlayerForumActivity.PlayerForumActivitySubcomponent.Factory> playerForumActivitySubcomponentFactoryProvider;

    private Provider<ActivityBindingModule_NewsFeedForumActivity.NewsFeedForumActivitySubcomponent.Factory> newsFeedForumActivitySubcomponentFactoryProvider;

    private Provider<ActivityBindingModule_CorrectionDetailActivity.CorrectionDetailActivitySubcomponent.Factory> correctionDetailActivitySubcomponentFactoryProvider;

    /**
     * Not memoised: each get() would build a new data source, but it is read only by the
     * repository factory, which in turn is read only through the memoised wrapper, so one data
     * source is made per root.
     */
    private Provider<ProgramUserNetworkDataSource> programUserNetworkDataSourceProvider;

    private Provider<ProgramUserRepositoryImpl> programUserRepositoryImplProvider;

    /**
     * Memoised: the first get() builds the repository, and every later get(), from
     * ProgramActivity's users interactor or the program member list, returns that same instance
     * for the life of this root.
     */
    private Provider<ProgramUserRepository> bindProgramUserRepositoryProvider;

    /**
     * Builds a new registrator on each get(); only the memoised wrapper below is handed to
     * subcomponents, so a single registrator exists per root.
     */
    private Provider<ProgramRegistratorImpl> programRegistratorImplProvider;

    private Provider<ProgramRegistrator> bindProgramRegistratorProvider;

    /**
     * The Application given to the builder; subcomponents read it directly for
     * ResourcesRepository, FeatureAnalytics and FeedViewListener.
     */
    private final Application application;

    /**
     * The same Application as a provider, for the ResourcesRepository factories in the program and
     * group subcomponents, which take providers rather than instances.
     */
    private Provider<Application> applicationProvider;

    /**
     * Stores the application before initialize runs, so the field is set by the time any
     * subcomponent, which can only be created after construction ends, reads it.
     */
    private AppComponentImpl(Application applicationParam) {
      this.application = applicationParam;
      initialize(applicationParam);
    }

    /**
     * Builds the root class-to-factory map with thirteen entries, matching the size hint. A new
     * immutable map is built on every call. Guava's builder throws on a duplicate key, so
     * registering a class that is already present would fail the moment the map is built. The raw
     * Provider casts let each specifically typed factory provider be stored under the map's shared
     * wildcard value type.
     */
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(13).put(HomeActivity.class, (Provider) homeActivitySubcomponentFactoryProvider).put(UserListActivity.class, (Provider) userListActivitySubcomponentFactoryProvider).put(ProgramActivity.class, (Provider) programActivitySubcomponentFactoryProvider).put(ProgramMemberListActivity.class, (Provider) programMemberListActivitySubcomponentFactoryProvider).put(GroupActivity.class, (Provider) groupActivitySubcomponentFactoryProvider).put(GroupMemberListActivity.class, (Provider) groupMemberListActivitySubcomponentFactoryProvider).put(FullScreenImageViewerActivity.class, (Provider) fullScreenImageViewerActivitySubcomponentFactoryProvider).put(LandingActivity.class, (Provider) landingActivitySubcomponentFactoryProvider).put(ProgramModulesActivity.class, (Provider) programModulesActivitySubcomponentFactoryProvider).put(CourseFragment.class, (Provider) courseFragmentSubcomponentFactoryProvider).put(PlayerForumActivity.class, (Provider) playerForumActivitySubcomponentFactoryProvider).put(NewsFeedForumActivity.class, (Provider) newsFeedForumActivitySubcomponentFactoryProvider).put(CorrectionDetailActivity.class, (Provider) correctionDetailActivitySubcomponentFactoryProvider).build();
    }

    /**
     * Wraps the class map in a new DispatchingAndroidInjector on each call; the string-keyed map
     * is always empty, so lookups go by class alone. An instance whose class has no entry here is
     * rejected by the injector rather than silently skipped.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, javax.inject.Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Order matters: each assignment may only read fields set above it, because a factory captures
     * the provider object it is given at creation time. Moving the repository assignment above the
     * data-source assignment, for example, would hand the repository factory a null provider. The
     * thirteen anonymous providers read only appComponentImpl, which is already set.
     */
    private void initialize(final Application applicationParam) {
      // Each anonymous provider builds its factory inside get(), not here, so nothing
      // screen-related is constructed while the root starts up.
      this.homeActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory get() {
          return new HomeActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.userListActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_UserListActivity.UserListActivitySubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_UserListActivity.UserListActivitySubcomponent.Factory get() {
          return new UserListActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.programActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_ProgramActivity.ProgramActivitySubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_ProgramActivity.ProgramActivitySubcomponent.Factory get() {
          return new ProgramActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.programMemberListActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_ProgramMemberListActivity.ProgramMemberListActivitySubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_ProgramMemberListActivity.ProgramMemberListActivitySubcomponent.Factory get(
            ) {
          return new ProgramMemberListActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.groupActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_GroupActivity.GroupActivitySubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_GroupActivity.GroupActivitySubcomponent.Factory get() {
          return new GroupActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.groupMemberListActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_GroupMemberListActivity.GroupMemberListActivitySubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_GroupMemberListActivity.GroupMemberListActivitySubcomponent.Factory get(
            ) {
          return new GroupMemberListActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.fullScreenImageViewerActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_FullScreenImageViewerActivity.FullScreenImageViewerActivitySubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_FullScreenImageViewerActivity.FullScreenImageViewerActivitySubcomponent.Factory get(
            ) {
          return new FullScreenImageViewerActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.landingActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_LandingActivity.LandingActivitySubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_LandingActivity.LandingActivitySubcomponent.Factory get() {
          return new LandingActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.programModulesActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_ProgramCoursesActivity.ProgramModulesActivitySubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_ProgramCoursesActivity.ProgramModulesActivitySubcomponent.Factory get(
            ) {
          return new ProgramModulesActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.courseFragmentSubcomponentFactoryProvider = new Provider<ActivityBindingModule_CourseFragment.CourseFragmentSubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_CourseFragment.CourseFragmentSubcomponent.Factory get() {
          return new CourseFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.playerForumActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_PlayerForumActivity.PlayerForumActivitySubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_PlayerForumActivity.PlayerForumActivitySubcomponent.Factory get(
            ) {
          return new PlayerForumActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.newsFeedForumActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_NewsFeedForumActivity.NewsFeedForumActivitySubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_NewsFeedForumActivity.NewsFeedForumActivitySubcomponent.Factory get(
            ) {
          return new NewsFeedForumActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.correctionDetailActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_CorrectionDetailActivity.CorrectionDetailActivitySubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_CorrectionDetailActivity.CorrectionDetailActivitySubcomponent.Factory get(
            ) {
          return new CorrectionDetailActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // The data source and the registrator both draw the program API from the same
      // KoinToDaggerModule factory; how that API value is scoped is decided in that module.
      this.programUserNetworkDataSourceProvider = ProgramUserNetworkDataSource_Factory.create(KoinToDaggerModule_ProgramApiFactory.create());
      this.programUserRepositoryImplProvider = ProgramUserRepositoryImpl_Factory.create(programUserNetworkDataSourceProvider);
      // DoubleCheck makes this provider lazy and memoising: the repository is created on first
      // use, not at startup, and then shared by ProgramActivity's users interactor and
      // ProgramMemberListActivity's members interactor.
      this.bindProgramUserRepositoryProvider = DoubleCheck.provider((Provider) programUserRepositoryImplProvider);
      this.programRegistratorImplProvider = ProgramRegistratorImpl_Factory.create(KoinToDaggerModule_ProgramApiFactory.create());
      // Same memoising wrapper: the request and cancel registration interactors of every
      // ProgramActivity receive this one registrator.
      this.bindProgramRegistratorProvider = DoubleCheck.provider((Provider) programRegistratorImplProvider);
      // Wraps the constructor argument rather than the field; both refer to the same Application,
      // so ResourcesRepository factories and direct constructions see the same object.
      this.applicationProvider = InstanceFactory.create(applicationParam);
    }

    /**
     * Entry point for the application object. It receives a fresh root-level injector, the one
     * activities use when dagger.android looks up their class.
     */
    @Override
    public void inject(M360Application app) {
      injectM360Application(app);
    }

    /**
     * Sets only the application's injector field from a newly built root injector; no other member
     * of M360Application is filled here.
     */
    private M360Application injectM360Application(M360Application instance) {
      M360Application_MembersInjector.injectAndroidInjectorField(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Factory for the home screen's subcomponent; it holds only the root and creates a new
   * subcomponent per call.
   */
  private static final class HomeActivitySubcomponentFactory implements ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private HomeActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBindingModule_HomeActivity.HomeActivitySubcomponent create(HomeActivity activity) {
      // A null activity is rejected with a NullPointerException before any subcomponent is built;
      // the same check opens every factory below.
      Preconditions.checkNotNull(activity);
      return new HomeActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Subcomponent for HomeActivity. Unlike most screens it keeps its own injector map, adding
   * MainFeedFragment to the thirteen root entries, so the main feed fragment can be injected from
   * inside this activity.
   */
  private static final class HomeActivitySubcomponentImpl implements ActivityBindingModule_HomeActivity.HomeActivitySubcomponent {
    private final HomeActivitySubcomponentImpl homeActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Hands out factories that capture both the root and this subcomponent, which lets each
     * MainFeedFragment reuse this activity's injector map.
     */
    private Provider<HomeModule_MainFeedFragment.MainFeedFragmentSubcomponent.Factory> mainFeedFragmentSubcomponentFactoryProvider;

    private HomeActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        HomeActivity homeActivity) {
      this.appComponentImpl = appComponentImpl;

      // initialize runs last in the constructor; the provider it creates reads appComponentImpl
      // and the self-reference, both already set.
      initialize(homeActivity);

    }

    /**
     * Fourteen entries: the root's thirteen, read through appComponentImpl so the same factory
     * providers are reused, plus this activity's MainFeedFragment provider. Repeating the root
     * entries keeps every other registered screen resolvable through this map; adding a key twice
     * would make the build throw.
     */
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(14).put(HomeActivity.class, (Provider) appComponentImpl.homeActivitySubcomponentFactoryProvider).put(UserListActivity.class, (Provider) appComponentImpl.userListActivitySubcomponentFactoryProvider).put(ProgramActivity.class, (Provider) appComponentImpl.programActivitySubcomponentFactoryProvider).put(ProgramMemberListActivity.class, (Provider) appComponentImpl.programMemberListActivitySubcomponentFactoryProvider).put(GroupActivity.class, (Provider) appComponentImpl.groupActivitySubcomponentFactoryProvider).put(GroupMemberListActivity.class, (Provider) appComponentImpl.groupMemberListActivitySubcomponentFactoryProvider).put(FullScreenImageViewerActivity.class, (Provider) appComponentImpl.fullScreenImageViewerActivitySubcomponentFactoryProvider).put(LandingActivity.class, (Provider) appComponentImpl.landingActivitySubcomponentFactoryProvider).put(ProgramModulesActivity.class, (Provider) appComponentImpl.programModulesActivitySubcomponentFactoryProvider).put(CourseFragment.class, (Provider) appComponentImpl.courseFragmentSubcomponentFactoryProvider).put(PlayerForumActivity.class, (Provider) appComponentImpl.playerForumActivitySubcomponentFactoryProvider).put(NewsFeedForumActivity.class, (Provider) appComponentImpl.newsFeedForumActivitySubcomponentFactoryProvider).put(CorrectionDetailActivity.class, (Provider) appComponentImpl.correctionDetailActivitySubcomponentFactoryProvider).put(MainFeedFragment.class, (Provider) mainFeedFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Builds a new dispatching injector over the map above on each call; the activity and each
     * MainFeedFragment therefore hold separate injector objects backed by the same providers.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, javax.inject.Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Creates the only provider this subcomponent owns; each get() yields a new factory tied to
     * this subcomponent.
     */
    private void initialize(final HomeActivity homeActivity) {
      this.mainFeedFragmentSubcomponentFactoryProvider = new Provider<HomeModule_MainFeedFragment.MainFeedFragmentSubcomponent.Factory>() {
        @Override
        public HomeModule_MainFeedFragment.MainFeedFragmentSubcomponent.Factory get() {
          return new MainFeedFragmentSubcomponentFactory(appComponentImpl, homeActivitySubcomponentImpl);
        }
      };
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // Sets this subcomponent's own injector, not the root one, which is what makes
      // MainFeedFragment resolvable inside this activity.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Factory for MainFeedFragment subcomponents; it keeps the home subcomponent so the fragment can
   * be given the home activity's map.
   */
  private static final class MainFeedFragmentSubcomponentFactory implements HomeModule_MainFeedFragment.MainFeedFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final HomeActivitySubcomponentImpl homeActivitySubcomponentImpl;

    private MainFeedFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        HomeActivitySubcomponentImpl homeActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.homeActivitySubcomponentImpl = homeActivitySubcomponentImpl;
    }

    @Override
    public HomeModule_MainFeedFragment.MainFeedFragmentSubcomponent create(MainFeedFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MainFeedFragmentSubcomponentImpl(appComponentImpl, homeActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for one MainFeedFragment. Each injection builds a new adapter and a new flow
   * controller bound to this fragment; nothing is memoised.
   */
  private static final class MainFeedFragmentSubcomponentImpl implements HomeModule_MainFeedFragment.MainFeedFragmentSubcomponent {
    private final MainFeedFragmentSubcomponentImpl mainFeedFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final HomeActivitySubcomponentImpl homeActivitySubcomponentImpl;

    private final MainFeedFragment mainFeedFragment;

    private MainFeedFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        HomeActivitySubcomponentImpl homeActivitySubcomponentImpl,
        MainFeedFragment mainFeedFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.homeActivitySubcomponentImpl = homeActivitySubcomponentImpl;
      this.mainFeedFragment = mainFeedFragmentParam;

    }

    /**
     * A new adapter per call with no constructor arguments, so no state is shared between
     * fragments.
     */
    private FeedRecyclerAdapter feedRecyclerAdapter() {
      return new FeedRecyclerAdapter();
    }

    /**
     * Built around this fragment instance and the media preview starter from KoinToDaggerModule.
     */
    private FeedFlowControllerImpl feedFlowControllerImpl() {
      return new FeedFlowControllerImpl(mainFeedFragment, KoinToDaggerModule_MediaPreviewStarterFactory.mediaPreviewStarter());
    }

    @Override
    public void inject(MainFeedFragment fragment) {
      injectMainFeedFragment(fragment);
    }

    private MainFeedFragment injectMainFeedFragment(MainFeedFragment instance) {
      // The injector comes from the home subcomponent rather than the root, so fragments nested
      // inside this one resolve through the fourteen-entry map.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, homeActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      MainFeedFragment_MembersInjector.injectFeedAdapter(instance, feedRecyclerAdapter());
      MainFeedFragment_MembersInjector.injectFlowController(instance, feedFlowControllerImpl());
      return instance;
    }
  }

  /**
   * Factory for the user list; each call also supplies a new LifecycleBoundScopeModule for the
   * subcomponent's UI scope.
   */
  private static final class UserListActivitySubcomponentFactory implements ActivityBindingModule_UserListActivity.UserListActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private UserListActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBindingModule_UserListActivity.UserListActivitySubcomponent create(
        UserListActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UserListActivitySubcomponentImpl(appComponentImpl, new LifecycleBoundScopeModule(), activity);
    }
  }

  /**
   * Subcomponent for UserListActivity. It memoises nothing: each method below builds a fresh
   * object, so one injection yields one presenter with its own interactor and mapper.
   */
  private static final class UserListActivitySubcomponentImpl implements ActivityBindingModule_UserListActivity.UserListActivitySubcomponent {
    private final UserListActivitySubcomponentImpl userListActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final UserListActivity userListActivity;

    private final LifecycleBoundScopeModule lifecycleBoundScopeModule;

    private UserListActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        LifecycleBoundScopeModule lifecycleBoundScopeModuleParam,
        UserListActivity userListActivityParam) {
      this.appComponentImpl = appComponentImpl;
      this.userListActivity = userListActivityParam;
      this.lifecycleBoundScopeModule = lifecycleBoundScopeModuleParam;
    }

    /**
     * Asks the scope module for a UI scope tied to this activity; each call makes a new request,
     * and one presenter build makes exactly one.
     */
    private CoroutineScope coroutineScope() {
      return LifecycleBoundScopeModule_ProvideUiScopeFactory.provideUiScope(lifecycleBoundScopeModule, userListActivity);
    }

    /**
     * Takes the user repository from KoinToDaggerModule; whether that repository is shared between
     * screens is decided in that module.
     */
    private LoadUserListInteractor loadUserListInteractor() {
      return new LoadUserListInteractor(KoinToDaggerModule_UserRepositoryFactory.userRepository());
    }

    private UserListUiModelMapper userListUiModelMapper() {
      return new UserListUiModelMapper(KoinToDaggerModule_UserImageFactoryFactory.userImageFactory());
    }

    /**
     * Passes the activity itself to the presenter together with the scope, loader and mapper, each
     * freshly built.
     */
    private UserListPresenter userListPresenter() {
      return new UserListPresenter(userListActivity, coroutineScope(), loadUserListInteractor(), userListUiModelMapper());
    }

    @Override
    public void inject(UserListActivity activity) {
      injectUserListActivity(activity);
    }

    private UserListActivity injectUserListActivity(UserListActivity instance) {
      // The activity gets the root injector, so fragments hosted in it resolve through the
      // thirteen root entries.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      UserListActivity_MembersInjector.injectPresenter(instance, userListPresenter());
      return instance;
    }
  }

  /**
   * Factory for the program screen's subcomponent, supplying a new scope module per activity.
   */
  private static final class ProgramActivitySubcomponentFactory implements ActivityBindingModule_ProgramActivity.ProgramActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProgramActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBindingModule_ProgramActivity.ProgramActivitySubcomponent create(
        ProgramActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ProgramActivitySubcomponentImpl(appComponentImpl, new LifecycleBoundScopeModule(), activity);
    }
  }

  /**
   * Subcomponent for ProgramActivity. Unlike the simpler screens it builds its dependencies as
   * provider fields once in initialize and memoises only the presenter, so the activity field and
   * the feed listener share one presenter, while interactors and mappers are created when that
   * presenter is first built.
   */
  private static final class ProgramActivitySubcomponentImpl implements ActivityBindingModule_ProgramActivity.ProgramActivitySubcomponent {
    private final ProgramActivitySubcomponentImpl programActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final ProgramActivity programActivity;

    /**
     * Wraps this activity so the provider-based factories, the UI scope and the presenter, can
     * receive it.
     */
    private Provider<ProgramActivity> instanceProvider;

    private Provider<LoadSessionStatus> loadSessionStatusProvider;

    private Provider<LoadRegistrationState> loadRegistrationStateProvider;

    private Provider<LoadDetailedSessionInteractor> loadDetailedSessionInteractorProvider;

    private Provider<GetRegistrationStateInteractor> getRegistrationStateInteractorProvider;

    private Provider<RequestProgramRegistrationInteractor> requestProgramRegistrationInteractorProvider;

    private Provider<CancelProgramRegistrationInteractor> cancelProgramRegistrationInteractorProvider;

    private Provider<LoadProgramUsersInteractor> loadProgramUsersInteractorProvider;

    /**
     * Not memoising: each get() calls the scope module again. The presenter and the download
     * interactor each obtain their scope through a separate call, so whether they hold the same
     * scope object depends on LifecycleBoundScopeModule.
     */
    private Provider<CoroutineScope> provideUiScopeProvider;

    private Provider<ProgramDownloadInteractor> programDownloadInteractorProvider;

    private Provider<ResourcesRepository> resourcesRepositoryProvider;

    private Provider<TrainingUiModelMapperHelper> trainingUiModelMapperHelperProvider;

    private Provider<ProgramMainUiMapper> programMainUiMapperProvider;

    /**
     * Memoised with DoubleCheck: the first get() builds the presenter, pulling each interactor and
     * mapper provider once; later get() calls, from injectProgramActivity or feedViewListener,
     * return that same object.
     */
    private Provider<ProgramMainPresenter> programMainPresenterProvider;

    private ProgramActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        LifecycleBoundScopeModule lifecycleBoundScopeModule, ProgramActivity programActivityParam) {
      this.appComponentImpl = appComponentImpl;
      this.programActivity = programActivityParam;
      initialize(lifecycleBoundScopeModule, programActivityParam);

    }

    /**
     * The module adapter receives the activity; a new adapter is made per injection.
     */
    private ProgramModulesAdapter programModulesAdapter() {
      return new ProgramModulesAdapter(programActivity);
    }

    /**
     * A fresh feed adapter per call, with no shared state.
     */
    private FeedRecyclerAdapter feedRecyclerAdapter() {
      return new FeedRecyclerAdapter();
    }

    /**
     * Each call constructs a new controller around this activity with the KoinToDaggerModule media
     * preview starter.
     */
    private FeedFlowControllerImpl feedFlowControllerImpl() {
      return new FeedFlowControllerImpl(programActivity, KoinToDaggerModule_MediaPreviewStarterFactory.mediaPreviewStarter());
    }

    private FeedViewListener feedViewListener() {
      // Because the presenter provider is cached, this listener holds the same presenter that is
      // injected into the activity. The flow controller passed here is a new object, separate from
      // the one injected into the activity's own field.
      return new FeedViewListener(programMainPresenterProvider.get(), feedFlowControllerImpl(), appComponentImpl.application);
    }

    /**
     * Analytics helper built from the root Application and the analytics manager; one is made per
     * injection.
     */
    private FeatureAnalytics featureAnalytics() {
      return new FeatureAnalytics(appComponentImpl.application, KoinToDaggerModule_AnalyticsManagerFactory.analyticsManager());
    }

    /**
     * Assignment order follows dependencies: the session-status and registration-state providers
     * precede the detailed-session interactor, the UI scope precedes the download interactor, the
     * resources repository precedes both mappers, and everything precedes the presenter. A
     * provider read before its assignment would be captured as null by the factory that receives
     * it.
     */
    private void initialize(
        final LifecycleBoundScopeModule lifecycleBoundScopeModuleParam,
        final ProgramActivity programActivityParam) {
      // Instance provider for this activity, read by the scope and presenter factories.
      this.instanceProvider = InstanceFactory.create(programActivityParam);
      this.loadSessionStatusProvider = LoadSessionStatus_Factory.create(KoinToDaggerModule_ProgramRepositoryFactory.create());
      this.loadRegistrationStateProvider = LoadRegistrationState_Factory.create(KoinToDaggerModule_SessionWorkspaceRepositoryFactory.create(), KoinToDaggerModule_AccountRepositoryFactory.create(), KoinToDaggerModule_SharedModeRepositoryFactory.create());
      // Receives the two providers assigned just above along with seven KoinToDaggerModule
      // repositories; the two load helpers are built anew each time this provider is asked for an
      // interactor.
      this.loadDetailedSessionInteractorProvider = LoadDetailedSessionInteractor_Factory.create(KoinToDaggerModule_ProgramRepositoryFactory.create(), KoinToDaggerModule_CourseRepositoryFactory.create(), KoinToDaggerModule_ProvideMediaRepositoryFactory.create(), KoinToDaggerModule_UserRepositoryFactory.create(), KoinToDaggerModule_AccountRepositoryFactory.create(), KoinToDaggerModule_ProvideAttemptRepositoryFactory.create(), loadSessionStatusProvider, loadRegistrationStateProvider, KoinToDaggerModule_LocalRepositoryFactory.create());
      // Shares the registration-state provider, but that provider does not memoise, so this
      // interactor and the detailed-session interactor each get their own LoadRegistrationState.
      this.getRegistrationStateInteractorProvider = GetRegistrationStateInteractor_Factory.create(loadRegistrationStateProvider);
      // Request and cancel both use the root's memoised registrator, so within one root they act
      // through the same registrator object.
      this.requestProgramRegistrationInteractorProvider = RequestProgramRegistrationInteractor_Factory.create(KoinToDaggerModule_AccountRepositoryFactory.create(), appComponentImpl.bindProgramRegistratorProvider, KoinToDaggerModule_ProgramRepositoryFactory.create());
      this.cancelProgramRegistrationInteractorProvider = CancelProgramRegistrationInteractor_Factory.create(KoinToDaggerModule_AccountRepositoryFactory.create(), appComponentImpl.bindProgramRegistratorProvider, KoinToDaggerModule_ProgramRepositoryFactory.create());
      // Combines the program repository with the root's memoised program user repository, the same
      // object the program member list receives.
      this.loadProgramUsersInteractorProvider = LoadProgramUsersInteractor_Factory.create(KoinToDaggerModule_ProgramRepositoryFactory.create(), appComponentImpl.bindProgramUserRepositoryProvider);
      // Scope factory bound to this subcomponent's own module and activity.
      this.provideUiScopeProvider = LifecycleBoundScopeModule_ProvideUiScopeFactory.create(lifecycleBoundScopeModuleParam, (Provider) instanceProvider);
      // Depends on the scope provider assigned just above, so it must stay after it.
      this.programDownloadInteractorProvider = ProgramDownloadInteractor_Factory.create(KoinToDaggerModule_AndroidDownloadCenterFactory.create(), KoinToDaggerModule_AnalyticsManagerFactory.create(), KoinToDaggerModule_SharedModeRepositoryFactory.create(), provideUiScopeProvider);
      // Built from the root's Application provider and not memoised, so the training helper and
      // the UI mapper each receive their own ResourcesRepository when the presenter is built.
      this.resourcesRepositoryProvider = ResourcesRepository_Factory.create((Provider) appComponentImpl.applicationProvider);
      this.trainingUiModelMapperHelperProvider = TrainingUiModelMapperHelper_Factory.create(resourcesRepositoryProvider, KoinToDaggerModule_CourseImageFactoryFactory.create(), KoinToDaggerModule_ProgramImageFactoryFactory.create(), KoinToDaggerModule_PathImageFactoryFactory.create(), KoinToDaggerModule_UserImageFactoryFactory.create(), KoinToDaggerModule_ExternalContentLabelMapperFactory.create());
      this.programMainUiMapperProvider = ProgramMainUiMapper_Factory.create(resourcesRepositoryProvider, KoinToDaggerModule_ProgramImageFactoryFactory.create(), KoinToDaggerModule_UserImageFactoryFactory.create(), KoinToDaggerModule_MediaThumbnailFactoryFactory.create(), trainingUiModelMapperHelperProvider, KoinToDaggerModule_RichTextParserFactory.create(), KoinToDaggerModule_UrlConfigRepositoryFactory.create());
      // Only this provider is wrapped in DoubleCheck. Its twelve inputs are the activity, the
      // detailed-session, registration-state, request, cancel, program-users and download
      // interactors, the program repository, the UI mapper, the network checker, the error UI
      // mapper from ApplicationModule, and the UI scope.
      this.programMainPresenterProvider = DoubleCheck.provider(ProgramMainPresenter_Factory.create((Provider) instanceProvider, loadDetailedSessionInteractorProvider, getRegistrationStateInteractorProvider, requestProgramRegistrationInteractorProvider, cancelProgramRegistrationInteractorProvider, KoinToDaggerModule_ProgramRepositoryFactory.create(), loadProgramUsersInteractorProvider, programDownloadInteractorProvider, programMainUiMapperProvider, KoinToDaggerModule_NetworkCheckerFactory.create(), ApplicationModule_Companion_ProvideErrorUiModelMapperFactory.create(), provideUiScopeProvider));
    }

    @Override
    public void inject(ProgramActivity activity) {
      injectProgramActivity(activity);
    }

    /**
     * Each field other than the presenter gets a new object per injection, except the media
     * starter and viewer launcher, whose sharing is set in KoinToDaggerModule.
     */
    private ProgramActivity injectProgramActivity(ProgramActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The first get() here builds the memoised presenter that feedViewListener below then
      // reuses.
      ProgramActivity_MembersInjector.injectPresenter(instance, programMainPresenterProvider.get());
      ProgramActivity_MembersInjector.injectMediaPreviewStarter(instance, KoinToDaggerModule_MediaPreviewStarterFactory.mediaPreviewStarter());
      ProgramActivity_MembersInjector.injectMediaViewerLauncher(instance, KoinToDaggerModule_MediaViewerLauncherFactory.mediaViewerLauncher());
      ProgramActivity_MembersInjector.injectModuleAdapter(instance, programModulesAdapter());
      ProgramActivity_MembersInjector.injectFeedAdapter(instance, feedRecyclerAdapter());
      ProgramActivity_MembersInjector.injectFeedViewListener(instance, feedViewListener());
      ProgramActivity_MembersInjector.injectFlowController(instance, feedFlowControllerImpl());
      ProgramActivity_MembersInjector.injectAnalytics(instance, featureAnalytics());
      return instance;
    }
  }

  /**
   * Factory for the program member list, supplying a new scope module per activity.
   */
  private static final class ProgramMemberListActivitySubcomponentFactory implements ActivityBindingModule_ProgramMemberListActivity.ProgramMemberListActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProgramMemberListActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBindingModule_ProgramMemberListActivity.ProgramMemberListActivitySubcomponent create(
        ProgramMemberListActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ProgramMemberListActivitySubcomponentImpl(appComponentImpl, new LifecycleBoundScopeModule(), activity);
    }
  }

  /**
   * Subcomponent for ProgramMemberListActivity. It builds a MemberListPresenter fed by program
   * members, the same presenter type the group member list builds with a group loader, and
   * memoises nothing.
   */
  private static final class ProgramMemberListActivitySubcomponentImpl implements ActivityBindingModule_ProgramMemberListActivity.ProgramMemberListActivitySubcomponent {
    private final ProgramMemberListActivitySubcomponentImpl programMemberListActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final ProgramMemberListActivity programMemberListActivity;

    private final LifecycleBoundScopeModule lifecycleBoundScopeModule;

    private ProgramMemberListActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        LifecycleBoundScopeModule lifecycleBoundScopeModuleParam,
        ProgramMemberListActivity programMemberListActivityParam) {
      this.appComponentImpl = appComponentImpl;
      this.programMemberListActivity = programMemberListActivityParam;
      this.lifecycleBoundScopeModule = lifecycleBoundScopeModuleParam;
    }

    private CoroutineScope coroutineScope() {
      return LifecycleBoundScopeModule_ProvideUiScopeFactory.provideUiScope(lifecycleBoundScopeModule, programMemberListActivity);
    }

    /**
     * Takes the root's memoised program user repository, so this list sees the same repository
     * object as ProgramActivity's users interactor within one root.
     */
    private LoadProgramMembersInteractor loadProgramMembersInteractor() {
      return new LoadProgramMembersInteractor(KoinToDaggerModule_ProgramRepositoryFactory.programRepository(), appComponentImpl.bindProgramUserRepositoryProvider.get(), KoinToDaggerModule_UserRepositoryFactory.userRepository());
    }

    /**
     * Built directly from the Application on each call rather than through a provider; one is made
     * per injection, inside the role mapper.
     */
    private ResourcesRepository resourcesRepository() {
      return new ResourcesRepository(appComponentImpl.application);
    }

    private RoleUiModelMapper roleUiModelMapper() {
      return new RoleUiModelMapper(resourcesRepository());
    }

    /**
     * Combines role labels from the role mapper with user images from KoinToDaggerModule.
     */
    private MemberListUiModelMapper memberListUiModelMapper() {
      return new MemberListUiModelMapper(roleUiModelMapper(), KoinToDaggerModule_UserImageFactoryFactory.userImageFactory());
    }

    /**
     * One presenter per injection; nothing here is cached, so injecting again would give the
     * activity a new presenter.
     */
    private MemberListPresenter memberListPresenter() {
      return new MemberListPresenter(programMemberListActivity, coroutineScope(), loadProgramMembersInteractor(), memberListUiModelMapper());
    }

    @Override
    public void inject(ProgramMemberListActivity activity) {
      injectProgramMemberListActivity(activity);
    }

    /**
     * Sets the root injector and then a newly built presenter.
     */
    private ProgramMemberListActivity injectProgramMemberListActivity(
        ProgramMemberListActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      ProgramMemberListActivity_MembersInjector.injectPresenter(instance, memberListPresenter());
      return instance;
    }
  }

  /**
   * Factory for the group screen, supplying a new scope module per activity.
   */
  private static final class GroupActivitySubcomponentFactory implements ActivityBindingModule_GroupActivity.GroupActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private GroupActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBindingModule_GroupActivity.GroupActivitySubcomponent create(GroupActivity activity) {
      Preconditions.checkNotNull(activity);
      return new GroupActivitySubcomponentImpl(appComponentImpl, new LifecycleBoundScopeModule(), activity);
    }
  }

  /**
   * Subcomponent for GroupActivity. Like the program screen it keeps provider fields built in
   * initialize and memoises only the presenter, which the activity field and the feed listener
   * share.
   */
  private static final class GroupActivitySubcomponentImpl implements ActivityBindingModule_GroupActivity.GroupActivitySubcomponent {
    private final GroupActivitySubcomponentImpl groupActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final GroupActivity groupActivity;

    private Provider<GroupActivity> instanceProvider;

    private Provider<CoroutineScope> provideUiScopeProvider;

    private Provider<LoadGroupInteractor> loadGroupInteractorProvider;

    private Provider<ResourcesRepository> resourcesRepositoryProvider;

    private Provider<GroupUiModelMapperHelper> groupUiModelMapperHelperProvider;

    private Provider<GroupUiModelMapper> groupUiModelMapperProvider;

    private Provider<HideGroupMessageInteractor> hideGroupMessageInteractorProvider;

    /**
     * DoubleCheck-wrapped: the first get() builds the presenter with its scope, mapper, loader and
     * hide-message interactor, and each later get() returns it.
     */
    private Provider<GroupPresenter> groupPresenterProvider;

    private GroupActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        LifecycleBoundScopeModule lifecycleBoundScopeModule, GroupActivity groupActivityParam) {
      this.appComponentImpl = appComponentImpl;
      this.groupActivity = groupActivityParam;
      initialize(lifecycleBoundScopeModule, groupActivityParam);

    }

    private FeedRecyclerAdapter feedRecyclerAdapter() {
      return new FeedRecyclerAdapter();
    }

    /**
     * Wraps a new FeedRecyclerAdapter together with the activity and the media viewer launcher;
     * this screen receives the wrapper rather than a bare feed adapter.
     */
    private GroupFeedAdapter groupFeedAdapter() {
      return new GroupFeedAdapter(feedRecyclerAdapter(), groupActivity, KoinToDaggerModule_MediaViewerLauncherFactory.mediaViewerLauncher());
    }

    private FeedFlowControllerImpl feedFlowControllerImpl() {
      return new FeedFlowControllerImpl(groupActivity, KoinToDaggerModule_MediaPreviewStarterFactory.mediaPreviewStarter());
    }

    private FeedViewListener feedViewListener() {
      // The presenter is shared through the cached provider, but the flow controller passed here
      // is separate from the one injected into the activity.
      return new FeedViewListener(groupPresenterProvider.get(), feedFlowControllerImpl(), appComponentImpl.application);
    }

    private FeatureAnalytics featureAnalytics() {
      return new FeatureAnalytics(appComponentImpl.application, KoinToDaggerModule_AnalyticsManagerFactory.analyticsManager());
    }

    /**
     * Assignment order follows dependencies: the activity instance, then the scope that reads it,
     * the resources repository before the mapper helper, the helper before the mapper, and all of
     * them before the presenter.
     */
    private void initialize(final LifecycleBoundScopeModule lifecycleBoundScopeModuleParam,
        final GroupActivity groupActivityParam) {
      this.instanceProvider = InstanceFactory.create(groupActivityParam);
      // The scope provider is not memoised, but the presenter is built once, so one presenter
      // makes one scope request.
      this.provideUiScopeProvider = LifecycleBoundScopeModule_ProvideUiScopeFactory.create(lifecycleBoundScopeModuleParam, (Provider) instanceProvider);
      this.loadGroupInteractorProvider = LoadGroupInteractor_Factory.create(KoinToDaggerModule_GroupRepositoryFactory.create(), KoinToDaggerModule_GroupMessageRepositoryFactory.create(), KoinToDaggerModule_AccountRepositoryFactory.create());
      // A new ResourcesRepository on each get(), built from the root's Application provider; only
      // the mapper helper reads it.
      this.resourcesRepositoryProvider = ResourcesRepository_Factory.create((Provider) appComponentImpl.applicationProvider);
      this.groupUiModelMapperHelperProvider = GroupUiModelMapperHelper_Factory.create(KoinToDaggerModule_GroupImageFactoryFactory.create(), KoinToDaggerModule_UserImageFactoryFactory.create(), resourcesRepositoryProvider);
      this.groupUiModelMapperProvider = GroupUiModelMapper_Factory.create(groupUiModelMapperHelperProvider, KoinToDaggerModule_UrlConfigRepositoryFactory.create(), KoinToDaggerModule_RichTextParserFactory.create());
      this.hideGroupMessageInteractorProvider = HideGroupMessageInteractor_Factory.create(KoinToDaggerModule_GroupMessageRepositoryFactory.create(), KoinToDaggerModule_AccountRepositoryFactory.create());
      // The factory receives providers, not values, and resolves them only when the presenter is
      // first built, in the order activity, scope, mapper, loader and hide interactor.
      this.groupPresenterProvider = DoubleCheck.provider(GroupPresenter_Factory.create((Provider) instanceProvider, provideUiScopeProvider, groupUiModelMapperProvider, loadGroupInteractorProvider, hideGroupMessageInteractorProvider));
    }

    @Override
    public void inject(GroupActivity activity) {
      injectGroupActivity(activity);
    }

    /**
     * Sets the root injector and five fields; only the presenter is shared with the feed listener,
     * and the other values are new per injection apart from those KoinToDaggerModule supplies.
     */
    private GroupActivity injectGroupActivity(GroupActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      GroupActivity_MembersInjector.injectPresenter(instance, groupPresenterProvider.get());
      GroupActivity_MembersInjector.injectGroupFeedAdapter(instance, groupFeedAdapter());
      GroupActivity_MembersInjector.injectFeedViewListener(instance, feedViewListener());
      GroupActivity_MembersInjector.injectFlowController(instance, feedFlowControllerImpl());
      GroupActivity_MembersInjector.injectAnalytics(instance, featureAnalytics());
      return instance;
    }
  }

  /**
   * Factory for the group member list, supplying a new scope module per activity.
   */
  private static final class GroupMemberListActivitySubcomponentFactory implements ActivityBindingModule_GroupMemberListActivity.GroupMemberListActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private GroupMemberListActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBindingModule_GroupMemberListActivity.GroupMemberListActivitySubcomponent create(
        GroupMemberListActivity activity) {
      Preconditions.checkNotNull(activity);
      return new GroupMemberListActivitySubcomponentImpl(appComponentImpl, new LifecycleBoundScopeModule(), activity);
    }
  }

  /**
   * Subcomponent for GroupMemberListActivity. It mirrors the program member list, except that
   * members come from the group and user repositories rather than the root's program user
   * repository.
   */
  private static final class GroupMemberListActivitySubcomponentImpl implements ActivityBindingModule_GroupMemberListActivity.GroupMemberListActivitySubcomponent {
    private final GroupMemberListActivitySubcomponentImpl groupMemberListActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final GroupMemberListActivity groupMemberListActivity;

    private final LifecycleBoundScopeModule lifecycleBoundScopeModule;

    private GroupMemberListActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        LifecycleBoundScopeModule lifecycleBoundScopeModuleParam,
        GroupMemberListActivity groupMemberListActivityParam) {
      this.appComponentImpl = appComponentImpl;
      this.groupMemberListActivity = groupMemberListActivityParam;
      this.lifecycleBoundScopeModule = lifecycleBoundScopeModuleParam;
    }

    private CoroutineScope coroutineScope() {
      return LifecycleBoundScopeModule_ProvideUiScopeFactory.provideUiScope(lifecycleBoundScopeModule, groupMemberListActivity);
    }

    private LoadGroupMembersInteractor loadGroupMembersInteractor() {
      return new LoadGroupMembersInteractor(KoinToDaggerModule_GroupRepositoryFactory.groupRepository(), KoinToDaggerModule_UserRepositoryFactory.userRepository());
    }

    /**
     * A new repository per call, feeding only the role mapper.
     */
    private ResourcesRepository resourcesRepository() {
      return new ResourcesRepository(appComponentImpl.application);
    }

    private RoleUiModelMapper roleUiModelMapper() {
      return new RoleUiModelMapper(resourcesRepository());
    }

    private MemberListUiModelMapper memberListUiModelMapper() {
      return new MemberListUiModelMapper(roleUiModelMapper(), KoinToDaggerModule_UserImageFactoryFactory.userImageFactory());
    }

    /**
     * The same presenter and mapper types as the program member list; the two lists differ only in
     * which loader supplies the members.
     */
    private MemberListPresenter memberListPresenter() {
      return new MemberListPresenter(groupMemberListActivity, coroutineScope(), loadGroupMembersInteractor(), memberListUiModelMapper());
    }

    @Override
    public void inject(GroupMemberListActivity activity) {
      injectGroupMemberListActivity(activity);
    }

    private GroupMemberListActivity injectGroupMemberListActivity(
        GroupMemberListActivity instance) {
      // Sets the root injector and a newly built presenter.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      GroupMemberListActivity_MembersInjector.injectPresenter(instance, memberListPresenter());
      return instance;
    }
  }

  /**
   * Factory for the full-screen image viewer; it passes no modules because its subcomponent builds
   * nothing.
   */
  private static final class FullScreenImageViewerActivitySubcomponentFactory implements ActivityBindingModule_FullScreenImageViewerActivity.FullScreenImageViewerActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FullScreenImageViewerActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBindingModule_FullScreenImageViewerActivity.FullScreenImageViewerActivitySubcomponent create(
        FullScreenImageViewerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new FullScreenImageViewerActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Subcomponent for FullScreenImageViewerActivity; it holds only the root and sets no members.
   */
  private static final class FullScreenImageViewerActivitySubcomponentImpl implements ActivityBindingModule_FullScreenImageViewerActivity.FullScreenImageViewerActivitySubcomponent {
    private final FullScreenImageViewerActivitySubcomponentImpl fullScreenImageViewerActivitySubcomponentImpl =
        this;

    private final AppComponentImpl appComponentImpl;

    private FullScreenImageViewerActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        FullScreenImageViewerActivity fullScreenImageViewerActivity) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * Injects no members. Because the class is still registered in the injector maps, a lookup for
     * it resolves to this subcomponent instead of being rejected.
     */
    @Override
    public void inject(FullScreenImageViewerActivity activity) {
    }
  }

  /**
   * Factory for the landing screen; like the image viewer, it passes no modules.
   */
  private static final class LandingActivitySubcomponentFactory implements ActivityBindingModule_LandingActivity.LandingActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LandingActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBindingModule_LandingActivity.LandingActivitySubcomponent create(LandingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LandingActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Subcomponent for LandingActivity that holds only the root.
   */
  private static final class LandingActivitySubcomponentImpl implements ActivityBindingModule_LandingActivity.LandingActivitySubcomponent {
    private final LandingActivitySubcomponentImpl landingActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private LandingActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        LandingActivity landingActivity) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * No members to set; the map entry keeps this activity's lookup from being rejected.
     */
    @Override
    public void inject(LandingActivity activity) {
    }
  }

  /**
   * Factory for ProgramModulesActivity subcomponents; it supplies a new ActivityContextModule and
   * a new LifecycleBoundScopeModule per activity.
   */
  private static final class ProgramModulesActivitySubcomponentFactory implements ActivityBindingModule_ProgramCoursesActivity.ProgramModulesActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProgramModulesActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBindingModule_ProgramCoursesActivity.ProgramModulesActivitySubcomponent create(
        ProgramModulesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ProgramModulesActivitySubcomponentImpl(appComponentImpl, new ActivityContextModule(), new LifecycleBoundScopeModule(), activity);
    }
  }

  /**
   * Subcomponent for ProgramModulesActivity. Like the home screen it owns an injector map, here
   * adding ClassroomFragment, and it memoises nothing, so each injection builds a presenter with
   * its own interactors, mappers and navigator.
   */
  private static final class ProgramModulesActivitySubcomponentImpl implements ActivityBindingModule_ProgramCoursesActivity.ProgramModulesActivitySubcomponent {
    private final ProgramModulesActivitySubcomponentImpl programModulesActivitySubcomponentImpl =
        this;

    private final AppComponentImpl appComponentImpl;

    private final ProgramModulesActivity programModulesActivity;

    private final LifecycleBoundScopeModule lifecycleBoundScopeModule;

    private final ActivityContextModule activityContextModule;

    /**
     * Hands out factories tied to this subcomponent, so ClassroomFragment is injected through this
     * activity's map.
     */
    private Provider<ProgramModulesModule_ClassroomModuleFragment.ClassroomFragmentSubcomponent.Factory> classroomFragmentSubcomponentFactoryProvider;

    private ProgramModulesActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ActivityContextModule activityContextModule,
        LifecycleBoundScopeModule lifecycleBoundScopeModuleParam,
        ProgramModulesActivity programModulesActivityParam) {
      this.appComponentImpl = appComponentImpl;
      this.programModulesActivity = programModulesActivityParam;
      this.lifecycleBoundScopeModule = lifecycleBoundScopeModuleParam;
      this.activityContextModule = activityContextModule;
      initialize(activityContextModule, lifecycleBoundScopeModuleParam, programModulesActivityParam);

    }

    /**
     * Fourteen entries: the thirteen root providers reused from appComponentImpl plus
     * ClassroomFragment. Keeping the root entries lets any other registered screen still resolve
     * through this map, and a duplicate key would make the build throw.
     */
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(14).put(HomeActivity.class, (Provider) appComponentImpl.homeActivitySubcomponentFactoryProvider).put(UserListActivity.class, (Provider) appComponentImpl.userListActivitySubcomponentFactoryProvider).put(ProgramActivity.class, (Provider) appComponentImpl.programActivitySubcomponentFactoryProvider).put(ProgramMemberListActivity.class, (Provider) appComponentImpl.programMemberListActivitySubcomponentFactoryProvider).put(GroupActivity.class, (Provider) appComponentImpl.groupActivitySubcomponentFactoryProvider).put(GroupMemberListActivity.class, (Provider) appComponentImpl.groupMemberListActivitySubcomponentFactoryProvider).put(FullScreenImageViewerActivity.class, (Provider) appComponentImpl.fullScreenImageViewerActivitySubcomponentFactoryProvider).put(LandingActivity.class, (Provider) appComponentImpl.landingActivitySubcomponentFactoryProvider).put(ProgramModulesActivity.class, (Provider) appComponentImpl.programModulesActivitySubcomponentFactoryProvider).put(CourseFragment.class, (Provider) appComponentImpl.courseFragmentSubcomponentFactoryProvider).put(PlayerForumActivity.class, (Provider) appComponentImpl.playerForumActivitySubcomponentFactoryProvider).put(NewsFeedForumActivity.class, (Provider) appComponentImpl.newsFeedForumActivitySubcomponentFactoryProvider).put(CorrectionDetailActivity.class, (Provider) appComponentImpl.correctionDetailActivitySubcomponentFactoryProvider).put(ClassroomFragment.class, (Provider) classroomFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * A new injector over the map above per call; only the activity receives one here.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, javax.inject.Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Scope tied to this activity through the subcomponent's own scope module.
     */
    private CoroutineScope coroutineScope() {
      return LifecycleBoundScopeModule_ProvideUiScopeFactory.provideUiScope(lifecycleBoundScopeModule, programModulesActivity);
    }

    /**
     * Called twice per presenter build, once directly by the UI model mapper and once inside the
     * date-text mapper, so each presenter's mapper holds two separate ResourcesRepository objects.
     */
    private ResourcesRepository resourcesRepository() {
      return new ResourcesRepository(appComponentImpl.application);
    }

    private FromDateToDateTextMapper fromDateToDateTextMapper() {
      return new FromDateToDateTextMapper(resourcesRepository());
    }

    /**
     * Takes the program image factory and course UI mapper from KoinToDaggerModule, plus a new
     * date-text mapper and a new resources repository.
     */
    private ProgramModulesUiModelMapper programModulesUiModelMapper() {
      return new ProgramModulesUiModelMapper(KoinToDaggerModule_ProgramImageFactoryFactory.programImageFactory(), KoinToDaggerModule_CourseUiModelMapperFactory.courseUiModelMapper(), fromDateToDateTextMapper(), resourcesRepository());
    }

    /**
     * Direct construction instead of a provider; each presenter build makes exactly one
     * LoadSessionStatus and one LoadRegistrationState, both inside the interactor below.
     */
    private LoadSessionStatus loadSessionStatus() {
      return new LoadSessionStatus(KoinToDaggerModule_ProgramRepositoryFactory.programRepository());
    }

    private LoadRegistrationState loadRegistrationState() {
      return new LoadRegistrationState(KoinToDaggerModule_SessionWorkspaceRepositoryFactory.sessionWorkspaceRepository(), KoinToDaggerModule_AccountRepositoryFactory.accountRepository(), KoinToDaggerModule_SharedModeRepositoryFactory.sharedModeRepository());
    }

    /**
     * Built with the same nine dependencies, in the same order, as ProgramActivity's
     * detailed-session factory, but constructed directly, so each injection gets a fresh
     * interactor.
     */
    private LoadDetailedSessionInteractor loadDetailedSessionInteractor() {
      return new LoadDetailedSessionInteractor(KoinToDaggerModule_ProgramRepositoryFactory.programRepository(), KoinToDaggerModule_CourseRepositoryFactory.courseRepository(), KoinToDaggerModule_ProvideMediaRepositoryFactory.provideMediaRepository(), KoinToDaggerModule_UserRepositoryFactory.userRepository(), KoinToDaggerModule_AccountRepositoryFactory.accountRepository(), KoinToDaggerModule_ProvideAttemptRepositoryFactory.provideAttemptRepository(), loadSessionStatus(), loadRegistrationState(), KoinToDaggerModule_LocalRepositoryFactory.localRepository());
    }

    /**
     * Activity value supplied by ActivityContextModule for this activity; it is read only to build
     * the classroom navigator.
     */
    private Activity namedActivity() {
      return ActivityContextModule_ProvideContextFactory.provideContext(activityContextModule, programModulesActivity);
    }

    /**
     * The navigator comes from the ProgramModulesModule companion, given the activity from
     * ActivityContextModule.
     */
    private ClassroomNavigator classroomNavigator() {
      return ProgramModulesModule_Companion_ProvideNavigatorFactory.provideNavigator(namedActivity());
    }

    /**
     * Assembles the presenter from the activity, a UI scope, the UI mapper, the detailed-session
     * interactor, the navigator, and three KoinToDaggerModule values; each call builds the whole
     * chain anew.
     */
    private ProgramModulesPresenter programModulesPresenter() {
      return new ProgramModulesPresenter(programModulesActivity, coroutineScope(), programModulesUiModelMapper(), loadDetailedSessionInteractor(), classroomNavigator(), KoinToDaggerModule_PlayerAnalyticsFactory.playerAnalytics(), KoinToDaggerModule_UpdateLanguageInteractorFactory.updateLanguageInteractor(), KoinToDaggerModule_LocalRepositoryFactory.localRepository());
    }

    private void initialize(final ActivityContextModule activityContextModule,
        final LifecycleBoundScopeModule lifecycleBoundScopeModuleParam,
        final ProgramModulesActivity programModulesActivityParam) {
      // The provider captures this subcomponent through its self-reference, so fragments created
      // by its factories resolve back to this activity's map.
      this.classroomFragmentSubcomponentFactoryProvider = new Provider<ProgramModulesModule_ClassroomModuleFragment.ClassroomFragmentSubcomponent.Factory>() {
        @Override
        public ProgramModulesModule_ClassroomModuleFragment.ClassroomFragmentSubcomponent.Factory get() {
          return new ClassroomFragmentSubcomponentFactory(appComponentImpl, programModulesActivitySubcomponentImpl);
        }
      };
    }

    @Override
    public void inject(ProgramModulesActivity activity) {
      injectProgramModulesActivity(activity);
    }

    private ProgramModulesActivity injectProgramModulesActivity(ProgramModulesActivity instance) {
      // Sets this subcomponent's own injector, not the root one, so ClassroomFragment can be
      // injected inside this activity.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      ProgramModulesActivity_MembersInjector.injectPresenter(instance, programModulesPresenter());
      return instance;
    }
  }

  /**
   * Factory for CourseFragment, registered at the root; each call supplies a new scope module.
   */
  private static final class CourseFragmentSubcomponentFactory implements ActivityBindingModule_CourseFragment.CourseFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CourseFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBindingModule_CourseFragment.CourseFragmentSubcomponent create(CourseFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CourseFragmentSubcomponentImpl(appComponentImpl, new LifecycleBoundScopeModule(), fragment);
    }
  }

  /**
   * Subcomponent for CourseFragment. It is created from the root, so it has no link to any
   * activity subcomponent, and it memoises nothing.
   */
  private static final class CourseFragmentSubcomponentImpl implements ActivityBindingModule_CourseFragment.CourseFragmentSubcomponent {
    private final CourseFragmentSubcomponentImpl courseFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final CourseFragment courseFragment;

    private final LifecycleBoundScopeModule lifecycleBoundScopeModule;

    private CourseFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        LifecycleBoundScopeModule lifecycleBoundScopeModuleParam, CourseFragment courseFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.courseFragment = courseFragmentParam;
      this.lifecycleBoundScopeModule = lifecycleBoundScopeModuleParam;
    }

    /**
     * The scope is bound to the fragment through the module, not to its host activity.
     */
    private CoroutineScope coroutineScope() {
      return LifecycleBoundScopeModule_ProvideUiScopeFactory.provideUiScope(lifecycleBoundScopeModule, courseFragment);
    }

    /**
     * Wraps the download center; the presenter below also receives the download center directly
     * through a second KoinToDaggerModule call, so whether both hold one object depends on that
     * module.
     */
    private CourseDownloadInteractor courseDownloadInteractor() {
      return new CourseDownloadInteractor(KoinToDaggerModule_AndroidDownloadCenterFactory.androidDownloadCenter());
    }

    private DeleteOfflineCourseInteractor deleteOfflineCourseInteractor() {
      return new DeleteOfflineCourseInteractor(KoinToDaggerModule_DeleteOfflineCourseFactory.deleteOfflineCourse());
    }

    /**
     * One presenter per injection, built from the fragment, its scope, the download and delete
     * interactors, and the download center, analytics manager and shared-mode repository.
     */
    private CourseFragmentPresenter courseFragmentPresenter() {
      return new CourseFragmentPresenter(courseFragment, coroutineScope(), courseDownloadInteractor(), deleteOfflineCourseInteractor(), KoinToDaggerModule_AndroidDownloadCenterFactory.androidDownloadCenter(), KoinToDaggerModule_AnalyticsManagerFactory.analyticsManager(), KoinToDaggerModule_SharedModeRepositoryFactory.sharedModeRepository());
    }

    @Override
    public void inject(CourseFragment fragment) {
      injectCourseFragment(fragment);
    }

    private CourseFragment injectCourseFragment(CourseFragment instance) {
      // The fragment gets the root injector, so fragments nested inside it resolve through the
      // thirteen root entries.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      CourseFragment_MembersInjector.injectPresenter(instance, courseFragmentPresenter());
      CourseFragment_MembersInjector.injectRichTextUiModelMapper(instance, KoinToDaggerModule_RichTextUiModelMapperFactory.richTextUiModelMapper());
      CourseFragment_MembersInjector.injectRichTextViewOnClickListener(instance, KoinToDaggerModule_RichTextViewOnClickListenerFactory.richTextViewOnClickListener());
      return instance;
    }
  }

  /**
   * Factory for PlayerForumActivity, passing no modules.
   */
  private static final class PlayerForumActivitySubcomponentFactory implements ActivityBindingModule_PlayerForumActivity.PlayerForumActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PlayerForumActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBindingModule_PlayerForumActivity.PlayerForumActivitySubcomponent create(
        PlayerForumActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PlayerForumActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Subcomponent for PlayerForumActivity that holds only the root.
   */
  private static final class PlayerForumActivitySubcomponentImpl implements ActivityBindingModule_PlayerForumActivity.PlayerForumActivitySubcomponent {
    private final PlayerForumActivitySubcomponentImpl playerForumActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private PlayerForumActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        PlayerForumActivity playerForumActivity) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PlayerForumActivity activity) {
      injectPlayerForumActivity(activity);
    }

    /**
     * Returns the instance without setting any field.
     */
    private PlayerForumActivity injectPlayerForumActivity(PlayerForumActivity instance) {
      return instance;
    }
  }

  /**
   * Factory for NewsFeedForumActivity, passing no modules.
   */
  private static final class NewsFeedForumActivitySubcomponentFactory implements ActivityBindingModule_NewsFeedForumActivity.NewsFeedForumActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private NewsFeedForumActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBindingModule_NewsFeedForumActivity.NewsFeedForumActivitySubcomponent create(
        NewsFeedForumActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NewsFeedForumActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Subcomponent for NewsFeedForumActivity that holds only the root.
   */
  private static final class NewsFeedForumActivitySubcomponentImpl implements ActivityBindingModule_NewsFeedForumActivity.NewsFeedForumActivitySubcomponent {
    private final NewsFeedForumActivitySubcomponentImpl newsFeedForumActivitySubcomponentImpl =
        this;

    private final AppComponentImpl appComponentImpl;

    private NewsFeedForumActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        NewsFeedForumActivity newsFeedForumActivity) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(NewsFeedForumActivity activity) {
      injectNewsFeedForumActivity(activity);
    }

    /**
     * Returns the instance without setting any field.
     */
    private NewsFeedForumActivity injectNewsFeedForumActivity(NewsFeedForumActivity instance) {
      return instance;
    }
  }

  /**
   * Factory for CorrectionDetailActivity, passing no modules.
   */
  private static final class CorrectionDetailActivitySubcomponentFactory implements ActivityBindingModule_CorrectionDetailActivity.CorrectionDetailActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CorrectionDetailActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBindingModule_CorrectionDetailActivity.CorrectionDetailActivitySubcomponent create(
        CorrectionDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CorrectionDetailActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Subcomponent for CorrectionDetailActivity that holds only the root.
   */
  private static final class CorrectionDetailActivitySubcomponentImpl implements ActivityBindingModule_CorrectionDetailActivity.CorrectionDetailActivitySubcomponent {
    private final CorrectionDetailActivitySubcomponentImpl correctionDetailActivitySubcomponentImpl =
        this;

    private final AppComponentImpl appComponentImpl;

    private CorrectionDetailActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        CorrectionDetailActivity correctionDetailActivity) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * Sets no members; the map entry lets this activity's lookup resolve.
     */
    @Override
    public void inject(CorrectionDetailActivity activity) {
    }
  }

  /**
   * Factory for ClassroomFragment subcomponents; it keeps the ProgramModulesActivity subcomponent
   * it was created from as the parent.
   */
  private static final class ClassroomFragmentSubcomponentFactory implements ProgramModulesModule_ClassroomModuleFragment.ClassroomFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final ProgramModulesActivitySubcomponentImpl programModulesActivitySubcomponentImpl;

    private ClassroomFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        ProgramModulesActivitySubcomponentImpl programModulesActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.programModulesActivitySubcomponentImpl = programModulesActivitySubcomponentImpl;
    }

    @Override
    public ProgramModulesModule_ClassroomModuleFragment.ClassroomFragmentSubcomponent create(
        ClassroomFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ClassroomFragmentSubcomponentImpl(appComponentImpl, programModulesActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for one ClassroomFragment, holding the root and its ProgramModulesActivity
   * parent.
   */
  private static final class ClassroomFragmentSubcomponentImpl implements ProgramModulesModule_ClassroomModuleFragment.ClassroomFragmentSubcomponent {
    private final ClassroomFragmentSubcomponentImpl classroomFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final ProgramModulesActivitySubcomponentImpl programModulesActivitySubcomponentImpl;

    private ClassroomFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProgramModulesActivitySubcomponentImpl programModulesActivitySubcomponentImpl,
        ClassroomFragment classroomFragment) {
      this.appComponentImpl = appComponentImpl;
      this.programModulesActivitySubcomponentImpl = programModulesActivitySubcomponentImpl;
    }

    /**
     * Sets no members; the entry in the ProgramModulesActivity map lets the lookup resolve.
     */
    @Override
    public void inject(ClassroomFragment fragment) {
    }
  }
}
