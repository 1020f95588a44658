/*
 * Binds the dialog_party_add layout, whose root is a ScrollView rather than a LinearLayout, to
 * twelve public view fields: two LinearLayouts and a FrameLayout named as buttons, five
 * TextInputEditText inputs, three RadioButtons and their RadioGroup. inflate builds the tree and
 * calls bind. bind resolves each ID under the root, and only a complete set reaches the private
 * constructor. getRoot returns the ScrollView typed as such, so callers need no cast.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evletra.csp.R;

public final class DialogPartyAddBinding implements ViewBinding {
  /**
   * Declared as ScrollView to match the cast in bind; the covariant return type of getRoot exposes
   * it without a downcast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The three btn fields are typed LinearLayout or FrameLayout, not Button, so only View and
   * ViewGroup methods are available on them without a cast.
   */
  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final TextInputEditText inAadhar;

  @NonNull
  public final TextInputEditText inAccountNumber;

  @NonNull
  public final TextInputEditText inAddress;

  @NonNull
  public final TextInputEditText inMobile;

  @NonNull
  public final TextInputEditText inName;

  /**
   * The three RadioButtons are bound separately from rgAccType, so a caller can read either the
   * group's checked ID or each button's own checked state.
   */
  @NonNull
  public final RadioButton rbCurrent;

  @NonNull
  public final RadioButton rbLoan;

  @NonNull
  public final RadioButton rbSavings;

  @NonNull
  public final RadioGroup rgAccType;

  private DialogPartyAddBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnCancel,
      @NonNull FrameLayout btnClose, @NonNull LinearLayout btnSave,
      @NonNull TextInputEditText inAadhar, @NonNull TextInputEditText inAccountNumber,
      @NonNull TextInputEditText inAddress, @NonNull TextInputEditText inMobile,
      @NonNull TextInputEditText inName, @NonNull RadioButton rbCurrent, @NonNull RadioButton rbLoan,
      @NonNull RadioButton rbSavings, @NonNull RadioGroup rgAccType) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.inAadhar = inAadhar;
    this.inAccountNumber = inAccountNumber;
    this.inAddress = inAddress;
    this.inMobile = inMobile;
    this.inName = inName;
    this.rbCurrent = rbCurrent;
    this.rbLoan = rbLoan;
    this.rbSavings = rbSavings;
    this.rgAccType = rgAccType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartyAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is not forwarded to the inflater; the inflated ScrollView is added by addView
   * afterwards, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static DialogPartyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_party_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartyAddBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The twelve lookups run in the order the fields are declared. If both inMobile and rgAccType
    // are absent, the labeled break fires at inMobile, the seventh check, so the message names
    // inMobile and later checks never run.
    missingId: {
      id = R.id.btnCancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.inAadhar;
      TextInputEditText inAadhar = ViewBindings.findChildViewById(rootView, id);
      if (inAadhar == null) {
        break missingId;
      }

      id = R.id.inAccountNumber;
      TextInputEditText inAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (inAccountNumber == null) {
        break missingId;
      }

      id = R.id.inAddress;
      TextInputEditText inAddress = ViewBindings.findChildViewById(rootView, id);
      if (inAddress == null) {
        break missingId;
      }

      id = R.id.inMobile;
      TextInputEditText inMobile = ViewBindings.findChildViewById(rootView, id);
      if (inMobile == null) {
        break missingId;
      }

      id = R.id.inName;
      TextInputEditText inName = ViewBindings.findChildViewById(rootView, id);
      if (inName == null) {
        break missingId;
      }

      id = R.id.rbCurrent;
      RadioButton rbCurrent = ViewBindings.findChildViewById(rootView, id);
      if (rbCurrent == null) {
        break missingId;
      }

      id = R.id.rbLoan;
      RadioButton rbLoan = ViewBindings.findChildViewById(rootView, id);
      if (rbLoan == null) {
        break missingId;
      }

      id = R.id.rbSavings;
      RadioButton rbSavings = ViewBindings.findChildViewById(rootView, id);
      if (rbSavings == null) {
        break missingId;
      }

      id = R.id.rgAccType;
      RadioGroup rgAccType = ViewBindings.findChildViewById(rootView, id);
      if (rgAccType == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the layout's root element is some
      // other class, even after all twelve children were found.
      return new DialogPartyAddBinding((ScrollView) rootView, btnCancel, btnClose, btnSave,
          inAadhar, inAccountNumber, inAddress, inMobile, inName, rbCurrent, rbLoan, rbSavings,
          rgAccType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
