/*
 * Ties the item_party_ledger_row layout to typed references for sixteen views under a FrameLayout
 * root. The inflate overloads build the tree and call bind. bind looks up fifteen of the views by
 * id and takes rowMain as the root itself. It throws on the first missing id, or passes everything
 * to the private constructor. Because rowMain is the root, rowMain and getRoot return the same
 * object, and code that changes one changes the other.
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

public final class ItemPartyLedgerRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgTypeIcon;

  @NonNull
  public final LinearLayout netBadge;

  /**
   * The same FrameLayout instance as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout rowMain;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtAvatar;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtMobile;

  @NonNull
  public final TextView txtMon;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNet;

  @NonNull
  public final TextView txtNetLabel;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTypeLabel;

  @NonNull
  public final TextView txtYear;

  @NonNull
  public final LinearLayout typeBadge;

  /**
   * Private and called only by bind once all fifteen lookups have succeeded.
   */
  private ItemPartyLedgerRowBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgTypeIcon, @NonNull LinearLayout netBadge, @NonNull FrameLayout rowMain,
      @NonNull TextView txtAmount, @NonNull TextView txtAvatar, @NonNull TextView txtDay,
      @NonNull TextView txtMobile, @NonNull TextView txtMon, @NonNull TextView txtName,
      @NonNull TextView txtNet, @NonNull TextView txtNetLabel, @NonNull TextView txtNote,
      @NonNull TextView txtTime, @NonNull TextView txtTypeLabel, @NonNull TextView txtYear,
      @NonNull LinearLayout typeBadge) {
    this.rootView = rootView;
    this.imgTypeIcon = imgTypeIcon;
    this.netBadge = netBadge;
    this.rowMain = rowMain;
    this.txtAmount = txtAmount;
    this.txtAvatar = txtAvatar;
    this.txtDay = txtDay;
    this.txtMobile = txtMobile;
    this.txtMon = txtMon;
    this.txtName = txtName;
    this.txtNet = txtNet;
    this.txtNetLabel = txtNetLabel;
    this.txtNote = txtNote;
    this.txtTime = txtTime;
    this.txtTypeLabel = txtTypeLabel;
    this.txtYear = txtYear;
    this.typeBadge = typeBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartyLedgerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartyLedgerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the view is added only once, by the addView below. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_party_ledger_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup leaves the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ItemPartyLedgerRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    // The checks run in the order below, and the first absent view stops the search. If txtNet and
    // txtYear are both missing, only txtNet appears in the error.
    missingId: {
      id = R.id.imgTypeIcon;
      // The found view is cast to the declared type. An id on a view of another class throws
      // ClassCastException instead of being reported as missing.
      ImageView imgTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgTypeIcon == null) {
        break missingId;
      }

      id = R.id.netBadge;
      LinearLayout netBadge = ViewBindings.findChildViewById(rootView, id);
      if (netBadge == null) {
        break missingId;
      }

      // The root view itself is rowMain.
      FrameLayout rowMain = (FrameLayout) rootView;

      // rowMain gets no null check because it is the non-null view bind was given.
      // ViewBindings.findChildViewById searches only the root's descendants, so looking it up
      // would not match the root.
      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtAvatar;
      TextView txtAvatar = ViewBindings.findChildViewById(rootView, id);
      if (txtAvatar == null) {
        break missingId;
      }

      id = R.id.txtDay;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtMobile;
      TextView txtMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtMobile == null) {
        break missingId;
      }

      id = R.id.txtMon;
      TextView txtMon = ViewBindings.findChildViewById(rootView, id);
      if (txtMon == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNet;
      TextView txtNet = ViewBindings.findChildViewById(rootView, id);
      if (txtNet == null) {
        break missingId;
      }

      id = R.id.txtNetLabel;
      TextView txtNetLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtNetLabel == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTypeLabel;
      TextView txtTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTypeLabel == null) {
        break missingId;
      }

      id = R.id.txtYear;
      TextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // typeBadge is the last lookup. Reaching the return means all fifteen searched views exist.
      id = R.id.typeBadge;
      LinearLayout typeBadge = ViewBindings.findChildViewById(rootView, id);
      if (typeBadge == null) {
        break missingId;
      }

      // The root is cast to FrameLayout a second time. Any other root class already failed at the
      // rowMain cast, before any later lookup ran.
      return new ItemPartyLedgerRowBinding((FrameLayout) rootView, imgTypeIcon, netBadge, rowMain,
          txtAmount, txtAvatar, txtDay, txtMobile, txtMon, txtName, txtNet, txtNetLabel, txtNote,
          txtTime, txtTypeLabel, txtYear, typeBadge);
    }
    // Names the missing view by its full package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
