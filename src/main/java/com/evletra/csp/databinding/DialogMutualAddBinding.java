/*
 * Binds the dialog_mutual_add layout, exposing two ImageViews, two TextInputEditText fields and
 * five TextViews as public final fields beside a private LinearLayout root returned by getRoot.
 * Callers either inflate the layout through an inflate overload or pass an already inflated root
 * to bind; both paths end in bind, which resolves all nine views before constructing the holder.
 * Because the fields are assigned once in the private constructor, and only after every lookup
 * succeeded, a holder never exists with a null view reference.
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

public final class DialogMutualAddBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as LinearLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnSwapDirection;

  @NonNull
  public final TextInputEditText inAmount;

  @NonNull
  public final TextInputEditText inDesc;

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

  private DialogMutualAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnSwapDirection, @NonNull TextInputEditText inAmount,
      @NonNull TextInputEditText inDesc, @NonNull TextView txtFromInitials,
      @NonNull TextView txtFromName, @NonNull TextView txtSheetTitle,
      @NonNull TextView txtToInitials, @NonNull TextView txtToName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSwapDirection = btnSwapDirection;
    this.inAmount = inAmount;
    this.inDesc = inDesc;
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
  public static DialogMutualAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with false, and the view is added by hand when attachToParent is
   * set, so the same bind path runs whether or not the view joins parent; with attachToParent
   * true, a null parent fails at addView.
   */
  @NonNull
  public static DialogMutualAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mutual_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMutualAddBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Checks run in declaration order, which decides the reported ID when several are absent: a
    // layout missing both inAmount and txtToName reports inAmount, because the break happens on
    // the first null and id is not reassigned afterwards.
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

      id = R.id.inDesc;
      TextInputEditText inDesc = ViewBindings.findChildViewById(rootView, id);
      if (inDesc == null) {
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

      // Reached only when all nine lookups returned non-null; a root that is not a LinearLayout
      // fails here with a ClassCastException rather than the missing-view message.
      return new DialogMutualAddBinding((LinearLayout) rootView, btnClose, btnSwapDirection,
          inAmount, inDesc, txtFromInitials, txtFromName, txtSheetTitle, txtToInitials, txtToName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
