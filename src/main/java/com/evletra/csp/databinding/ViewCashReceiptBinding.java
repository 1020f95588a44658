/*
 * Binds the cash receipt layout's six child views to typed fields, so callers reach the coin,
 * note, date and total views without their own lookups. The inflate methods build the view tree
 * from the layout resource and pass its root to bind. Bind looks up each child by id in a fixed
 * order, then either builds the binding or throws, naming the first view it could not find.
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

public final class ViewCashReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rcCoinCount;

  @NonNull
  public final LinearLayout rcCoins;

  @NonNull
  public final TextView rcDate;

  @NonNull
  public final TextView rcNoteCount;

  @NonNull
  public final LinearLayout rcNotes;

  @NonNull
  public final TextView rcTotal;

  private ViewCashReceiptBinding(@NonNull LinearLayout rootView, @NonNull TextView rcCoinCount,
      @NonNull LinearLayout rcCoins, @NonNull TextView rcDate, @NonNull TextView rcNoteCount,
      @NonNull LinearLayout rcNotes, @NonNull TextView rcTotal) {
    this.rootView = rootView;
    this.rcCoinCount = rcCoinCount;
    this.rcCoins = rcCoins;
    this.rcDate = rcDate;
    this.rcNoteCount = rcNoteCount;
    this.rcNotes = rcNotes;
    this.rcTotal = rcTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCashReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's own layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCashReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because attaching would make the inflater return the parent
    // instead of the layout root that bind must receive.
    View root = inflater.inflate(R.layout.view_cash_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCashReceiptBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Any failed lookup breaks out of this block to the error path, so reaching the return means
    // all six views were found.
    missingId: {
      id = R.id.rcCoinCount;
      TextView rcCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (rcCoinCount == null) {
        break missingId;
      }

      id = R.id.rcCoins;
      LinearLayout rcCoins = ViewBindings.findChildViewById(rootView, id);
      if (rcCoins == null) {
        break missingId;
      }

      id = R.id.rcDate;
      TextView rcDate = ViewBindings.findChildViewById(rootView, id);
      if (rcDate == null) {
        break missingId;
      }

      id = R.id.rcNoteCount;
      TextView rcNoteCount = ViewBindings.findChildViewById(rootView, id);
      if (rcNoteCount == null) {
        break missingId;
      }

      id = R.id.rcNotes;
      LinearLayout rcNotes = ViewBindings.findChildViewById(rootView, id);
      if (rcNotes == null) {
        break missingId;
      }

      id = R.id.rcTotal;
      TextView rcTotal = ViewBindings.findChildViewById(rootView, id);
      if (rcTotal == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ViewCashReceiptBinding((LinearLayout) rootView, rcCoinCount, rcCoins, rcDate,
          rcNoteCount, rcNotes, rcTotal);
    }
    // Turns the recorded id into its full resource name, so the message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
