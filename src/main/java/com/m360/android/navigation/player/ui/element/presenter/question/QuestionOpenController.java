/*
 * Drives an open-ended question whose answer is rich HTML text, attached files, or both, depending
 * on the question's open mode. initWithView must run first, because it creates the editor and the
 * attachment adapter that every other method reads. Files picked from the gallery or a document
 * chooser come back through onActivityResult. There they are copied to a local file, added to the
 * adapter and, when the course is played online, uploaded. Upload results arrive through
 * OpenUploadCallback and are applied via uiHandler. setCollectedAnswers restores a saved answer,
 * looking up missing attachment names on a background thread before showing them, and
 * collectAnswer packages the editor HTML with the attachments that have a local file.
 */
package com.m360.android.navigation.player.ui.element.presenter.question;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.m360.android.R;
import com.m360.android.core.ancestors.fragment.M360Fragment;
import com.m360.android.core.attachment.core.entity.Attachment;
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer;
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType;
import com.m360.android.core.attempt.core.entity.answer.OpenCollectedAnswer;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer;
import com.m360.android.core.attempt.data.realm.entity.answer.RealmOpenCollectedAnswer;
import com.m360.android.core.attempt.data.realm.mapper.RealmToModelAttachmentMapper;
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.core.courseelement.core.entity.ApiOpenModeType;
import com.m360.android.core.courseelement.core.entity.Media;
import com.m360.android.core.courseelement.core.entity.Question;
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection;
import com.m360.android.core.upload.core.boundary.UploadCallback;
import com.m360.android.core.upload.core.entity.UploadError;
import com.m360.android.core.upload.core.entity.UploadTask;
import com.m360.android.core.upload.data.api.UploadManagerImpl;
import com.m360.android.core.utils.AnimationUtils;
import com.m360.android.core.utils.image.ImageManagerFactory;
import com.m360.android.core.utils.PopupSafeShowKt;
import com.m360.android.design.Popup;
import com.m360.android.design.PopupUiModel;
import com.m360.android.navigation.player.ui.element.presenter.question.open.AttachmentsAdapter;
import com.m360.android.navigation.player.ui.element.presenter.question.open.AttachmentsFlowController;
import com.m360.android.navigation.player.ui.element.presenter.question.open.UploadProgressView;
import com.m360.android.navigation.player.ui.element.view.QuestionFragment;
import com.m360.android.util.FilePickerResultHandler;
import com.m360.android.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

public class QuestionOpenController extends QuestionControllerAbstractParent {

    /**
     * Both the gallery intent and the file-chooser intent use this code, so onActivityResult
     * handles the two sources the same way.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 25875;

    private AttachmentsAdapter attachmentsAdapter;
    private UploadProgressView uploadLayout;
    /**
     * Upload callbacks and the name-lookup thread post here before they touch the adapter.
     */
    private Handler uiHandler;
    private final AttachmentsFlowController attachmentFlowController;

    private RichEditor editor;
    private CourseElementRepository courseElementRepository;

    /**
     * When false, uploadAttachmentsIfOnline does nothing, so picked or restored attachments stay
     * local.
     */
    private final boolean playingCourseOnline;

    /**
     * When false, initWithView hides the question and the send button and shows a not-in-program
     * message instead.
     */
    private boolean isInProgram;

    public QuestionOpenController(M360Fragment context, Question question, boolean playingCourseOnline, CourseElementRepository courseElementRepository, ImageManagerFactory imageManagerFactory, Handler uiHandler, boolean isInProgram, String userName) {
        super(context, question, userName);
        this.playingCourseOnline = playingCourseOnline;
        this.courseElementRepository = courseElementRepository;
        this.isInProgram = isInProgram;
        this.uiHandler = uiHandler;

        this.attachmentFlowController = new AttachmentsFlowController(imageManagerFactory, courseElementRepository, uiHandler);
    }

