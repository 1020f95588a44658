/*
 * Wraps the row_lic_family_person layout, binding nine views: a MaterialButton, a TextView named
 * btnRemove, a CheckBox, two EditTexts, two RadioButtons, their RadioGroup and a title TextView.
 * Every view is looked up by its own ID under the root, including the radio buttons, which are not
 * reached through radioGroup. bind builds the instance only when all nine are present, and both
 * inflate overloads reach it. This binding only holds references; the checked, typed and selected
 * state lives in the views themselves.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evletra.csp.R;

public final class RowLicFamilyPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDob;

  /**
   * Typed as TextView despite its name, so it offers TextView methods only.
   */
  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final CheckBox cbAlive;

  @NonNull
  public final EditText etAge;

  @NonNull
  public final EditText etName;

  /**
   * Looked up independently of radioGroup; this field and radioDob are references to the
   * individual buttons.
   */
  @NonNull
  public final RadioButton radioAge;

  @NonNull
  public final RadioButton radioDob;

  /**
   * Held separately so callers can read or change the group selection without searching for it.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvTitle;

  /**
   * Ten parameters, the root plus nine children, stored in the same order bind passes them.
   */
  private RowLicFamilyPersonBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDob,
      @NonNull TextView btnRemove, @NonNull CheckBox cbAlive, @NonNull EditText etAge,
      @NonNull EditText etName, @NonNull RadioButton radioAge, @NonNull RadioButton radioDob,
      @NonNull RadioGroup radioGroup, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDob = btnDob;
    this.btnRemove = btnRemove;
    this.cbAlive = cbAlive;
    this.etAge = etAge;
    this.etName = etName;
    this.radioAge = radioAge;
    this.radioDob = radioDob;
    this.radioGroup = radioGroup;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLicFamilyPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the row is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLicFamilyPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflate so that the returned view is the row root expected by
    // bind.
    View root = inflater.inflate(R.layout.row_lic_family_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLicFamilyPersonBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The lookups run in field order from btnDob to tvTitle; a layout missing both etAge and
    // tvTitle reports etAge.
    missingId: {
      id = R.id.btnDob;
      MaterialButton btnDob = ViewBindings.findChildViewById(rootView, id);
      if (btnDob == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.cbAlive;
      CheckBox cbAlive = ViewBindings.findChildViewById(rootView, id);
      if (cbAlive == null) {
        break missingId;
      }

      id = R.id.etAge;
      EditText etAge = ViewBindings.findChildViewById(rootView, id);
      if (etAge == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.radioAge;
      RadioButton radioAge = ViewBindings.findChildViewById(rootView, id);
      if (radioAge == null) {
        break missingId;
      }

      id = R.id.radioDob;
      RadioButton radioDob = ViewBindings.findChildViewById(rootView, id);
      if (radioDob == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine children are found.
      return new RowLicFamilyPersonBinding((LinearLayout) rootView, btnDob, btnRemove, cbAlive,
          etAge, etName, radioAge, radioDob, radioGroup, tvTitle);
    }
    // The resource name for the failing ID goes into the exception, so a missing radioGroup is
    // named rather than shown as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
