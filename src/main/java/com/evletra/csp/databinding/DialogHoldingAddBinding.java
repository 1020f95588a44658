/*
 * Gives typed access to the dialog_holding_add layout: a close image, amount and description
 * inputs and a title text. inflate creates the tree and passes its root to bind, which only calls
 * the private constructor after all four children are found. getRoot returns that same
 * LinearLayout for the caller to display.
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

public final class DialogHoldingAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextInputEditText inAmount;

  @NonNull
  public final TextInputEditText inDesc;

  @NonNull
  public final TextView txtSheetTitle;

  private DialogHoldingAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextInputEditText inAmount, @NonNull TextInputEditText inDesc,
      @NonNull TextView txtSheetTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.inAmount = inAmount;
    this.inDesc = inDesc;
    this.txtSheetTitle = txtSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHoldingAddBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is returned detached, with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHoldingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true. The following addView attaches
    // manually and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_holding_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHoldingAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Order matters only for the error: with inAmount and inDesc both missing, inAmount is the one
    // named.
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

      id = R.id.txtSheetTitle;
      TextView txtSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSheetTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DialogHoldingAddBinding((LinearLayout) rootView, btnClose, inAmount, inDesc,
          txtSheetTitle);
    }
    // Converts the failing id to its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