    /**
     * Must be called before any other method, since editor, attachmentsAdapter and uploadLayout
     * stay null until it runs. Text controls are kept for the TEXT and BOTH open modes and
     * attachment controls for MEDIAS and BOTH, so a BOTH question shows both. The final
     * answersUpdated call evaluates the initial, empty answer once.
     */
    public void initWithView(View v, QuestionFragment.SendResponseOnClickListener sendAnswerOnClickListener) {
        super.initWithView(v, sendAnswerOnClickListener);
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        this.container.addView(inflater.inflate(R.layout.fragment_question_container_open, null));

        Button attachmentBtn = v.findViewById(R.id.attachment_button);

        RecyclerView attachmentList = v.findViewById(R.id.attachments_layout);
        // The adapter gets answersUpdated as its change callback and a click handler that opens a
        // preview through attachmentFlowController.
        attachmentsAdapter = new AttachmentsAdapter(attachmentList, this::answersUpdated,
                (view, attachment) -> attachmentFlowController.openAttachmentPreview(view.getContext(), attachment));
        attachmentList.setLayoutManager(new LinearLayoutManager(v.getContext()));
        attachmentList.setAdapter(attachmentsAdapter);

        editor = v.findViewById(R.id.editor);

        this.uploadLayout = v.findViewById(R.id.upload_layout);

        if (question.getOpenMode() == ApiOpenModeType.BOTH || question.getOpenMode() == ApiOpenModeType.TEXT) {
            ImageButton boldBtn = v.findViewById(R.id.bold);
            ImageButton italicBtn = v.findViewById(R.id.italic);

            boldBtn.setOnClickListener(onClickListener);
            italicBtn.setOnClickListener(onClickListener);

            editor.setPlaceholder("Insert text here...");
            editor.setPadding(10, 10, 10, 10);
            // Each text edit re-runs answersUpdated, so isAnswersValid always sees the current
            // HTML.
            editor.setOnTextChangeListener((text) -> answersUpdated());
        } else {
            v.findViewById(R.id.rich_editor).setVisibility(View.GONE);
        }

        if (question.getOpenMode() == ApiOpenModeType.BOTH || question.getOpenMode() == ApiOpenModeType.MEDIAS) {
            attachmentBtn.setOnClickListener((view) -> showAttachmentDialog());
            attachmentBtn.setVisibility(View.VISIBLE);
            attachmentList.setVisibility(View.VISIBLE);
        } else {
            attachmentBtn.setVisibility(View.GONE);
            attachmentList.setVisibility(View.GONE);
        }

        // With the send button hidden, a learner outside the program cannot submit, even though
        // the editor was configured above.
        if (!isInProgram) {
            v.findViewById(R.id.question_not_in_program_tv).setVisibility(View.VISIBLE);
            v.findViewById(R.id.question_container).setVisibility(View.GONE);
            sendAnswer.setVisibility(View.GONE);
        }
        answersUpdated();
    }

    /**
     * Shared by the bold and italic buttons; it picks the editor command by view id and ignores
     * any other view.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bold:
                    editor.setBold();
                    break;
                case R.id.italic:
                    editor.setItalic();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Offers two sources that both report to REQUEST_CODE_FILE_PICKER: an image picked from
     * external media storage, or any openable file of any MIME type with read permission granted
     * on the returned URI. Each button dismisses the dialog right after launching its picker.
     */
    private void showAttachmentDialog() {

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(fragment.requireContext());
        bottomSheetDialog.setContentView(R.layout.view_open_question_attachment_dialog);

        View galleryBtn = bottomSheetDialog.findViewById(R.id.gallery);
        galleryBtn.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);

