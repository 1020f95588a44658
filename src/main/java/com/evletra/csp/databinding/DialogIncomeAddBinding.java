/*
 * Gives typed access to the dialog_income_add layout: a close image, an amount input, the spSource
 * spinner and a title text. inflate builds the tree and passes its root to bind, which finds each
 * of the four children before the private constructor runs, so a binding is always complete.
 * getRoot returns the LinearLayout that bind received.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evletra.csp.R;

public final class DialogIncomeAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextInputEditText inAmount;

  /**
   * Only the Spinner reference is held; its adapter and chosen item are managed by the caller.
   */
  @NonNull
  public final Spinner spSource;

  @NonNull
  public final TextView txtSheetTitle;

  private DialogIncomeAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextInputEditText inAmount, @NonNull Spinner spSource,
      @NonNull TextView txtSheetTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.inAmount = inAmount;
    this.spSource = spSource;
    this.txtSheetTitle = txtSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIncomeAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIncomeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent just supplies layout params. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_income_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIncomeAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // With spSource and txtSheetTitle both absent, spSource is reported because it is checked
    // first.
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

      id = R.id.spSource;
      Spinner spSource = ViewBindings.findChildViewById(rootView, id);
      if (spSource == null) {
        break missingId;
      }

      id = R.id.txtSheetTitle;
      TextView txtSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSheetTitle == null) {
        break missingId;
      }

      return new DialogIncomeAddBinding((LinearLayout) rootView, btnClose, inAmount, spSource,
          txtSheetTitle);
    }
    // The id from the last lookup attempt becomes a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
