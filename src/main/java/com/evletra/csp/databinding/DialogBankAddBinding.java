/*
 * Gives typed access to the views of the dialog_bank_add layout: a close image, amount and
 * description inputs, a role radio group with the rbKo and rbSubko buttons, and two labels. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each required
 * child and calls the private constructor only when all eight are found, so a returned binding
 * never holds a null field. getRoot hands back the same LinearLayout that bind received.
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

import com.google.android.material.textfield.TextInputEditText;
import com.evletra.csp.R;

public final class DialogBankAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextInputEditText inAmount;

  @NonNull
  public final TextInputEditText inDesc;

  @NonNull
  public final RadioButton rbKo;

  @NonNull
  public final RadioButton rbSubko;

  @NonNull
  public final RadioGroup rgRole;

  @NonNull
  public final TextView txtRoleLbl;

  @NonNull
  public final TextView txtSheetTitle;

  private DialogBankAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextInputEditText inAmount, @NonNull TextInputEditText inDesc,
      @NonNull RadioButton rbKo, @NonNull RadioButton rbSubko, @NonNull RadioGroup rgRole,
      @NonNull TextView txtRoleLbl, @NonNull TextView txtSheetTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.inAmount = inAmount;
    this.inDesc = inDesc;
    this.rbKo = rbKo;
    this.rbSubko = rbSubko;
    this.rgRole = rgRole;
    this.txtRoleLbl = txtRoleLbl;
    this.txtSheetTitle = txtSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent, the root gets no layout params
   * from a container and is left detached.
   */
  @NonNull
  public static DialogBankAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBankAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attaching is done below, and a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.dialog_bank_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBankAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Children are checked in a fixed order, so if both inDesc and rgRole were absent the
    // exception would name inDesc, the one reached first.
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

      id = R.id.rbKo;
      RadioButton rbKo = ViewBindings.findChildViewById(rootView, id);
      if (rbKo == null) {
        break missingId;
      }

      id = R.id.rbSubko;
      RadioButton rbSubko = ViewBindings.findChildViewById(rootView, id);
      if (rbSubko == null) {
        break missingId;
      }

      id = R.id.rgRole;
      RadioGroup rgRole = ViewBindings.findChildViewById(rootView, id);
      if (rgRole == null) {
        break missingId;
      }

      id = R.id.txtRoleLbl;
      TextView txtRoleLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtRoleLbl == null) {
        break missingId;
      }

      id = R.id.txtSheetTitle;
      TextView txtSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSheetTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, for example a view
      // from another layout.
      return new DialogBankAddBinding((LinearLayout) rootView, btnClose, inAmount, inDesc, rbKo,
          rbSubko, rgRole, txtRoleLbl, txtSheetTitle);
    }
    // id still holds the value assigned just before the failing lookup, and getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
