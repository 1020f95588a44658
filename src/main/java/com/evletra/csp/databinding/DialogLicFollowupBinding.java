/*
 * Gives typed access to the dialog_lic_followup layout: a MaterialButton btnPickDate and an
 * EditText etNote inside a LinearLayout root. Both inflate overloads end in bind. bind requires
 * both children before calling the private constructor and otherwise throws, naming the first
 * missing id.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evletra.csp.R;

public final class DialogLicFollowupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPickDate;

  @NonNull
  public final EditText etNote;

  private DialogLicFollowupBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPickDate, @NonNull EditText etNote) {
    this.rootView = rootView;
    this.btnPickDate = btnPickDate;
    this.etNote = etNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLicFollowupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLicFollowupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The addView below attaches the root when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_lic_followup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLicFollowupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If neither view exists, btnPickDate is reported because it is looked up before etNote.
    missingId: {
      id = R.id.btnPickDate;
      MaterialButton btnPickDate = ViewBindings.findChildViewById(rootView, id);
      if (btnPickDate == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new DialogLicFollowupBinding((LinearLayout) rootView, btnPickDate, etNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
