/*
 * Runs the card of a video-pitch question as a thin view for its Presenter. initWithView finds the
 * views, builds the presenter with its own interactors and wires the buttons to it. The presenter
 * then calls back into the show methods to switch between no attachment, not in a program, and an
 * attachment row. Camera and picker results come back through onActivityResult, become a file path
 * and go to the presenter. collectAnswer and setCollectedAnswers translate between the presenter's
 * attachment and the stored answer, and initWithView must come first because the presenter is null
 * until then.
 */
package com.m360.android.navigation.player.ui.element.presenter.question;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.m360.android.R;
import com.m360.android.core.account.core.interactor.CheckPermissionInteractor;
import com.m360.android.core.ancestors.fragment.M360Fragment;
import com.m360.android.core.attempt.core.entity.answer.Attachment;
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer;
import com.m360.android.core.attempt.core.entity.answer.VideoPitchCollectedAnswer;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer;
import com.m360.android.core.attempt.data.realm.mapper.RealmToModelAttachmentMapper;
import com.m360.android.core.courseelement.core.entity.Question;
import com.m360.android.core.courseelement.core.interactor.LoadMediaInteractor;
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection;
import com.m360.android.core.upload.core.interactor.UploadInteractor;
import com.m360.android.core.upload.data.api.UploadManagerImpl;
import com.m360.android.core.utils.file.MediaPathProvider;
import com.m360.android.design.AttachmentUiModel;
import com.m360.android.navigation.player.ui.element.view.QuestionFragment;
import com.m360.android.util.coroutines.PresenterScope;
import com.m360.android.util.coroutines.PresenterScopeKt;

/**
 * Controller for video-pitch questions: the answer is one video, recorded with the camera or
 * picked from the device, uploaded while the course is played online. The video-pitch presenter
 * decides; this controller shows its states and starts the camera and the picker.
 */
public class QuestionVideoPitchController extends QuestionControllerAbstractParent {

    /**
     * The two codes only tell the camera's result from the picker's; onActivityResult drops any
     * other code.
     */
    private static final int REQUEST_CODE_RECORD_VIDEO = 25876;
    private static final int REQUEST_CODE_PICK_VIDEO = 25877;

    private final boolean playingCourseOnline;
    private final boolean isInProgram;
    /**
     * Null until initWithView; only isAnswersValid checks for that.
     */
    private Presenter presenter;

    private View answerActions;
    private View notInProgramView;
    private View attachmentView;
    private TextView attachmentName;
    private TextView attachmentState;
    private View removeButton;
    private View retryButton;

    public QuestionVideoPitchController(M360Fragment fragment, Question question, String richTextBaseUrl, boolean playingCourseOnline, boolean isInProgram) {
        super(fragment, question, richTextBaseUrl);
        this.playingCourseOnline = playingCourseOnline;
        this.isInProgram = isInProgram;
    }

    @Override
    public void initWithView(View cardView, QuestionFragment.SendResponseOnClickListener sendAnswerOnClick) {
        super.initWithView(cardView, sendAnswerOnClick);
        View view = inflater.inflate(R.layout.fragment_question_container_video_pitch, container, false);
        container.addView(view);
        answerActions = view.findViewById(R.id.video_pitch_actions);
        notInProgramView = view.findViewById(R.id.question_not_in_program_tv);
        attachmentView = view.findViewById(R.id.video_pitch_attachment);
        attachmentName = view.findViewById(R.id.video_pitch_attachment_name);
        attachmentState = view.findViewById(R.id.video_pitch_attachment_state);
        removeButton = view.findViewById(R.id.video_pitch_attachment_remove);
        retryButton = view.findViewById(R.id.video_pitch_attachment_retry);

        // The scope is tied to the fragment's ON_DESTROY event, and every interactor is built here
        // from the fragment's context, activity or elements, so each controller holds its own set.
        presenter = new Presenter(
                this,
                PresenterScopeKt.boundTo(new PresenterScope(), fragment, Lifecycle.Event.ON_DESTROY),
                new UiModelMapper(fragment.requireContext()),
                new CheckPermissionInteractor(fragment.requireActivity()),
                new UploadInteractor(new UploadManagerImpl()),
                new LoadMediaInteractor(fragment.elements()),
                new MediaPathProvider(fragment.requireContext())
        );
        view.findViewById(R.id.video_pitch_record).setOnClickListener(v -> presenter.onRecordVideoClick());
        view.findViewById(R.id.video_pitch_attach).setOnClickListener(v -> presenter.onAttachVideoClick());
        removeButton.setOnClickListener(v -> presenter.onAttachmentRemoveClick());
        retryButton.setOnClickListener(v -> presenter.onAttachmentUploadRetryClick());
        // start comes after the views are found and the clicks are wired, because the show methods
        // it may lead to use those fields.
        presenter.start(isInProgram, playingCourseOnline);
    }

