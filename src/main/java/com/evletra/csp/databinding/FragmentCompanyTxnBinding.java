/*
 * Holds typed references to the views of the fragment_company_txn layout so that callers can reach
 * them without looking up ids by hand. A caller gets an instance from inflate, which inflates the
 * layout and passes its root to bind, or from bind directly on a root that is already inflated.
 * bind looks up each required child by id in a fixed order and wraps the nested sheetAdd view in
 * its own DialogCompanyAddBinding. It throws if any child is absent, so the final fields of a
 * returned instance are all set.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.evletra.csp.R;

/**
 * Implementing ViewBinding lets generic code reach the inflated tree through getRoot without
 * knowing this concrete type.
 */
public final class FragmentCompanyTxnBinding implements ViewBinding {
  /**
   * This field stays private and is exposed only through getRoot. bind casts the view it receives
   * to CoordinatorLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout btnFrom;

  @NonNull
  public final TextView btnResetFilters;

  @NonNull
  public final LinearLayout btnTo;

  @NonNull
  public final TextView chipCustom;

  @NonNull
  public final TextView chipMonth;

  @NonNull
  public final TextView chipToday;

  @NonNull
  public final TextView chipYear;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout dateRow;

  @NonNull
  public final View dimOverlay;

  @NonNull
  public final EditText inSearch;

  @NonNull
  public final FrameLayout processingOverlay;

  @NonNull
  public final RecyclerView recycler;

  /**
   * This field holds a nested binding, not a view, so the sheet's own children are reached through
   * its fields. Its root is the descendant whose id is sheetAdd.
   */
  @NonNull
  public final DialogCompanyAddBinding sheetAdd;

  @NonNull
  public final Spinner spFilterCompany;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final TextView txtBalanceLbl;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFrom;

  @NonNull
  public final TextView txtRangeTotal;

  @NonNull
  public final TextView txtTo;

