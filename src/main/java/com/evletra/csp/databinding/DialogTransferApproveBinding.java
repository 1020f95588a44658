/*
 * Exposes the views of the dialog_transfer_approve layout as final typed fields: accept, reject,
 * cancel and close controls plus four text labels. The inflate methods create the view tree and
 * pass its root to bind. Bind checks the eight IDs in sequence and builds the binding only when
 * all are present. The same bind can wrap a tree inflated by other means.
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

import com.google.android.material.button.MaterialButton;
import com.evletra.csp.R;

public final class DialogTransferApproveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnAccept, btnCancel and btnReject are all MaterialButtons, while btnClose is a plain
   * ImageView, so the two kinds expose different APIs to callers.
   */
  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnReject;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtDirection;

  @NonNull
  public final TextView txtMeta;

  @NonNull
  public final TextView txtNote;

  /**
   * Only bind calls this, after confirming that every view exists under the root.
   */
  private DialogTransferApproveBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnCancel,
      @NonNull ImageView btnClose, @NonNull MaterialButton btnReject, @NonNull TextView txtAmount,
      @NonNull TextView txtDirection, @NonNull TextView txtMeta, @NonNull TextView txtNote) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnReject = btnReject;
    this.txtAmount = txtAmount;
    this.txtDirection = txtDirection;
    this.txtMeta = txtMeta;
    this.txtNote = txtNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferApproveBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here makes inflate return the layout's root. Attachment, if requested, is done
    // separately below.
    View root = inflater.inflate(R.layout.dialog_transfer_approve, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferApproveBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Each null result breaks to the error path with id left at the failing lookup. Because of the
    // fixed order, only the earliest missing view is reported.
    missingId: {
      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnReject;
      MaterialButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtDirection;
      TextView txtDirection = ViewBindings.findChildViewById(rootView, id);
      if (txtDirection == null) {
        break missingId;
      }

      id = R.id.txtMeta;
      TextView txtMeta = ViewBindings.findChildViewById(rootView, id);
      if (txtMeta == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root element in the layout throws
      // ClassCastException here.
      return new DialogTransferApproveBinding((LinearLayout) rootView, btnAccept, btnCancel,
          btnClose, btnReject, txtAmount, txtDirection, txtMeta, txtNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