    void showNoAttachment() {
        notInProgramView.setVisibility(View.GONE);
        answerActions.setVisibility(View.VISIBLE);
        attachmentView.setVisibility(View.GONE);
    }

    void showNotInProgram() {
        notInProgramView.setVisibility(View.VISIBLE);
        answerActions.setVisibility(View.GONE);
        attachmentView.setVisibility(View.GONE);
    }

    void showAnsweredAttachment(AttachmentUiModel uiModel, boolean isAnswerSent) {
        // Runs after showAttachment so its remove visibility wins: a sent answer hides remove even
        // when the UI model says removable, and an unsent one shows it even when the model says
        // not.
        showAttachment(uiModel);
        removeButton.setVisibility(isAnswerSent ? View.GONE : View.VISIBLE);
    }

    /** The attachment row: its name and its upload progress or error, with retry on error. */
    void showAttachment(AttachmentUiModel uiModel) {
        answerActions.setVisibility(View.GONE);
        attachmentView.setVisibility(View.VISIBLE);
        attachmentName.setText(uiModel.getFileName());
        removeButton.setVisibility(uiModel.isRemovable() ? View.VISIBLE : View.GONE);
        retryButton.setVisibility(uiModel.getUploadError() != null ? View.VISIBLE : View.GONE);
        // An error wins over progress when both are set; with neither, the text is cleared so an
        // earlier state does not linger.
        if (uiModel.getUploadError() != null) {
            attachmentState.setText(uiModel.getUploadError());
        } else if (uiModel.getUploadProgress() != null) {
            attachmentState.setText(fragment.getString(R.string.video_pitch_upload_progress, uiModel.getUploadProgress()));
        } else {
            attachmentState.setText(null);
        }
    }

    void showCamera() {
        // No output location is given, so the recorded video's uri comes back in the result data.
        fragment.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CODE_RECORD_VIDEO);
    }

    void showFilePicker() {
        // Picks from the shared video collection; the chosen item's content uri comes back in the
        // result data.
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_PICK_VIDEO);
    }

    void showPermissionDenied(boolean isPermanentlyDenied) {
        Toast.makeText(fragment.requireContext(), R.string.attachment_permission_error_title, Toast.LENGTH_SHORT).show();
    }

    void showAttachmentError() {
        Toast.makeText(fragment.requireContext(), R.string.video_pitch_attachment_error_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, other request codes and results with no uri end here silently, with
        // no error shown.
        if ((requestCode != REQUEST_CODE_RECORD_VIDEO && requestCode != REQUEST_CODE_PICK_VIDEO)
                || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Both the camera and the picker end here, and a uri that yields no path shows the
        // attachment error instead.
        String filePath = getFilePath(data.getData());
        if (filePath != null) {
            presenter.onAttachmentPicked(filePath);
        } else {
            showAttachmentError();
        }
    }

    /**
     * A file uri already holds the path; any other uri is queried for the media DATA column, so a
     * content uri of a video row gives that row's stored path.
     */
    private String getFilePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Video.Media.DATA};
        // try-with-resources closes the cursor on every way out, including the early return; a
        // null cursor or an empty one falls through to null.
        try (Cursor cursor = fragment.requireContext().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            }
        }
        return null;
    }

    @Override
    protected boolean isAnswersValid() {
        // False before initWithView, when there is no presenter yet.
        return presenter != null && presenter.isAnswerValid();
    }

    @Override
    public CollectedAnswer collectAnswer() {
        // The answer carries the attachment entity the upload and storage use.
        Attachment attachment = presenter.getAttachment();
        // Without an attachment the answer is still built, with a null attachment; the two other
        // arguments are always null.
        return new VideoPitchCollectedAnswer(attachment == null ? null
                : new com.m360.android.core.attachment.core.entity.Attachment(attachment.getMediaId(), attachment.getDisplayName(), attachment.getFile()), null, null);
    }

    @Override
    public void setCollectedAnswers(RealmCollectedAnswer userAnswer, RealmCorrection correction) {
        // A stored answer without media leaves the presenter as it is; otherwise the attachment
        // and the answer's sent flag go to the presenter.
        Attachment attachment = getAttachment(userAnswer);
        if (attachment != null) {
            presenter.setAnsweredAttachment(attachment, userAnswer.isSent());
        }
    }

    /**
     * Two Attachment types meet here: the stored media maps to the core attachment entity, and
     * then its id, display name and file are copied into the answer's Attachment.
     */
    private static Attachment getAttachment(RealmCollectedAnswer userAnswer) {
        if (userAnswer.getVideoPitchScreencastCollectedAnswer() == null
                || userAnswer.getVideoPitchScreencastCollectedAnswer().getMedia() == null) {
            return null;
        }
        com.m360.android.core.attachment.core.entity.Attachment media =
                new RealmToModelAttachmentMapper().map(userAnswer.getVideoPitchScreencastCollectedAnswer().getMedia());
        return new Attachment(media.getMediaId(), media.getDisplayName(), media.getFile());
    }
}
