/*
 * Binds one row of the item_bank_history layout, rooted in a LinearLayout, to typed fields for the
 * row's header, expandable area and texts. Either inflate overload builds the row and passes it to
 * bind, which resolves ten children by id in a fixed order and throws, naming the first one not
 * present. The class has the same fields and lookup order as the company history row; only the
 * layout resource differs.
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

public final class ItemBankHistoryBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to LinearLayout, so any other root type fails
   * there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final LinearLayout expandArea;

  @NonNull
  public final FrameLayout iconCircle;

  @NonNull
  public final ImageView imgChevron;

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
   * Private; bind is its only caller and passes the views in declaration order, so a new field
   * needs changes in both places.
   */
  private ItemBankHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
      @NonNull LinearLayout expandArea, @NonNull FrameLayout iconCircle,
      @NonNull ImageView imgChevron, @NonNull LinearLayout rowMain, @NonNull TextView txtAmount,
      @NonNull TextView txtDesc, @NonNull TextView txtSign, @NonNull TextView txtSub,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.expandArea = expandArea;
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
  public static ItemBankHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no container layout parameters; the
    // three-argument form with a parent lets the inflater apply that parent's parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attachment happens only through the addView below, which
    // requires a non-null parent when attachToParent is true; with false, the caller decides when
    // the row is added.
    View root = inflater.inflate(R.layout.item_bank_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankHistoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id first, so a break reports exactly the view that failed; with btnDelete
    // and txtTitle both absent, the message names btnDelete, the first one checked.
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.expandArea;
      LinearLayout expandArea = ViewBindings.findChildViewById(rootView, id);
      if (expandArea == null) {
        break missingId;
      }

      id = R.id.iconCircle;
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

      // All ten children have been found by this point; the cast of the root is the last step that
      // can fail.
      return new ItemBankHistoryBinding((LinearLayout) rootView, btnDelete, expandArea, iconCircle,
          imgChevron, rowMain, txtAmount, txtDesc, txtSign, txtSub, txtTitle);
    }
    // getResourceName turns the int id into a readable name, such as com.evletra.csp:id/txtSub,
    // before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
