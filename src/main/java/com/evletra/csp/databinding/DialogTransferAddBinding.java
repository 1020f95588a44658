/*
 * Binds the dialog_transfer_add layout, which has name and initials labels for two parties, a swap
 * control, amount and note inputs, and a title. Inflation goes through inflate, which always ends
 * in bind. Bind locates the nine children by ID one after another, then constructs the binding
 * around the root LinearLayout. A missing child stops construction with an exception, so a
 * returned binding always has all its fields filled.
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

public final class DialogTransferAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Bound here only as an ImageView; any click handling for swapping belongs to the caller.
   */
  @NonNull
  public final ImageView btnSwapDirection;

  @NonNull
  public final TextInputEditText inAmount;

  @NonNull
  public final TextInputEditText inNote;

  /**
   * The From and To parties each have a pair of labels, initials and name, and bind resolves all
   * four independently.
   */
  @NonNull
  public final TextView txtFromInitials;

  @NonNull
  public final TextView txtFromName;

  @NonNull
  public final TextView txtSheetTitle;

  @NonNull
  public final TextView txtToInitials;

  @NonNull
  public final TextView txtToName;

  /**
   * Private constructor; bind is the only path that creates instances, after every lookup has
   * succeeded.
   */
  private DialogTransferAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnSwapDirection, @NonNull TextInputEditText inAmount,
      @NonNull TextInputEditText inNote, @NonNull TextView txtFromInitials,
      @NonNull TextView txtFromName, @NonNull TextView txtSheetTitle,
      @NonNull TextView txtToInitials, @NonNull TextView txtToName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSwapDirection = btnSwapDirection;
    this.inAmount = inAmount;
    this.inNote = inNote;
    this.txtFromInitials = txtFromInitials;
    this.txtFromName = txtFromName;
    this.txtSheetTitle = txtSheetTitle;
    this.txtToInitials = txtToInitials;
    this.txtToName = txtToName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent. The parent, if given, still provides layout params.
    View root = inflater.inflate(R.layout.dialog_transfer_add, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever this branch runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferAddBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // If any lookup returns null, the break skips the constructor call and control falls to the
    // lines after the block. id then identifies the failed lookup; for example, if inNote is
    // absent, the message names inNote even if later views are also absent.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSwapDirection;
      ImageView btnSwapDirection = ViewBindings.findChildViewById(rootView, id);
      if (btnSwapDirection == null) {
        break missingId;
      }

      id = R.id.inAmount;
      TextInputEditText inAmount = ViewBindings.findChildViewById(rootView, id);
      if (inAmount == null) {
        break missingId;
      }

      id = R.id.inNote;
      TextInputEditText inNote = ViewBindings.findChildViewById(rootView, id);
      if (inNote == null) {
        break missingId;
      }

      id = R.id.txtFromInitials;
      TextView txtFromInitials = ViewBindings.findChildViewById(rootView, id);
      if (txtFromInitials == null) {
        break missingId;
      }

      id = R.id.txtFromName;
      TextView txtFromName = ViewBindings.findChildViewById(rootView, id);
      if (txtFromName == null) {
        break missingId;
      }

      id = R.id.txtSheetTitle;
      TextView txtSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSheetTitle == null) {
        break missingId;
      }

      id = R.id.txtToInitials;
      TextView txtToInitials = ViewBindings.findChildViewById(rootView, id);
      if (txtToInitials == null) {
        break missingId;
      }

      id = R.id.txtToName;
      TextView txtToName = ViewBindings.findChildViewById(rootView, id);
      if (txtToName == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; another root type throws ClassCastException
      // at this cast.
      return new DialogTransferAddBinding((LinearLayout) rootView, btnClose, btnSwapDirection,
          inAmount, inNote, txtFromInitials, txtFromName, txtSheetTitle, txtToInitials, txtToName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved resource name, so a mismatch between layout and binding
    // shows which ID is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
