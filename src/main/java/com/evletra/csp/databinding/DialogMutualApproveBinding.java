/*
 * Binds the dialog_mutual_approve layout, exposing three MaterialButtons, one ImageView and four
 * TextViews as final fields over a LinearLayout root. The static inflate overloads create the tree
 * and delegate to bind. bind looks up all eight children under the root and only then calls the
 * private constructor, so every exposed field is set once and never reassigned. Callers that
 * already hold the inflated view can call bind directly, and the same missing-ID check applies
 * either way.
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

public final class DialogMutualApproveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnAccept, btnCancel and btnReject are typed MaterialButton while btnClose is a plain
   * ImageView; the generic lookup in bind is cast to these types on assignment, so the layout must
   * declare matching classes or a ClassCastException follows.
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

  private DialogMutualApproveBinding(@NonNull LinearLayout rootView,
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

  /**
   * Delegates with a null parent and no attachment, giving a detached root that the caller must
   * place itself.
   */
  @NonNull
  public static DialogMutualApproveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMutualApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mutual_approve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMutualApproveBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the failing resource. For example, if txtMeta is absent, the six earlier lookups
    // succeed, id equals R.id.txtMeta, and txtNote is never searched.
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

      return new DialogMutualApproveBinding((LinearLayout) rootView, btnAccept, btnCancel, btnClose,
          btnReject, txtAmount, txtDirection, txtMeta, txtNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
