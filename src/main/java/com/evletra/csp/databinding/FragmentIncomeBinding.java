/*
 * Holds typed references to the views of the fragment_income layout, including a nested
 * DialogIncomeAddBinding for the included sheet under the sheetAdd id. inflate builds the tree and
 * passes it to bind, which finds each required view in a fixed order, binds the nested sheet at
 * its point in that order, and only then calls the private constructor, so a returned object never
 * has a null field. getRoot returns the CoordinatorLayout that bind cast its argument to. All
 * fields are final, so the binding reflects the tree as it stood when bind ran.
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

public final class FragmentIncomeBinding implements ViewBinding {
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

  @NonNull
  public final DialogIncomeAddBinding sheetAdd;

  @NonNull
  public final Spinner spFilterSource;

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

  private FragmentIncomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout btnFrom, @NonNull TextView btnResetFilters,
      @NonNull LinearLayout btnTo, @NonNull TextView chipCustom, @NonNull TextView chipMonth,
      @NonNull TextView chipToday, @NonNull TextView chipYear, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout dateRow, @NonNull View dimOverlay, @NonNull LinearLayout emptyBox,
      @NonNull EditText inSearch, @NonNull FrameLayout processingOverlay,
      @NonNull RecyclerView recycler, @NonNull DialogIncomeAddBinding sheetAdd,
      @NonNull Spinner spFilterSource, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView txtCount, @NonNull TextView txtEmpty, @NonNull TextView txtEmptySub,
      @NonNull TextView txtFrom, @NonNull TextView txtMonthTotal, @NonNull TextView txtTo,
      @NonNull TextView txtTotal) {
    // Only bind calls this constructor, after every argument has been checked for null, which
    // backs the @NonNull on each field.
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
    this.spFilterSource = spFilterSource;
    this.swipe = swipe;
    this.txtCount = txtCount;
    this.txtEmpty = txtEmpty;
    this.txtEmptySub = txtEmptySub;
    this.txtFrom = txtFrom;
    this.txtMonthTotal = txtMonthTotal;
    this.txtTo = txtTo;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout instance on every call.
    return rootView;
  }

  @NonNull
  public static FragmentIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against a
    // container and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than parent;
    // attaching is done by addView below, which throws a NullPointerException if attachToParent is
    // true while parent is null.
    View root = inflater.inflate(R.layout.fragment_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a layout with a missing id still throws after its
    // root has been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentIncomeBinding bind(@NonNull View rootView) {
    // Any missing view jumps past the labelled block to the error below.
    int id;
    // id always holds the id being searched, so after a break it names the first missing view in
    // this order. For example, if appBar and txtTotal are both absent, the error names appBar and
    // nothing after it is searched.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself.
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
      // Looked up as a plain View because only its presence is checked here; its inner views are
      // resolved by DialogIncomeAddBinding.bind on that subtree.
      View sheetAdd = ViewBindings.findChildViewById(rootView, id);
      if (sheetAdd == null) {
        break missingId;
      }
      // The nested binding is created at this point in the sequence, before spFilterSource and the
      // views after it are looked up, so anything that call does happens before the outer lookups
      // finish.
      DialogIncomeAddBinding binding_sheetAdd = DialogIncomeAddBinding.bind(sheetAdd);

      id = R.id.spFilterSource;
      Spinner spFilterSource = ViewBindings.findChildViewById(rootView, id);
      if (spFilterSource == null) {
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

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here even though every id was found.
      return new FragmentIncomeBinding((CoordinatorLayout) rootView, appBar, btnFrom,
          btnResetFilters, btnTo, chipCustom, chipMonth, chipToday, chipYear, contentFrame,
          dateRow, dimOverlay, emptyBox, inSearch, processingOverlay, recycler, binding_sheetAdd,
          spFilterSource, swipe, txtCount, txtEmpty, txtEmptySub, txtFrom, txtMonthTotal, txtTo,
          txtTotal);
    }
    // Reached only through a break; getResourceName gives the package:type/name form of id for the
    // message, and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no handler; it marks a layout that does not match the fields this
    // class expects.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
