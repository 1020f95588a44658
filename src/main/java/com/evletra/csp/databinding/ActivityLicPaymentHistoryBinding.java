/*
 * Gives typed access to the views of the activity_lic_payment_history layout: a back ImageView,
 * three chip TextViews, a search EditText, a pag-prefixed LinearLayout with info, next and
 * previous TextViews, a receivable summary row, a RecyclerView, a SwipeRefreshLayout, and empty
 * and total TextViews. Either inflate overload builds the view tree and hands it to bind. bind
 * resolves each child by id and calls the private constructor only once all of them are found. As
 * a result, a binding either has every field set or is never created.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class ActivityLicPaymentHistoryBinding implements ViewBinding {
  /**
   * Root view that bind received, already cast to LinearLayout there; getRoot returns this same
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView chipAll;

  @NonNull
  public final TextView chipClear;

  @NonNull
  public final TextView chipDue;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout pagBar;

  @NonNull
  public final TextView pagInfo;

  @NonNull
  public final TextView pagNext;

  @NonNull
  public final TextView pagPrev;

  @NonNull
  public final LinearLayout rowReceivableSummary;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTotalReceivable;

  /**
   * Private so that bind is the only way to construct a binding, and bind calls it only after
   * every lookup succeeded, so no argument arrives null.
   */
  private ActivityLicPaymentHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView chipAll, @NonNull TextView chipClear, @NonNull TextView chipDue,
      @NonNull EditText etSearch, @NonNull LinearLayout pagBar, @NonNull TextView pagInfo,
      @NonNull TextView pagNext, @NonNull TextView pagPrev,
      @NonNull LinearLayout rowReceivableSummary, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swipe, @NonNull TextView tvEmpty,
      @NonNull TextView tvTotalReceivable) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.chipAll = chipAll;
    this.chipClear = chipClear;
    this.chipDue = chipDue;
    this.etSearch = etSearch;
    this.pagBar = pagBar;
    this.pagInfo = pagInfo;
    this.pagNext = pagNext;
    this.pagPrev = pagPrev;
    this.rowReceivableSummary = rowReceivableSummary;
    this.rv = rv;
    this.swipe = swipe;
    this.tvEmpty = tvEmpty;
    this.tvTotalReceivable = tvTotalReceivable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is requested, because LayoutInflater
    // would then return the parent instead of the inflated root, and bind needs the root; the
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_lic_payment_history, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is invoked on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicPaymentHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing breaks out with its id.
    int id;
    // The return inside this labeled block is the only normal exit. The statements after the block
    // therefore run only after a break, with id still holding the lookup that failed.
    missingId: {
      // Lookups run in constructor-argument order. If both chipAll and rv are absent, only chipAll
      // is named in the exception.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.chipAll;
      TextView chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipClear;
      TextView chipClear = ViewBindings.findChildViewById(rootView, id);
      if (chipClear == null) {
        break missingId;
      }

      id = R.id.chipDue;
      TextView chipDue = ViewBindings.findChildViewById(rootView, id);
      if (chipDue == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.pagBar;
      LinearLayout pagBar = ViewBindings.findChildViewById(rootView, id);
      if (pagBar == null) {
        break missingId;
      }

      id = R.id.pagInfo;
      TextView pagInfo = ViewBindings.findChildViewById(rootView, id);
      if (pagInfo == null) {
        break missingId;
      }

      id = R.id.pagNext;
      TextView pagNext = ViewBindings.findChildViewById(rootView, id);
      if (pagNext == null) {
        break missingId;
      }

      id = R.id.pagPrev;
      TextView pagPrev = ViewBindings.findChildViewById(rootView, id);
      if (pagPrev == null) {
        break missingId;
      }

      id = R.id.rowReceivableSummary;
      LinearLayout rowReceivableSummary = ViewBindings.findChildViewById(rootView, id);
      if (rowReceivableSummary == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTotalReceivable;
      TextView tvTotalReceivable = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReceivable == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException, after all children were already found.
      return new ActivityLicPaymentHistoryBinding((LinearLayout) rootView, btnBack, chipAll,
          chipClear, chipDue, etSearch, pagBar, pagInfo, pagNext, pagPrev, rowReceivableSummary,
          rv, swipe, tvEmpty, tvTotalReceivable);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/rv, so a
    // missing rv yields "Missing required view with ID: package:id/rv".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported only through this NullPointerException, never through a null
    // field, so callers wanting to recover must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
