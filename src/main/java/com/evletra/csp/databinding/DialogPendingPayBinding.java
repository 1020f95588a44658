/*
 * Gives typed access to the views of the dialog_pending_pay layout: two text inputs, a radio group
 * with two options, an info label, and close and delete controls. The inflate overloads build the
 * layout and delegate to bind. Bind resolves the eight children by ID in a fixed order and fails
 * fast on the first one absent. The result is immutable, and its root is the LinearLayout returned
 * by getRoot.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.evletra.csp.R;

public final class DialogPendingPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final TextInputEditText inAmount;

  @NonNull
  public final TextInputEditText inDesc;

  /**
   * rbFull, rbPart and rgMode are each found separately by ID anywhere under the root; bind itself
   * does not check how they are nested.
   */
  @NonNull
  public final RadioButton rbFull;

  @NonNull
  public final RadioButton rbPart;

  @NonNull
  public final RadioGroup rgMode;

  @NonNull
  public final TextView txtInfo;

  /**
   * Reached only through bind, so every reference passed here is non-null.
   */
  private DialogPendingPayBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnDelete, @NonNull TextInputEditText inAmount,
      @NonNull TextInputEditText inDesc, @NonNull RadioButton rbFull, @NonNull RadioButton rbPart,
      @NonNull RadioGroup rgMode, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.inAmount = inAmount;
    this.inDesc = inDesc;
    this.rbFull = rbFull;
    this.rbPart = rbPart;
    this.rgMode = rgMode;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPendingPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the returned root is detached, and its layout params come
    // from the layout alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPendingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, which bind
    // needs. The optional addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.dialog_pending_pay, parent, false);
    // A true flag with a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPendingPayBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Lookups run in field order. The first null jumps to the throw below, with id still naming
    // the view that was missing.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.inAmount;
      TextInputEditText inAmount = ViewBindings.findChildViewById(rootView, id);
      if (inAmount == null) {
        break missingId;
      }

      id = R.id.inDesc;
      TextInputEditText inDesc = ViewBindings.findChildViewById(rootView, id);
      if (inDesc == null) {
        break missingId;
      }

      id = R.id.rbFull;
      RadioButton rbFull = ViewBindings.findChildViewById(rootView, id);
      if (rbFull == null) {
        break missingId;
      }

      id = R.id.rbPart;
      RadioButton rbPart = ViewBindings.findChildViewById(rootView, id);
      if (rbPart == null) {
        break missingId;
      }

      id = R.id.rgMode;
      RadioGroup rgMode = ViewBindings.findChildViewById(rootView, id);
      if (rgMode == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a LinearLayout.
      return new DialogPendingPayBinding((LinearLayout) rootView, btnClose, btnDelete, inAmount,
          inDesc, rbFull, rbPart, rgMode, txtInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with some fields left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
