/*
 * Wraps the views of the fragment_bank layout so callers reach each widget through a typed field
 * instead of repeated id lookups. Either inflate overload builds the view tree and then hands the
 * root to bind, which finds every required child by id, binds the nested sheetAdd layout through
 * DialogBankAddBinding, and builds the object only once all lookups succeed. A missing child makes
 * bind throw before any object exists, so a built binding never holds a null view. The object
 * keeps no state beyond these references, which stay fixed after construction.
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

public final class FragmentBankBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, typed as the CoordinatorLayout that bind casts the
   * inflated root to.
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
  public final LinearLayout emptyBox;

  @NonNull
  public final EditText inSearch;

  @NonNull
  public final FrameLayout processingOverlay;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Holds a nested binding rather than a View; the sheet's own widgets are reached through it,
   * bound over the child found under the sheetAdd id.
   */
  @NonNull
  public final DialogBankAddBinding sheetAdd;

  @NonNull
  public final Spinner spFilterType;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtEmptySub;

  @NonNull
  public final TextView txtFrom;

  @NonNull
  public final TextView txtMonthTotal;

  @NonNull
  public final TextView txtTo;

  @NonNull
  public final TextView txtTotal;

  /**
   * Only bind calls this, after every lookup has returned non-null, which is what makes every
   * field here non-null. Many neighbouring parameters share a type, such as the TextViews, so a
   * swapped argument in the call still compiles but crosses two fields.
   */
  private FragmentBankBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout btnFrom, @NonNull TextView btnResetFilters,
      @NonNull LinearLayout btnTo, @NonNull TextView chipCustom, @NonNull TextView chipMonth,
      @NonNull TextView chipToday, @NonNull TextView chipYear, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout dateRow, @NonNull View dimOverlay, @NonNull LinearLayout emptyBox,
      @NonNull EditText inSearch, @NonNull FrameLayout processingOverlay,
      @NonNull RecyclerView recycler, @NonNull DialogBankAddBinding sheetAdd,
      @NonNull Spinner spFilterType, @NonNull SwipeRefreshLayout swipe, @NonNull TextView txtCount,
      @NonNull TextView txtEmpty, @NonNull TextView txtEmptySub, @NonNull TextView txtFrom,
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
    this.emptyBox = emptyBox;
    this.inSearch = inSearch;
    this.processingOverlay = processingOverlay;
    this.recycler = recycler;
    this.sheetAdd = sheetAdd;
    this.spFilterType = spFilterType;
    this.swipe = swipe;
    this.txtCount = txtCount;
    this.txtEmpty = txtEmpty;
    this.txtEmptySub = txtEmptySub;
    this.txtFrom = txtFrom;
    this.txtMonthTotal = txtMonthTotal;
    this.txtTo = txtTo;
    this.txtTotal = txtTotal;
  }

  /**
   * Returns the same root object on every call; this is the view a host puts on screen.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to resolve the root's layout parameters against.
   */
  @NonNull
  public static FragmentBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the attach step calls
   * parent.addView directly.
   */
  @NonNull
  public static FragmentBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters suited to that
    // parent while keeping the attach step separate, so bind always receives the layout's own root
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_bank, parent, false);
    if (attachToParent) {
      // Attaching before bind means a failing lookup still leaves the root added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only one from inflate. It throws NullPointerException
   * for a missing child and ClassCastException if the root is not a CoordinatorLayout.
   */
  @NonNull
  public static FragmentBankBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends the block with its id.
    int id;
    // Success leaves the block only through the return at its end; every break falls through to
    // the throw, with id still holding the id that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if appBar is
      // found but btnFrom is not, id equals R.id.btnFrom at the break, the message names btnFrom,
      // and no later view is checked.
      id = R.id.appBar;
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

      id = R.id.emptyBox;
      LinearLayout emptyBox = ViewBindings.findChildViewById(rootView, id);
      if (emptyBox == null) {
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
      // Fetched as a plain View because its binding, not this class, knows the concrete type of
      // the included layout's root.
      View sheetAdd = ViewBindings.findChildViewById(rootView, id);
      if (sheetAdd == null) {
        break missingId;
      }
      // The nested bind runs its own checks at this point in the sequence, so any failure it
      // raises surfaces before spFilterType and later views are looked up.
      DialogBankAddBinding binding_sheetAdd = DialogBankAddBinding.bind(sheetAdd);

      id = R.id.spFilterType;
      Spinner spFilterType = ViewBindings.findChildViewById(rootView, id);
      if (spFilterType == null) {
        break missingId;
      }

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

      id = R.id.txtEmptySub;
      TextView txtEmptySub = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptySub == null) {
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

      // The root cast happens only here, after all children are found, so a layout whose root has
      // the wrong type fails with ClassCastException rather than a missing-view message.
      return new FragmentBankBinding((CoordinatorLayout) rootView, appBar, btnFrom, btnResetFilters,
          btnTo, chipCustom, chipMonth, chipToday, chipYear, contentFrame, dateRow, dimOverlay,
          emptyBox, inSearch, processingOverlay, recycler, binding_sheetAdd, spFilterType, swipe,
          txtCount, txtEmpty, txtEmptySub, txtFrom, txtMonthTotal, txtTo, txtTotal);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.evletra.csp:id/txtTotal", so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see an exception here instead of receiving a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
