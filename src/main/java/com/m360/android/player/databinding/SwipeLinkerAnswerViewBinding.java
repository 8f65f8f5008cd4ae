/*
 * Binds the swipe linker answer layout, inflated straight into a given parent, to its answers
 * list, its questions list and a floating link button. inflate requires the parent, attaches the
 * layout's views to it and binds the parent, so getRoot returns the caller's own ViewGroup, not a
 * new view.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.m360.android.player.R;

public final class SwipeLinkerAnswerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView answersRecycler;

  @NonNull
  public final FloatingActionButton linkButton;

  @NonNull
  public final RecyclerView questionsRecycler;

  private SwipeLinkerAnswerViewBinding(@NonNull View rootView,
      @NonNull RecyclerView answersRecycler, @NonNull FloatingActionButton linkButton,
      @NonNull RecyclerView questionsRecycler) {
    this.rootView = rootView;
    this.answersRecycler = answersRecycler;
    this.linkButton = linkButton;
    this.questionsRecycler = questionsRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeLinkerAnswerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with a NullPointerException whose message is "parent", since
    // there is no detached root to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.swipe_linker_answer_view, parent);
    // Binding from parent works because the inflated children now sit inside it, and findViewById
    // searches parent's whole subtree.
    return bind(parent);
  }

  @NonNull
  public static SwipeLinkerAnswerViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: answers, link button, questions. The first absent view leaves its
    // ID in id and breaks to the error path.
    missingId: {
      id = R.id.answersRecycler;
      RecyclerView answersRecycler = rootView.findViewById(id);
      if (answersRecycler == null) {
        break missingId;
      }

      id = R.id.linkButton;
      FloatingActionButton linkButton = rootView.findViewById(id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.questionsRecycler;
      RecyclerView questionsRecycler = rootView.findViewById(id);
      if (questionsRecycler == null) {
        break missingId;
      }

      return new SwipeLinkerAnswerViewBinding(rootView, answersRecycler, linkButton,
          questionsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