            bottomSheetDialog.dismiss();
        });

        View fileBtn = bottomSheetDialog.findViewById(R.id.file);
        fileBtn.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            fragment.startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);
            bottomSheetDialog.dismiss();
        });

        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
    }

    /**
     * The inherited correct-answer text is hidden for open questions, and the rest of the
     * correction layout is then animated open.
     */
    @Override
    public void fillCorrection(RealmCollectedAnswer userResponse, RealmCorrection responseCorrection, Boolean isSurvey) {
        super.fillCorrection(userResponse, responseCorrection, isSurvey);
        correctAnswerTextView.setVisibility(View.GONE);

        AnimationUtils.INSTANCE.expand(correctionLayout);
    }

    /**
     * Locks the answer after it is sent: attachments can no longer be deleted, and the editor
     * stops taking input and focus. attachmentsAdapter is not null-checked here, so initWithView
     * must have run.
     */
    @Override
    public void answerSentSetDisable() {
        super.answerSentSetDisable();
        attachmentsAdapter.setEnableItemDelete(false);

        if (editor != null) {
            editor.setInputEnabled(false);
            editor.clearFocusEditor();
            editor.clearFocus();
            editor.setFocusable(false);
        }
    }

    /**
     * Receives upload results; both paths return early when the fragment has no activity, and they
     * hand adapter changes to uiHandler.
     */
    private class OpenUploadCallback implements UploadCallback {
        @Override
        public void onUploadFail(UploadTask task, UploadError error) {
            handleFailedUpload(task, error);
        }

        @Override
        public void onOneUploadSuccess(String oldId, String newId) {
            // A null oldId leaves nothing to match in the list, and a detached fragment has no
            // list to update.
            if (fragment.getActivity() == null || oldId == null)
                return;

            // Replaces the attachment's local id with the id returned by the upload.
            uiHandler.post(() ->  attachmentsAdapter.updateUploadedAttachment(oldId, newId));

        }
    }

    /**
     * FILE_SIZE_NOT_AFFORDABLE shows the slow-network popup naming the file, DEFAULT shows a
     * generic toast, and any other error shows nothing. In every case the attachment is removed
     * from the adapter, so collectAnswer no longer includes it.
     */
    private void handleFailedUpload(UploadTask task, UploadError error) {
        if (fragment.getActivity() == null)
            return;

        uiHandler.post(() -> {
            if (error == UploadError.FILE_SIZE_NOT_AFFORDABLE) {
                popSlowNetworkError(task.getFile().getName());
            } else if (error == UploadError.DEFAULT) {
                Toast.makeText(fragment.getContext(), R.string.alert_error, Toast.LENGTH_LONG).show();
            }
            attachmentsAdapter.removeAttachment(task.getLocalMediaId());
        });
    }

    /**
     * Builds a popup with the no-connection icon and an OK button, with label inserted into the
     * network_is_too_slow message.
     */
    private void popSlowNetworkError(String label) {
        PopupUiModel model = new PopupUiModel(
                R.drawable.ic_placeholder_no_connection,
                fragment.getString(R.string.network_is_too_slow, label),
                null,
                android.R.string.ok, null, true, true
        );

        PopupSafeShowKt.safeShow(Popup.Companion, fragment, model, 34162);
    }

    /**
     * The text is the editor's raw HTML. Only attachments that have a local file are included, and
     * any attachment without one is left out of the answer.
     */
    @Override
    public CollectedAnswer collectAnswer() {
        List<Attachment> attachments = new ArrayList<>();
        for (Attachment attachment : attachmentsAdapter.getAttachments()) {
            if (attachment.getFile() != null) {
                attachments.add(attachment);
            }
        }
        return new OpenCollectedAnswer(editor.getHtml(), attachments, null, null);
    }

    /**
     * Restores a saved answer: attachments are shown asynchronously, and the HTML text is set only
     * when it is non-null. Any answer type other than OPEN is only logged and leaves the view
     * unchanged.
     */
    @Override
    public void setCollectedAnswers(RealmCollectedAnswer answers, RealmCorrection correction) {
        if (answers.getCollectedAnswersType() == CollectedAnswersType.OPEN) {
            RealmOpenCollectedAnswer openCollectedAnswer = answers.getOpenCollectedAnswer();
            showAttachmentList(openCollectedAnswer);

            if (openCollectedAnswer.getText() != null) {
                editor.setHtml(openCollectedAnswer.getText());
            }
        } else {
            Logger.e("QuestionOpenController", "RealmCollectedAnswer instanceof RealmOpenCollectedAnswer failed");
        }
    }


    /**
     * Nothing is uploaded offline. Each call builds tasks from every attachment currently in the
     * adapter, shows progress in uploadLayout and reports results to a new OpenUploadCallback.
     */
    private void uploadAttachmentsIfOnline() {
        if (playingCourseOnline) {
            UploadManagerImpl uploadManager = new UploadManagerImpl();
            uploadManager.upload(UploadTask.Factory.fromAttachments(attachmentsAdapter.getAttachments()), new OpenUploadCallback(), uploadLayout);
        }
    }

    /**
     * An empty media list returns early, so no thread is started and the adapter keeps its current
     * contents.
     */
    private void showAttachmentList(RealmOpenCollectedAnswer openCollectedAnswer) {
        if (openCollectedAnswer.getMedias().isEmpty())
            return;

        displayAttachments(new RealmToModelAttachmentMapper().mapList(openCollectedAnswer.getMedias()));
    }

    private void displayAttachments(List<Attachment> attachments) {
        // Media names are looked up on a background thread; the list is then handed to the adapter
        // on the UI thread, unless the fragment has been detached by then, and uploaded from it when
        // playing online.
        new Thread(() -> {
            fetchAttachmentsNameIfNeeded(attachments);

            if (fragment.getActivity() == null)
                return;

            uiHandler.post(() -> {
                attachmentsAdapter.setAttachments(attachments);
                uploadAttachmentsIfOnline();
            });
        }).start();
    }

    /**
     * Runs on the background thread started by displayAttachments. Only attachments that are
     * uploaded and have no display name are looked up, one repository query per id, and their
     * names are then filled in place.
     */
    private void fetchAttachmentsNameIfNeeded(List<Attachment> attachments) {
        List<String> medias = getIdOfMediasWithoutName(attachments);
        Map<String, Media> mediaMap = getAttachmentMediasMap(medias);
        updateAttachmentsNames(attachments, mediaMap);
    }

    /**
     * Attachments whose media was not found keep a null display name.
     */
    private void updateAttachmentsNames(List<Attachment> attachments, Map<String, Media> mediaMap) {
        for (Attachment attachment : attachments) {
            if (attachment.getDisplayName() == null) {
                Media media = mediaMap.get(attachment.getMediaId());
                if (media != null) {
                    attachment.setDisplayName(media.getName());
                }
            }
        }
    }

    private List<String> getIdOfMediasWithoutName(List<Attachment> attachments) {
        List<String> mediasId = new ArrayList<>();
        for (Attachment attachment : attachments) {
            if (attachment.getDisplayName() == null && attachment.isUploaded()) {
                mediasId.add(attachment.getMediaId());
            }
        }
        return mediasId;
    }

    /**
     * Ids for which the repository returns null are left out of the map, so updateAttachmentsNames
     * skips them; a repeated id simply overwrites the same key.
     */
    private Map<String, Media> getAttachmentMediasMap(List<String> mediaIds) {
        Map<String, Media> mediaMap = new HashMap<>();

        for (String id : mediaIds) {
            Media media = courseElementRepository.getMediaObject(id, false);
            if (media != null) {
                mediaMap.put(id, media);
            }
        }

        return mediaMap;
    }

    /**
     * Valid when the HTML holds non-whitespace content or the adapter lists at least one
     * attachment. For example, an editor holding only spaces plus one attachment is valid.
     */
    @Override
    protected boolean isAnswersValid() {
        return (editor.getHtml() != null && !editor.getHtml().trim().isEmpty()) || attachmentsAdapter.getItemCount() > 0;
    }

    /**
     * Both picker sources end here. A cancelled pick, a different request code or a result without
     * a URI is ignored. Otherwise the content is copied to a local file, and only if the copy
     * returns a file is it added as an offline attachment, the answer rechecked and an upload
     * started when online.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILE_PICKER && resultCode == Activity.RESULT_OK) {
            if (data.getData() != null) {
                Uri uri = data.getData();
                File file = new FilePickerResultHandler(fragment.getContext().getContentResolver()).copyContentToLocalFile(uri);

                if (file != null) {
                    Attachment attachment = Attachment.Factory.createOfflineAttachment(file);
                    attachmentsAdapter.add(attachment);
                    answersUpdated();
                    uploadAttachmentsIfOnline();
                }
            }
        }
    }
}
