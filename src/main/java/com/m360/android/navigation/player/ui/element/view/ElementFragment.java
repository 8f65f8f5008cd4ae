/*
 * Base fragment for one course element in the player or viewer. onCreate reads the element, course
 * and program ids and the course mode from the argument bundle, then builds an ElementPresenter
 * that gets this fragment both as view and as flow controller, plus a forum repository. The
 * presenter calls back into the view methods to show reactions, linked media, a missing-content
 * popup or a reaction error. Reaction clicks go to the presenter from onStart, and the presenter
 * is stopped in onStop. Subclasses supply the element type and must assign contentView before
 * onViewCreated runs.
 */
package com.m360.android.navigation.player.ui.element.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.m360.android.R;
import com.m360.android.core.ancestors.fragment.PresentedFragment;
import com.m360.android.core.courseelement.core.entity.CourseElementType;
import com.m360.android.core.courseelement.core.entity.Media;
import com.m360.mobile.program.core.entity.ApiCourseMode;
import com.m360.android.core.reactions.core.entity.Reactions;
import com.m360.android.core.utils.image.ElementThumbnailViewImpl;
import com.m360.android.core.utils.PopupSafeShowKt;
import com.m360.android.design.Popup;
import com.m360.android.design.PopupUiModel;
import com.m360.android.forum.data.api.ForumApi;
import com.m360.android.forum.data.api.ForumNetworkRepository;
import com.m360.android.forum.ui.forum.model.ForumEntityMapper;
import com.m360.android.forum.ui.forum.view.ForumMessageCountListener;
import com.m360.android.navigation.player.ui.element.ElementContract;
import com.m360.android.navigation.player.ui.element.presenter.ElementPresenter;
import com.m360.android.navigation.player.ui.reactions.summary.view.ReactionSummaryActivity;
import com.m360.android.navigation.player.ui.reactions.ui.view.CommentReactionDialogFragment;
import com.m360.android.navigation.player.ui.reactions.ui.view.ReactionsBar;

