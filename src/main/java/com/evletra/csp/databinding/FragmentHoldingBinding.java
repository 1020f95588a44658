/*
 * Gives typed access to the views of the fragment_holding layout. inflate turns the layout into a
 * view tree and hands its root to bind, which resolves 22 required children by id and returns an
 * instance only when all of them are present. The sheetAdd child is wrapped in a
 * DialogHoldingAddBinding instead of being kept as a plain view. A missing child ends bind with an
 * exception that names it, and the instance's final fields never change after construction.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
 * The constructor is private, so every instance is created by bind, whether it is called directly
 * or through an inflate overload.
 */
public final class FragmentHoldingBinding implements ViewBinding {
  /**
   * getRoot returns this reference typed as CoordinatorLayout, matching the cast bind applies to
   * the root it receives.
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
   * A nested binding built from the child with id sheetAdd; the views inside that sub-layout are
   * reached through it, not through fields of this class.
   */
  @NonNull
  public final DialogHoldingAddBinding sheetAdd;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFrom;

  @NonNull
  public final TextView txtMonthTotal;

  @NonNull
  public final TextView txtTo;

  @NonNull
  public final TextView txtTotal;

  /**
   * Takes the 23 references bind resolved and assigns them unchanged, with no checks of its own.
   */
  private FragmentHoldingBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout btnFrom, @NonNull TextView btnResetFilters,
      @NonNull LinearLayout btnTo, @NonNull TextView chipCustom, @NonNull TextView chipMonth,
      @NonNull TextView chipToday, @NonNull TextView chipYear, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout dateRow, @NonNull View dimOverlay, @NonNull EditText inSearch,
      @NonNull FrameLayout processingOverlay, @NonNull RecyclerView recycler,
      @NonNull DialogHoldingAddBinding sheetAdd, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView txtCount, @NonNull TextView txtEmpty, @NonNull TextView txtFrom,
      @NonNull TextView txtMonthTotal, @NonNull TextView txtTo, @NonNull TextView txtTotal) {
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
    this.swipe = swipe;
    this.txtCount = txtCount;
    this.txtEmpty = txtEmpty;
    this.txtFrom = txtFrom;
    this.txtMonthTotal = txtMonthTotal;
    this.txtTo = txtTo;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root carries no parent-derived layout
   * params.
   */
  @NonNull
  public static FragmentHoldingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the parent is used for addView.
   */
  @NonNull
  public static FragmentHoldingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent; the parent still supplies layout params, and attaching is done separately just
    // below.
    View root = inflater.inflate(R.layout.fragment_holding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind fails here after an attach, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHoldingBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it names the first view that was absent.
    int id;
    // Any null lookup breaks to the throw after this block; only a full run reaches the return
    // inside. For example, if txtTotal is the only absent view, the first 21 lookups succeed,
    // including the nested DialogHoldingAddBinding.bind, and the error then names txtTotal.
    missingId: {
      id = R.id.appBar;
      // Searches below rootView, not rootView itself; null means no view with this id, while a
      // view of a different class under this id fails with ClassCastException at the assignment.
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
      View sheetAdd = ViewBindings.findChildViewById(rootView, id);
      if (sheetAdd == null) {
        break missingId;
      }
      // The nested binding is built immediately, so it runs before swipe and the later views are
      // looked up.
      DialogHoldingAddBinding binding_sheetAdd = DialogHoldingAddBinding.bind(sheetAdd);

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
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

      id = R.id.txtMonthTotal;
      TextView txtMonthTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthTotal == null) {
        break missingId;
      }

      id = R.id.txtTo;
      TextView txtTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTo == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is applied only here, after all children were found, so a wrong
      // root class is detected last.
      return new FragmentHoldingBinding((CoordinatorLayout) rootView, appBar, btnFrom,
          btnResetFilters, btnTo, chipCustom, chipMonth, chipToday, chipYear, contentFrame,
          dateRow, dimOverlay, inSearch, processingOverlay, recycler, binding_sheetAdd, swipe,
          txtCount, txtEmpty, txtFrom, txtMonthTotal, txtTo, txtTotal);
    }
    // Read only after a break, when id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, the exception propagates out of bind and the inflate overloads without any
    // throws declaration.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
