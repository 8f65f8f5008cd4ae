/*
 * Wraps the program-header layout so callers reach its fourteen named child views through typed
 * public fields instead of repeated ID lookups. Callers either call inflate, which adds the layout
 * to a parent and binds against that parent, or call bind on a view that already holds the layout.
 * Both paths end in the private constructor, which only stores references. bind resolves every
 * child before constructing, so a returned binding never has a null field.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ViewProgramHeaderBinding implements ViewBinding {
  /**
   * The view passed to bind. After inflate this is the caller's parent group itself, not a newly
   * created child.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView authorName;

  /**
   * The three avatar slots are separate fields of the same type, and bind checks them in the order
   * avatar1, avatar2, avatar3.
   */
  @NonNull
  public final RoundedImageView avatar1;

  @NonNull
  public final RoundedImageView avatar2;

  @NonNull
  public final RoundedImageView avatar3;

  @NonNull
  public final LinearLayout membersContainer;

  @NonNull
  public final LinearLayout membersPictureContainer;

  @NonNull
  public final Button programBackButton;

  @NonNull
  public final LinearLayout programButtonsContainer;

  @NonNull
  public final Button programContinueButton;

  @NonNull
  public final ImageView programImage;

  @NonNull
  public final ImageView programImageOverlay;

  @NonNull
  public final TextView programName;

  @NonNull
  public final ImageButton startIconButton;

  @NonNull
  public final TextView usersCount;

  /**
   * Reached only from bind after every lookup has succeeded, so each argument is non-null.
   */
  private ViewProgramHeaderBinding(@NonNull View rootView, @NonNull TextView authorName,
      @NonNull RoundedImageView avatar1, @NonNull RoundedImageView avatar2,
      @NonNull RoundedImageView avatar3, @NonNull LinearLayout membersContainer,
      @NonNull LinearLayout membersPictureContainer, @NonNull Button programBackButton,
      @NonNull LinearLayout programButtonsContainer, @NonNull Button programContinueButton,
      @NonNull ImageView programImage, @NonNull ImageView programImageOverlay,
      @NonNull TextView programName, @NonNull ImageButton startIconButton,
      @NonNull TextView usersCount) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.membersContainer = membersContainer;
    this.membersPictureContainer = membersPictureContainer;
    this.programBackButton = programBackButton;
    this.programButtonsContainer = programButtonsContainer;
    this.programContinueButton = programContinueButton;
    this.programImage = programImage;
    this.programImageOverlay = programImageOverlay;
    this.programName = programName;
    this.startIconButton = startIconButton;
    this.usersCount = usersCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is typed nullable, but a null one throws NullPointerException with the message "parent"
   * before anything is inflated.
   */
  @NonNull
  public static ViewProgramHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload of LayoutInflater.inflate attaches the inflated views to
    // parent. The returned view is ignored, and the lookups then run against parent.
    inflater.inflate(R.layout.view_program_header, parent);
    // Because the binding is made against parent, getRoot returns the group the caller supplied.
    return bind(parent);
  }

  /**
   * Works on any view whose subtree holds the fourteen IDs. The checks run in field order and stop
   * at the first absent view.
   */
  @NonNull
  public static ViewProgramHeaderBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID so it can be reported below.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still names the view that failed.
      // Moving an assignment after its lookup would report the previous ID.
      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.avatar1;
      RoundedImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      RoundedImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      RoundedImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.membersContainer;
      LinearLayout membersContainer = ViewBindings.findChildViewById(rootView, id);
      if (membersContainer == null) {
        break missingId;
      }

      id = R.id.membersPictureContainer;
      LinearLayout membersPictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (membersPictureContainer == null) {
        break missingId;
      }

      id = R.id.programBackButton;
      Button programBackButton = ViewBindings.findChildViewById(rootView, id);
      if (programBackButton == null) {
        break missingId;
      }

      id = R.id.programButtonsContainer;
      LinearLayout programButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (programButtonsContainer == null) {
        break missingId;
      }

      id = R.id.programContinueButton;
      Button programContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (programContinueButton == null) {
        break missingId;
      }

      id = R.id.programImage;
      ImageView programImage = ViewBindings.findChildViewById(rootView, id);
      if (programImage == null) {
        break missingId;
      }

      id = R.id.programImageOverlay;
      ImageView programImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (programImageOverlay == null) {
        break missingId;
      }

      id = R.id.programName;
      TextView programName = ViewBindings.findChildViewById(rootView, id);
      if (programName == null) {
        break missingId;
      }

      id = R.id.startIconButton;
      ImageButton startIconButton = ViewBindings.findChildViewById(rootView, id);
      if (startIconButton == null) {
        break missingId;
      }

      id = R.id.usersCount;
      TextView usersCount = ViewBindings.findChildViewById(rootView, id);
      if (usersCount == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null.
      return new ViewProgramHeaderBinding(rootView, authorName, avatar1, avatar2, avatar3,
          membersContainer, membersPictureContainer, programBackButton, programButtonsContainer,
          programContinueButton, programImage, programImageOverlay, programName, startIconButton,
          usersCount);
    }
    // getResourceName gives the full "package:type/entry" form. For example, if avatar2 is absent,
    // id holds R.id.avatar2 and the message ends with id/avatar2. Only the first missing view is
    // named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