public abstract class ElementFragment extends PresentedFragment
        implements ElementContract.View, ElementContract.FlowController, Popup.Listener {

    /**
     * Request code set on the comment dialog as its target, so that its result can be recognised
     * in onActivityResult.
     */
    private static final int REQUEST_CODE_COMMENT = 1234;

    /**
     * Bundle keys written by newArgumentsBundle and read back in onCreate.
     */
    private static final String ARG_ELEMENT_ID = "ARG_ID_ELEMENT_FRAGMENT";

    private static final String ARG_COURSE_ID = "ARG_COURSE_ELEMENT_FRAGMENT";

    private static final String ARG_COURSE_MODE = "ARG_COURSE_MODE_ELEMENT_FRAGMENT";

    private static final String ARG_PROGRAM_ID = "ARG_PROGRAM_ELEMENT_FRAGMENT";

    /**
     * Root view of the inflated layout, set by the subclass; onViewCreated looks up the
     * linked-media and reactions views inside it.
     */
    protected View contentView;

    public String elementId;

    protected String courseId;

    protected String programId;

    /**
     * Passed to the presenter, and read by subclasses in their course-mode-dependent checks.
     */
    @Deprecated
    protected ApiCourseMode courseMode;

    protected ReactionsBar reactionsView;

    /**
     * Created in onCreate; the lifecycle and callback methods below call it without a null check.
     */
    @Nullable
    protected ElementContract.Presenter presenter;

    private ElementThumbnailViewImpl linkedMediaView;

    /**
     * programId may be null; courseMode is stored as a Serializable and may also be null, as it is
     * for viewer instances.
     */
    public static Bundle newArgumentsBundle(String elementId,
                                            String courseId,
                                            ApiCourseMode courseMode,
                                            @Nullable String programId) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_ELEMENT_ID, elementId);
        arguments.putString(ARG_COURSE_ID, courseId);
        arguments.putString(ARG_PROGRAM_ID, programId);
        arguments.putSerializable(ARG_COURSE_MODE, courseMode);
        return arguments;
    }

    /**
     * Picks the concrete fragment for the element type. attemptId is used only for questions and
     * polls, and any other type yields null.
     */
    public static ElementFragment newPlayerInstance(String elementId,
                                                    CourseElementType elementType,
                                                    @Nullable String programId,
                                                    String courseId,
                                                    @Nullable String attemptId,
                                                    ApiCourseMode courseMode) {
        switch (elementType) {
            case SHEETS:
                return SheetFragment.newInstance(elementId, courseId, courseMode, programId);
            case MEDIAS:
                return MediaFragment.Factory.newInstance(elementId, courseId, courseMode, programId);
            case QUESTIONS:
            case POLLS:
                return QuestionFragment.newPlayerInstance(elementId, courseMode, attemptId, courseId, programId);
            default:
                return null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments to have been set, which every factory in this hierarchy does through
        // newArgumentsBundle.
        elementId = getArguments().getString(ARG_ELEMENT_ID);
        courseId = getArguments().getString(ARG_COURSE_ID);
        programId = getArguments().getString(ARG_PROGRAM_ID);
        courseMode = (ApiCourseMode) getArguments().getSerializable(ARG_COURSE_MODE);

        ForumApi forumApi = api().build(ForumApi.class);
        ForumNetworkRepository forumRepository = new ForumNetworkRepository(new ForumEntityMapper(users()), forumApi);
        // getCourseElementType is called here, during onCreate, so subclasses must be able to
        // answer it before their element is loaded.
        presenter = new ElementPresenter(/* view */ this, /* flowController */ this,
                account(),
                elements(),
                reactions(),
                forumRepository,
                amplitude(),
                getCourseElementType(),
                elementId,
                courseId,
                programId,
                courseMode
        );
    }

    /**
     * Type reported to the presenter and to the reaction summary screen.
     */
    protected abstract CourseElementType getCourseElementType();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The linked media stays hidden until the presenter calls handleLinkedMedia.
        linkedMediaView = contentView.findViewById(R.id.linkedMedia);
        linkedMediaView.setVisibility(View.GONE);

        // Can be null when the subclass layout has no reactions view, so every use of it is
        // null-checked.
        reactionsView = contentView.findViewById(R.id.reactions);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are attached on each start; a short click selects a reaction and a long click
        // opens the reaction details.
        if (reactionsView != null) {
            reactionsView.setOnReactionClickListener(type -> presenter.onReactionSelected(type));
            reactionsView.setOnReactionLongClickListener(type -> presenter.onReactionDetails(type));
        }
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the fragment itself stops.
        presenter.stop();

        super.onStop();
    }

    @Override
    public @Nullable ElementContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void handleLinkedMedia(Media media) {
        linkedMediaView.setVisibility(View.VISIBLE);
        images().media(media).displayLinkedMediaInPlayer(media, linkedMediaView);
    }

    @Override
    public void showMissingContentAlert() {
        PopupUiModel popupParams =
                new PopupUiModel(R.drawable.ic_placeholder_no_connection,
                        getString(R.string.alert_missing_content),
                        null,
                        android.R.string.ok,
                        null,
                        false,
                        false
                );

        // Request code 34162 is matched in onPopupResult, so closing this popup finishes the host
        // activity.
        PopupSafeShowKt.safeShow(Popup.Companion, this, popupParams, 34162);
    }

    @Override
    public void showReactions(String reactionableId, Reactions reactions) {
        // Skipped quietly when the layout has no reactions bar.
        if (reactionsView == null) {
            return;
        }
        reactionsView.setReactions(reactionableId, reactions);
        reactionsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void askForComment(int likeReactionType) {
        CommentReactionDialogFragment reactionDialogFragment = CommentReactionDialogFragment.Companion.newInstance(likeReactionType);
        // Making this fragment the target sends the dialog's result to onActivityResult with
        // REQUEST_CODE_COMMENT.
        reactionDialogFragment.setTargetFragment(this, REQUEST_CODE_COMMENT);
        reactionDialogFragment.show(getFragmentManager(), CommentReactionDialogFragment.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed comment dialog is handled; its "comment" extra is handed to the
        // presenter.
        if (requestCode == REQUEST_CODE_COMMENT && resultCode == Activity.RESULT_OK) {
            String comment = data.getStringExtra("comment");
            presenter.onCommentValidated(comment);
        }
    }

    @Override
    public void incrementForumMessageCount() {
        // The host is notified only if it implements ForumMessageCountListener; otherwise the call
        // does nothing.
        if (getActivity() instanceof ForumMessageCountListener) {
            ((ForumMessageCountListener) getActivity()).onForumMessageSent(elementId);
        }
    }

    @Override
    public void showReactionError() {
        Context context = getContext();
        // The context is null once the fragment is detached, and then no toast is shown.
        if (context != null) {
            Toast.makeText(context, R.string.alert_no_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void routeToReactionsList(Reactions reactions, String courseId) {
        startActivity(ReactionSummaryActivity
                .createIntentWithLoadedReactions(requireContext(), courseId, getCourseElementType(), elementId, reactions));
    }

    @Override
    public void onPopupResult(int requestCode, int resultCode) {
        // Only the missing-content popup, which uses code 34162, closes the screen.
        if (requestCode == 34162) {
            finishActivity();
        }
    }

    private void finishActivity() {
        // The fragment may already be detached, in which case there is nothing to finish.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
