/*
 * Binds a LinearLayout-rooted row of seven text views to final fields, three of which use a btn
 * prefix but are plain TextViews. The two inflate overloads build the tree and call bind. bind
 * looks each child up by id in a fixed order and passes the set to the private constructor only
 * when none is missing. Otherwise it throws with the name of the first missing id.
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

public final class ItemLicPaymentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView although named as a button, so the layout view with this id only has to be a
   * TextView; any click handling is set on it as on any view.
   */
  @NonNull
  public final TextView btnPhDelete;

  @NonNull
  public final TextView btnPhReceipt;

  @NonNull
  public final TextView btnPhRecover;

  @NonNull
  public final TextView tvPhAmount;

  @NonNull
  public final TextView tvPhName;

  @NonNull
  public final TextView tvPhPolicy;

  @NonNull
  public final TextView tvPhSource;

  /**
   * Only bind constructs this, after confirming every view is present.
   */
  private ItemLicPaymentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPhDelete, @NonNull TextView btnPhReceipt, @NonNull TextView btnPhRecover,
      @NonNull TextView tvPhAmount, @NonNull TextView tvPhName, @NonNull TextView tvPhPolicy,
      @NonNull TextView tvPhSource) {
    this.rootView = rootView;
    this.btnPhDelete = btnPhDelete;
    this.btnPhReceipt = btnPhReceipt;
    this.btnPhRecover = btnPhRecover;
    this.tvPhAmount = tvPhAmount;
    this.tvPhName = tvPhName;
    this.tvPhPolicy = tvPhPolicy;
    this.tvPhSource = tvPhSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLicPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLicPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation so parent only contributes layout params; the explicit
    // add below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_lic_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLicPaymentHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id set to that view's id. If btnPhDelete, btnPhReceipt
    // and btnPhRecover are found but tvPhAmount is not, the message names tvPhAmount, and later
    // views are never looked up.
    missingId: {
      id = R.id.btnPhDelete;
      // The generic lookup casts to TextView on assignment, so a view with this id of an unrelated
      // class throws ClassCastException instead of being reported as missing.
      TextView btnPhDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnPhDelete == null) {
        break missingId;
      }

      id = R.id.btnPhReceipt;
      TextView btnPhReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnPhReceipt == null) {
        break missingId;
      }

      id = R.id.btnPhRecover;
      TextView btnPhRecover = ViewBindings.findChildViewById(rootView, id);
      if (btnPhRecover == null) {
        break missingId;
      }

      id = R.id.tvPhAmount;
      TextView tvPhAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhAmount == null) {
        break missingId;
      }

      id = R.id.tvPhName;
      TextView tvPhName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhName == null) {
        break missingId;
      }

      id = R.id.tvPhPolicy;
      TextView tvPhPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPhPolicy == null) {
        break missingId;
      }

      id = R.id.tvPhSource;
      TextView tvPhSource = ViewBindings.findChildViewById(rootView, id);
      if (tvPhSource == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemLicPaymentHistoryBinding((LinearLayout) rootView, btnPhDelete, btnPhReceipt,
          btnPhRecover, tvPhAmount, tvPhName, tvPhPolicy, tvPhSource);
    }
    // Runs only after a break, so id is always one of the seven looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
