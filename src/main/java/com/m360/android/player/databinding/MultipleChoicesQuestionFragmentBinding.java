package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.NoMultiClickButton;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

/**
 * This class wraps the <code>R.layout.multiple_choices_question_fragment</code> layout resource.
 * It provides easy access to views defined in this layout file with their correct types.
 */
@SuppressWarnings("PMD")
public final class MultipleChoicesQuestionFragmentBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view identified by <pre>@+id/choicesView</pre>
     */
    @NonNull
    public final RecyclerView choicesView;

    /**
     * The view identified by <pre>@+id/contentView</pre>
     */
    @NonNull
    public final NestedScrollView contentView;

    /**
     * The view identified by <pre>@+id/errorPlaceholder</pre>
     */
    @NonNull
    public final PlaceholderView errorPlaceholder;

    /**
     * The view identified by <pre>@+id/loader</pre>
     */
    @NonNull
    public final LoaderBinding loader;

    /**
     * The view identified by <pre>@+id/questionView</pre>
     */
    @NonNull
    public final TextView questionView;

    /**
     * The view identified by <pre>@+id/richTextView</pre>
     */
    @NonNull
    public final ComposeView richTextView;

    /**
     * The view identified by <pre>@+id/sendButton</pre>
     */
    @NonNull
    public final NoMultiClickButton sendButton;

    /**
     * The view identified by <pre>@+id/uxGuidelinesView</pre>
     */
    @NonNull
    public final TextView uxGuidelinesView;

    /**
     * The loader arrives as a LoaderBinding; the other arguments are views found under the same
     * root.
     */
    private MultipleChoicesQuestionFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView choicesView,
                                                   @NonNull NestedScrollView contentView,
                                                   @NonNull PlaceholderView errorPlaceholder,
                                                   @NonNull LoaderBinding loader, @NonNull TextView questionView,
                                                   @NonNull ComposeView richTextView,
                                                   @NonNull NoMultiClickButton sendButton,
                                                   @NonNull TextView uxGuidelinesView) {
        this.rootView = rootView;
        this.choicesView = choicesView;
        this.contentView = contentView;
        this.errorPlaceholder = errorPlaceholder;
        this.loader = loader;
        this.questionView = questionView;
        this.richTextView = richTextView;
        this.sendButton = sendButton;
        this.uxGuidelinesView = uxGuidelinesView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of this binding.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout
     * @return A newly created binding.
     */
    @NonNull
    @SuppressWarnings("unused")
    public static MultipleChoicesQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this binding.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout
     * @param parent   The parent of the generated hierarchy; required when <code>attachToParent</code> is <pre>true</pre>.
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
     * @return A newly created binding.
     */
    @NonNull
    public static MultipleChoicesQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the FrameLayout root is the returned view.
        View root = inflater.inflate(R.layout.multiple_choices_question_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided rootView to a new instance of this binding.
     *
     * @param rootView converted into this binding.
     * @return A newly created binding.
     */
    @NonNull
    public static MultipleChoicesQuestionFragmentBinding bind(@NonNull View rootView) {
        // Holds the current lookup ID for the error message after the block.
        int id;
        missingId: {
            // Eight views are required; the first one missing, in this order, is the one reported.
            id = R.id.choicesView;
            RecyclerView choicesView = ViewBindings.findChildViewById(rootView, id);
            if (choicesView == null) {
                break missingId;
            }

            id = R.id.contentView;
            NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.errorPlaceholder;
            PlaceholderView errorPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (errorPlaceholder == null) {
                break missingId;
            }

            id = R.id.loader;
            // The included loader is found by its include ID, then wrapped in its own binding.
            View loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // LoaderBinding.bind casts this view to LinearLayout, so the included layout's root
            // must be one.
            LoaderBinding binding_loader = LoaderBinding.bind(loader);

            id = R.id.questionView;
            TextView questionView = ViewBindings.findChildViewById(rootView, id);
            if (questionView == null) {
                break missingId;
            }

            id = R.id.richTextView;
            ComposeView richTextView = ViewBindings.findChildViewById(rootView, id);
            if (richTextView == null) {
                break missingId;
            }

            id = R.id.sendButton;
            // The view with ID sendButton must be a NoMultiClickButton.
            NoMultiClickButton sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.uxGuidelinesView;
            TextView uxGuidelinesView = ViewBindings.findChildViewById(rootView, id);
            if (uxGuidelinesView == null) {
                break missingId;
            }

            // Reached only when all eight views were found; the root cast needs a FrameLayout.
            return new MultipleChoicesQuestionFragmentBinding((FrameLayout) rootView, choicesView, contentView,
                    errorPlaceholder, binding_loader, questionView, richTextView, sendButton, uxGuidelinesView);
        }
        // Reached only through a break, with id naming the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
