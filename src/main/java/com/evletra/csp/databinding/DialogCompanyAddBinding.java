/*
 * Gives typed access to the dialog_company_add layout: a close image, amount and note inputs, the
 * rgMode group with rbCash and rbOnline, the spCompany spinner and four text views. inflate builds
 * the tree and passes its root to bind. bind finds all eleven children before calling the private
 * constructor, so a binding is either complete or never created. Callers then read and write the
 * widgets through these final fields and show the view returned by getRoot.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evletra.csp.R;

public final class DialogCompanyAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextInputEditText inAmount;

  @NonNull
  public final TextInputEditText inNote;

  @NonNull
  public final RadioButton rbCash;

  @NonNull
  public final RadioButton rbOnline;

  /**
   * The group and its two buttons are separate fields, so callers can read the checked id from
   * rgMode or query rbCash and rbOnline directly.
   */
  @NonNull
  public final RadioGroup rgMode;

  /**
   * Held as a plain Spinner; its adapter and selection listener are left to the caller.
   */
  @NonNull
  public final Spinner spCompany;

  @NonNull
  public final TextView txtAfter;

  @NonNull
  public final TextView txtCoInfo;

  @NonNull
  public final TextView txtModeLbl;

  @NonNull
  public final TextView txtSheetTitle;

  private DialogCompanyAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextInputEditText inAmount, @NonNull TextInputEditText inNote,
      @NonNull RadioButton rbCash, @NonNull RadioButton rbOnline, @NonNull RadioGroup rgMode,
      @NonNull Spinner spCompany, @NonNull TextView txtAfter, @NonNull TextView txtCoInfo,
      @NonNull TextView txtModeLbl, @NonNull TextView txtSheetTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.inAmount = inAmount;
    this.inNote = inNote;
    this.rbCash = rbCash;
    this.rbOnline = rbOnline;
    this.rgMode = rgMode;
    this.spCompany = spCompany;
    this.txtAfter = txtAfter;
    this.txtCoInfo = txtCoInfo;
    this.txtModeLbl = txtModeLbl;
    this.txtSheetTitle = txtSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout params and must be attached by
   * the caller.
   */
  @NonNull
  public static DialogCompanyAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompanyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so parent only shapes layout params. The
    // manual addView below needs a non-null parent whenever attaching is requested.
    View root = inflater.inflate(R.layout.dialog_company_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompanyAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in declaration order and stop at the first miss, so with spCompany and txtAfter
    // both absent only spCompany is reported.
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

      id = R.id.inNote;
      TextInputEditText inNote = ViewBindings.findChildViewById(rootView, id);
      if (inNote == null) {
        break missingId;
      }

      id = R.id.rbCash;
      RadioButton rbCash = ViewBindings.findChildViewById(rootView, id);
      if (rbCash == null) {
        break missingId;
      }

      id = R.id.rbOnline;
      RadioButton rbOnline = ViewBindings.findChildViewById(rootView, id);
      if (rbOnline == null) {
        break missingId;
      }

      id = R.id.rgMode;
      RadioGroup rgMode = ViewBindings.findChildViewById(rootView, id);
      if (rgMode == null) {
        break missingId;
      }

      id = R.id.spCompany;
      Spinner spCompany = ViewBindings.findChildViewById(rootView, id);
      if (spCompany == null) {
        break missingId;
      }

      id = R.id.txtAfter;
      TextView txtAfter = ViewBindings.findChildViewById(rootView, id);
      if (txtAfter == null) {
        break missingId;
      }

      id = R.id.txtCoInfo;
      TextView txtCoInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtCoInfo == null) {
        break missingId;
      }

      id = R.id.txtModeLbl;
      TextView txtModeLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtModeLbl == null) {
        break missingId;
      }

      id = R.id.txtSheetTitle;
      TextView txtSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSheetTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast fails with ClassCastException if the
      // root view is not a LinearLayout.
      return new DialogCompanyAddBinding((LinearLayout) rootView, btnClose, inAmount, inNote, rbCash,
          rbOnline, rgMode, spCompany, txtAfter, txtCoInfo, txtModeLbl, txtSheetTitle);
    }
    // The id left by the last assignment before the break becomes a full resource name, so the
    // message points at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
