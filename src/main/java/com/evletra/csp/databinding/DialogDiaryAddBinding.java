/*
 * Gives typed access to the dialog_diary_add layout: a text input, a reminder date view, a close
 * image and a clear-reminder image. inflate builds the tree and hands its root to bind, which
 * requires all four children before calling the private constructor. getRoot returns the
 * LinearLayout passed to bind.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evletra.csp.R;

public final class DialogDiaryAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClearRemind;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as TextView, not as a button class, so only TextView and View methods such as setText
   * and setOnClickListener are available on it.
   */
  @NonNull
  public final TextView btnRemindDate;

  @NonNull
  public final TextInputEditText inText;

  private DialogDiaryAddBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClearRemind, @NonNull ImageView btnClose,
      @NonNull TextView btnRemindDate, @NonNull TextInputEditText inText) {
    this.rootView = rootView;
    this.btnClearRemind = btnClearRemind;
    this.btnClose = btnClose;
    this.btnRemindDate = btnRemindDate;
    this.inText = inText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiaryAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which leaves the root detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiaryAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the next lines add the root
    // themselves, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_diary_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiaryAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // With btnClose and inText both missing, btnClose is reported, since it is looked up earlier.
    missingId: {
      id = R.id.btnClearRemind;
      ImageView btnClearRemind = ViewBindings.findChildViewById(rootView, id);
      if (btnClearRemind == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnRemindDate;
      TextView btnRemindDate = ViewBindings.findChildViewById(rootView, id);
      if (btnRemindDate == null) {
        break missingId;
      }

      id = R.id.inText;
      TextInputEditText inText = ViewBindings.findChildViewById(rootView, id);
      if (inText == null) {
        break missingId;
      }

      return new DialogDiaryAddBinding((LinearLayout) rootView, btnClearRemind, btnClose,
          btnRemindDate, inText);
    }
    // Builds the message from the resource name of the id that failed, then throws before any
    // binding is made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
