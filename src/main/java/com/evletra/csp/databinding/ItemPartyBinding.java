/*
 * Ties the item_party layout to typed references for its six child views. Inflating goes through
 * bind, which finds each child by id under the root. bind throws on the first absent child and
 * otherwise builds the binding through the private constructor.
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

import com.evletra.csp.R;

public final class ItemPartyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout amountBadge;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtAmountLabel;

  @NonNull
  public final TextView txtAvatar;

  @NonNull
  public final TextView txtMobile;

  @NonNull
  public final TextView txtName;

  /**
   * Reachable only from bind, which guarantees every argument is non-null.
   */
  private ItemPartyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout amountBadge,
      @NonNull TextView txtAmount, @NonNull TextView txtAmountLabel, @NonNull TextView txtAvatar,
      @NonNull TextView txtMobile, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.amountBadge = amountBadge;
    this.txtAmount = txtAmount;
    this.txtAmountLabel = txtAmountLabel;
    this.txtAvatar = txtAvatar;
    this.txtMobile = txtMobile;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root with no parent, left for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself; the addView below does it when asked.
    // That call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    // Children are checked in the order shown, and the search stops at the first missing one. With
    // amountBadge and txtName both absent, only amountBadge is named.
    missingId: {
      id = R.id.amountBadge;
      LinearLayout amountBadge = ViewBindings.findChildViewById(rootView, id);
      if (amountBadge == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtAmountLabel;
      TextView txtAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountLabel == null) {
        break missingId;
      }

      id = R.id.txtAvatar;
      TextView txtAvatar = ViewBindings.findChildViewById(rootView, id);
      if (txtAvatar == null) {
        break missingId;
      }

      id = R.id.txtMobile;
      TextView txtMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtMobile == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a view of another class throws
      // ClassCastException here.
      return new ItemPartyBinding((LinearLayout) rootView, amountBadge, txtAmount, txtAmountLabel,
          txtAvatar, txtMobile, txtName);
    }
    // The message carries the id as a full package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
