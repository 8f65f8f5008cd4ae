package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.player.R;

/**
 * This class wraps the <code>R.layout.multiple_choices_correction_view</code> layout resource.
 * It provides easy access to views defined in this layout file with their correct types.
 */
@SuppressWarnings("PMD")
public final class MultipleChoicesCorrectionViewBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view identified by <pre>@+id/choicesView</pre>
     */
    @NonNull
    public final RecyclerView choicesView;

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
     * The root is kept as a ConstraintLayout; unlike the linker correction binding, there is no
     * contentView alias for it.
     */
    private MultipleChoicesCorrectionViewBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull RecyclerView choicesView, @NonNull TextView questionView,
                                                 @NonNull ComposeView richTextView) {
        this.rootView = rootView;
        this.choicesView = choicesView;
        this.questionView = questionView;
        this.richTextView = richTextView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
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
    public static MultipleChoicesCorrectionViewBinding inflate(@NonNull LayoutInflater inflater) {
        // The root gets no parent layout params here.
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
    public static MultipleChoicesCorrectionViewBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the ConstraintLayout root is returned, not the parent.
        View root = inflater.inflate(R.layout.multiple_choices_correction_view, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here.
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
    public static MultipleChoicesCorrectionViewBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up ID, so the message names the view that was not found.
        int id;
        missingId: {
            id = R.id.choicesView;
            // Searches all descendants of the root, not only its direct children.
            RecyclerView choicesView = ViewBindings.findChildViewById(rootView, id);
            if (choicesView == null) {
                break missingId;
            }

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

            // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
            return new MultipleChoicesCorrectionViewBinding((ConstraintLayout) rootView, choicesView, questionView,
                    richTextView);
        }
        // For example, a missing choicesView yields a message ending in its full name, such as
        // package:id/choicesView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