  /**
   * The constructor is private, so instances come only from bind, which passes a constructor
   * argument only after the lookup for it returned non-null.
   */
  private FragmentCompanyTxnBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout btnFrom, @NonNull TextView btnResetFilters, @NonNull LinearLayout btnTo,
      @NonNull TextView chipCustom, @NonNull TextView chipMonth, @NonNull TextView chipToday,
      @NonNull TextView chipYear, @NonNull FrameLayout contentFrame, @NonNull LinearLayout dateRow,
      @NonNull View dimOverlay, @NonNull EditText inSearch, @NonNull FrameLayout processingOverlay,
      @NonNull RecyclerView recycler, @NonNull DialogCompanyAddBinding sheetAdd,
      @NonNull Spinner spFilterCompany, @NonNull SwipeRefreshLayout swipe, @NonNull TextView txtBalance,
      @NonNull TextView txtBalanceLbl, @NonNull TextView txtCount, @NonNull TextView txtEmpty,
      @NonNull TextView txtFrom, @NonNull TextView txtRangeTotal, @NonNull TextView txtTo) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnFrom = btnFrom;
    this.btnResetFilters = btnResetFilters;
    this.btnTo = btnTo;
    this.chipCustom = chipCustom;
    this.chipMonth = chipMonth;
    this.chipToday = chipToday;
    this.chipYear = chipYear;
    this.contentFrame = contentFrame;
    this.dateRow = dateRow;
    this.dimOverlay = dimOverlay;
    this.inSearch = inSearch;
    this.processingOverlay = processingOverlay;
    this.recycler = recycler;
    this.sheetAdd = sheetAdd;
    this.spFilterCompany = spFilterCompany;
    this.swipe = swipe;
    this.txtBalance = txtBalance;
    this.txtBalanceLbl = txtBalanceLbl;
    this.txtCount = txtCount;
    this.txtEmpty = txtEmpty;
    this.txtFrom = txtFrom;
    this.txtRangeTotal = txtRangeTotal;
    this.txtTo = txtTo;
  }

  /**
   * Returns the view that was handed to bind. When the instance came from inflate, that is the
   * root of the inflated layout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is attached to nothing and the caller
   * must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentCompanyTxnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyTxnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; false is always passed instead. Handing
    // over parent still lets LayoutInflater build layout params for the root from it, and the
    // attach step is done separately below.
    View root = inflater.inflate(R.layout.fragment_company_txn, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and parent must then be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind searches only under root, so attaching first does not change which views it finds.
    return bind(root);
  }

  /**
   * Use this method on a view already inflated from this layout. Each call performs a full lookup
   * and returns a new binding object.
   */
  @NonNull
  public static FragmentCompanyTxnBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every null check breaks out of this labeled block to the error code after it. The success
    // path returns from inside the block, so the code after the block runs only when a lookup
    // failed.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the descendants of rootView for the id and yields null when no
      // such view exists.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnFrom;
      LinearLayout btnFrom = ViewBindings.findChildViewById(rootView, id);
      if (btnFrom == null) {
        break missingId;
      }

      id = R.id.btnResetFilters;
      TextView btnResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilters == null) {
        break missingId;
      }

      id = R.id.btnTo;
      LinearLayout btnTo = ViewBindings.findChildViewById(rootView, id);
      if (btnTo == null) {
        break missingId;
      }

      id = R.id.chipCustom;
      TextView chipCustom = ViewBindings.findChildViewById(rootView, id);
      if (chipCustom == null) {
        break missingId;
      }

      id = R.id.chipMonth;
      TextView chipMonth = ViewBindings.findChildViewById(rootView, id);
      if (chipMonth == null) {
        break missingId;
      }

      id = R.id.chipToday;
      TextView chipToday = ViewBindings.findChildViewById(rootView, id);
      if (chipToday == null) {
        break missingId;
      }

      id = R.id.chipYear;
      TextView chipYear = ViewBindings.findChildViewById(rootView, id);
      if (chipYear == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.dateRow;
      LinearLayout dateRow = ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }

      id = R.id.dimOverlay;
      View dimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dimOverlay == null) {
        break missingId;
      }

      id = R.id.inSearch;
      EditText inSearch = ViewBindings.findChildViewById(rootView, id);
      if (inSearch == null) {
        break missingId;
      }

      id = R.id.processingOverlay;
      FrameLayout processingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (processingOverlay == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.sheetAdd;
      // This lookup uses a plain View because the element stands for a nested layout whose
      // children are resolved by its own binding below.
      View sheetAdd = ViewBindings.findChildViewById(rootView, id);
      if (sheetAdd == null) {
        break missingId;
      }
      // DialogCompanyAddBinding.bind does its own lookups inside sheetAdd. If one of those fails,
      // the exception comes from that call, not from the message built at the end of this method.
      DialogCompanyAddBinding binding_sheetAdd = DialogCompanyAddBinding.bind(sheetAdd);

      id = R.id.spFilterCompany;
      Spinner spFilterCompany = ViewBindings.findChildViewById(rootView, id);
      if (spFilterCompany == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtBalanceLbl;
      TextView txtBalanceLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtBalanceLbl == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtFrom;
      TextView txtFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtFrom == null) {
        break missingId;
      }

      id = R.id.txtRangeTotal;
      TextView txtRangeTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtRangeTotal == null) {
        break missingId;
      }

      id = R.id.txtTo;
      TextView txtTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTo == null) {
        break missingId;
      }

      // The cast comes last, so a missing child is reported by id before a root of the wrong type
      // is detected.
      return new FragmentCompanyTxnBinding((CoordinatorLayout) rootView, appBar, btnFrom,
          btnResetFilters, btnTo, chipCustom, chipMonth, chipToday, chipYear, contentFrame, dateRow,
          dimOverlay, inSearch, processingOverlay, recycler, binding_sheetAdd, spFilterCompany,
          swipe, txtBalance, txtBalanceLbl, txtCount, txtEmpty, txtFrom, txtRangeTotal, txtTo);
    }
    // Turns the numeric id left by the failed lookup into its resource name. For example, if only
    // txtTo were absent, every earlier lookup succeeds, id holds R.id.txtTo, and the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is raised instead of a null return, so callers never receive a binding
    // that is partly filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
