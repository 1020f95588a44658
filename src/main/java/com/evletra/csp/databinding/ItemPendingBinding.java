/*
 * Wraps the item_pending layout: it either inflates the layout or takes an already inflated root,
 * then finds its seven child views by ID and exposes them as final fields. Both inflate overloads
 * end in bind, and bind is the only caller of the private constructor, so every instance holds a
 * non-null reference for each view. If the layout lacks any of the IDs, bind throws instead of
 * returning a partly filled object.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evletra.csp.R;

public final class ItemPendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each view field is set once in the constructor. The declared widget type matters: a view with
   * the right ID but an incompatible class fails with ClassCastException at its assignment in
   * bind.
   */
  @NonNull
  public final MaterialButton btnPay;

  @NonNull
  public final TextView txtAvatar;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final TextView txtDateTime;

  @NonNull
  public final TextView txtDaysAgo;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSub;

  private ItemPendingBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnPay,
      @NonNull TextView txtAvatar, @NonNull TextView txtBalance, @NonNull TextView txtDateTime,
      @NonNull TextView txtDaysAgo, @NonNull TextView txtName, @NonNull TextView txtSub) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.txtAvatar = txtAvatar;
    this.txtBalance = txtBalance;
    this.txtDateTime = txtDateTime;
    this.txtDaysAgo = txtDaysAgo;
    this.txtName = txtName;
    this.txtSub = txtSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below lets the parent supply layout params during inflation. It
    // also means inflate returns the item root itself rather than the parent, and bind needs that
    // item root.
    View root = inflater.inflate(R.layout.item_pending, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnPay;
      MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.txtAvatar;
      TextView txtAvatar = ViewBindings.findChildViewById(rootView, id);
      if (txtAvatar == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      TextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtDaysAgo;
      TextView txtDaysAgo = ViewBindings.findChildViewById(rootView, id);
      if (txtDaysAgo == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSub;
      TextView txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a LinearLayout throws ClassCastException
      // even when every child was found.
      return new ItemPendingBinding((LinearLayout) rootView, btnPay, txtAvatar, txtBalance,
          txtDateTime, txtDaysAgo, txtName, txtSub);
    }
    // This line is reached only through a break, and id still holds the ID that failed.
    // getResourceName then yields a name ending in id/txtName, for example, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
