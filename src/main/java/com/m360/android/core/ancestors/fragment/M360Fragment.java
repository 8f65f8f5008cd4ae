/*
 * Base fragment that, once attached, takes the application-wide DependencyInjectionHelper from the
 * application context and exposes its repositories and services through one accessor per
 * dependency. Every accessor reads the helper field that onAttach sets, so subclasses may call
 * them only from onAttach onward; before that the field is null and any accessor throws a
 * NullPointerException. Keyboard requests are passed to the hosting M360Activity when the fragment
 * has one.
 */
package com.m360.android.core.ancestors.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.amplitude.AmplitudeManager;
import com.m360.android.core.ancestors.DependencyInjectionHelper;
import com.m360.android.core.ancestors.M360Activity;
import com.m360.android.core.ancestors.M360CoreApplication;
import com.m360.android.core.attempt.core.boundary.AttemptRepository;
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository;
import com.m360.android.core.color.provider.AppColorProvider;
import com.m360.android.core.company.core.boundary.CompanyRepository;
import com.m360.android.core.course.core.boundary.CourseRepository;
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.core.debug.core.boundary.DebugRepository;
import com.m360.android.core.group.core.boundary.GroupRepository;
import com.m360.android.core.network.api.Api;
import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.core.reactions.core.boundary.ReactionsRepository;
import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.user.core.boundary.UserRepository;
import com.m360.android.core.utils.image.ImageManagerFactory;

public abstract class M360Fragment extends Fragment {

    public final static String TAG = "M360Fragment";
    /**
     * Null until onAttach runs and never cleared afterwards, so accessors keep returning the same
     * helper after the fragment detaches.
     */
    private DependencyInjectionHelper di;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the application to be an M360CoreApplication, and a ClassCastException
        // is thrown otherwise. Every fragment reads the same application field, so all subclasses
        // see one helper instance.
        di = ((M360CoreApplication) context.getApplicationContext()).dependencyInjectionHelper;
    }

    public Api api() {
        return di.getApi();
    }

    public ResourcesRepository strings() {
        return di.getStrings();
    }

    public UserRepository users() {
        return di.getUsers();
    }

    public ProgramRepository programs() {
        return di.getPrograms();
    }

    public CourseElementRepository elements() {
        return di.getElements();
    }

    public ReactionsRepository reactions() {
        return di.getReactions();
    }

    public AttemptRepository attempts() {
        return di.getAttempts();
    }

    public QuestionAnswerRepository questionAnswers() {
        return di.getQuestionAnswers();
    }

    public GroupRepository groups() {
        return di.getGroups();
    }

    public CourseRepository courses() {
        return di.getCourses();
    }

    public CompanyRepository companies() {
        return di.getCompanies();
    }

    public ImageManagerFactory images() {
        return di.getImages();
    }

    public AmplitudeManager amplitude() {
        return di.getAmplitude();
    }

    public AppColorProvider appColorProvider() {
        return di.getAppColorProvider();
    }

    public DebugRepository debug() {
        return di.getDebug();
    }

    public AccountRepository account()  {
        return di.getAccount();
    }

    /**
     * Returns null while the fragment has no activity. Throws ClassCastException if the host
     * activity is not an M360Activity.
     */
    public M360Activity get360Activity() {
        return (M360Activity) getActivity();
    }

    /**
     * Does nothing when detached. The activity is looked up twice, so the null check only protects
     * the call if the fragment stays attached between the two lookups.
     */
    public void showKeyboard(boolean show) {
        if (get360Activity() == null) {
            return;
        }
        get360Activity().showKeyboard(show);
    }
}
