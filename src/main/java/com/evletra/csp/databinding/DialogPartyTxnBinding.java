/*
 * Binds the dialog_party_txn layout to ten typed child views under a LinearLayout root: btnCancel,
 * btnSave and btnClose containers, two LinearLayouts named cardGive and cardReceive, two
 * TextInputEditText inputs, and a RadioGroup with its two RadioButtons. Either inflate overload
 * inflates the layout and passes the result to bind. bind must find all ten IDs before the private
 * constructor fills the final fields. The holder sets no listeners and keeps no state beyond the
 * view references.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evletra.csp.R;

public final class DialogPartyTxnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final LinearLayout btnSave;

  /**
   * cardGive and cardReceive are plain LinearLayouts bound independently of rbGive and rbReceive;
   * nothing in this class ties a card's state to a radio button's.
   */
  @NonNull
  public final LinearLayout cardGive;

  @NonNull
  public final LinearLayout cardReceive;

  @NonNull
  public final TextInputEditText inAmount;

  @NonNull
  public final TextInputEditText inDesc;

  @NonNull
  public final RadioButton rbGive;

  @NonNull
  public final RadioButton rbReceive;

  /**
   * rgType is bound alongside its own buttons, so checked state can be read from the group or from
   * rbGive and rbReceive directly.
   */
  @NonNull
  public final RadioGroup rgType;

  private DialogPartyTxnBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnCancel,
      @NonNull FrameLayout btnClose, @NonNull LinearLayout btnSave, @NonNull LinearLayout cardGive,
      @NonNull LinearLayout cardReceive, @NonNull TextInputEditText inAmount,
      @NonNull TextInputEditText inDesc, @NonNull RadioButton rbGive,
      @NonNull RadioButton rbReceive, @NonNull RadioGroup rgType) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.cardGive = cardGive;
    this.cardReceive = cardReceive;
    this.inAmount = inAmount;
    this.inDesc = inDesc;
    this.rbGive = rbGive;
    this.rbReceive = rbReceive;
    this.rgType = rgType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartyTxnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With parent non-null and attachToParent false, the root is created with parent's layout params
   * but left detached. With attachToParent true, addView inserts it, and a null parent would throw
   * there.
   */
  @NonNull
  public static DialogPartyTxnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_party_txn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartyTxnBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Each lookup overwrites id before searching, so the error path after the block reports the ID
    // whose search returned null. For example, missing cardReceive with everything else present
    // yields the message for R.id.cardReceive.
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

      id = R.id.cardGive;
      LinearLayout cardGive = ViewBindings.findChildViewById(rootView, id);
      if (cardGive == null) {
        break missingId;
      }

      id = R.id.cardReceive;
      LinearLayout cardReceive = ViewBindings.findChildViewById(rootView, id);
      if (cardReceive == null) {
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

      id = R.id.rbGive;
      RadioButton rbGive = ViewBindings.findChildViewById(rootView, id);
      if (rbGive == null) {
        break missingId;
      }

      id = R.id.rbReceive;
      RadioButton rbReceive = ViewBindings.findChildViewById(rootView, id);
      if (rbReceive == null) {
        break missingId;
      }

      id = R.id.rgType;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten children are found, so a wrong root
      // type surfaces as a ClassCastException, not the missing-view error.
      return new DialogPartyTxnBinding((LinearLayout) rootView, btnCancel, btnClose, btnSave,
          cardGive, cardReceive, inAmount, inDesc, rbGive, rbReceive, rgType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
