/*
 * Binds the dialog_pending_add layout, a LinearLayout root holding an ImageView btnClose, three
 * TextInputEditText inputs and a txtSheetTitle TextView, to final fields. The inflate overloads
 * build the tree and delegate to bind. bind locates all five children before constructing the
 * holder and otherwise throws a NullPointerException naming the first absent ID.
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

public final class DialogPendingAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextInputEditText inAmount;

  @NonNull
  public final TextInputEditText inDesc;

  @NonNull
  public final TextInputEditText inName;

  @NonNull
  public final TextView txtSheetTitle;

  private DialogPendingAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextInputEditText inAmount, @NonNull TextInputEditText inDesc,
      @NonNull TextInputEditText inName, @NonNull TextView txtSheetTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.inAmount = inAmount;
    this.inDesc = inDesc;
    this.inName = inName;
    this.txtSheetTitle = txtSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params in the layout's root that depend on a parent are
   * not applied.
   */
  @NonNull
  public static DialogPendingAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPendingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pending_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPendingAddBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The lookup order is btnClose, inAmount, inDesc, inName, txtSheetTitle. With inDesc and
    // txtSheetTitle both missing, id is R.id.inDesc when the break occurs, and that name goes into
    // the exception.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      id = R.id.inName;
      TextInputEditText inName = ViewBindings.findChildViewById(rootView, id);
      if (inName == null) {
        break missingId;
      }

      id = R.id.txtSheetTitle;
      TextView txtSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSheetTitle == null) {
        break missingId;
      }

      return new DialogPendingAddBinding((LinearLayout) rootView, btnClose, inAmount, inDesc,
          inName, txtSheetTitle);
    }
    // Reached only with id set to the resource whose lookup failed, since every successful path
    // returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
