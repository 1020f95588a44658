/*
 * Wraps the item_receipt_row layout, holding three text views found by ID under a LinearLayout
 * root. Creation goes through inflate or bind, and bind throws on the first absent view.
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

public final class ItemReceiptRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rcAmt;

  @NonNull
  public final TextView rcLabel;

  @NonNull
  public final TextView rcQty;

  private ItemReceiptRowBinding(@NonNull LinearLayout rootView, @NonNull TextView rcAmt,
      @NonNull TextView rcLabel, @NonNull TextView rcQty) {
    this.rootView = rootView;
    this.rcAmt = rcAmt;
    this.rcLabel = rcLabel;
    this.rcQty = rcQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReceiptRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiptRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToParent false still affects the layout params the inflater
    // assigns to the root.
    View root = inflater.inflate(R.layout.item_receipt_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiptRowBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookups follow field order. If both rcAmt and rcQty are absent, only rcAmt is named,
      // because the break happens at the first null.
      id = R.id.rcAmt;
      TextView rcAmt = ViewBindings.findChildViewById(rootView, id);
      if (rcAmt == null) {
        break missingId;
      }

      id = R.id.rcLabel;
      TextView rcLabel = ViewBindings.findChildViewById(rootView, id);
      if (rcLabel == null) {
        break missingId;
      }

      id = R.id.rcQty;
      TextView rcQty = ViewBindings.findChildViewById(rootView, id);
      if (rcQty == null) {
        break missingId;
      }

      // The three views are captured once here; later layout changes to the root are not reflected
      // in these fields.
      return new ItemReceiptRowBinding((LinearLayout) rootView, rcAmt, rcLabel, rcQty);
    }
    // This throws NullPointerException rather than returning null, so callers never receive an
    // unusable binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
