/*
 * Ties the item_party_txn_row layout to typed references for its eight child views. The inflate
 * overloads build the view tree and pass it to bind. bind finds each child by id beneath the root,
 * throws on the first one that is absent, and otherwise constructs the binding with the root and
 * all children.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class ItemPartyTxnRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconCircle;

  @NonNull
  public final ImageView imgChevron;

  /**
   * Found by id below the root, so it is a different view from the one getRoot returns.
   */
  @NonNull
  public final LinearLayout rowMain;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtSign;

  @NonNull
  public final TextView txtSub;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind creates instances, and it does so once every child is found.
   */
  private ItemPartyTxnRowBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout iconCircle,
      @NonNull ImageView imgChevron, @NonNull LinearLayout rowMain, @NonNull TextView txtAmount,
      @NonNull TextView txtDesc, @NonNull TextView txtSign, @NonNull TextView txtSub,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.iconCircle = iconCircle;
    this.imgChevron = imgChevron;
    this.rowMain = rowMain;
    this.txtAmount = txtAmount;
    this.txtDesc = txtDesc;
    this.txtSign = txtSign;
    this.txtSub = txtSub;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartyTxnRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent, which the caller must add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartyTxnRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the addView below is the only attach. A null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_party_txn_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartyTxnRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    // Views are checked in the order below, and the first missing one is reported. With imgChevron
    // and txtSub both absent, the error names imgChevron.
    missingId: {
      id = R.id.iconCircle;
      // The lookup casts to the field type. A view of another class with this id throws
      // ClassCastException rather than being reported as missing.
      FrameLayout iconCircle = ViewBindings.findChildViewById(rootView, id);
      if (iconCircle == null) {
        break missingId;
      }

      id = R.id.imgChevron;
      ImageView imgChevron = ViewBindings.findChildViewById(rootView, id);
      if (imgChevron == null) {
        break missingId;
      }

      id = R.id.rowMain;
      LinearLayout rowMain = ViewBindings.findChildViewById(rootView, id);
      if (rowMain == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtSign;
      TextView txtSign = ViewBindings.findChildViewById(rootView, id);
      if (txtSign == null) {
        break missingId;
      }

      id = R.id.txtSub;
      TextView txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after all lookups have passed.
      return new ItemPartyTxnRowBinding((LinearLayout) rootView, iconCircle, imgChevron, rowMain,
          txtAmount, txtDesc, txtSign, txtSub, txtTitle);
    }
    // Converts the id to its package:type/name resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
