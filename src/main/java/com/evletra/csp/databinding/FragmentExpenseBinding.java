/*
 * Holds typed references to the views of the fragment_expense layout so callers can reach them
 * without their own lookups. A caller either inflates the layout through one of the inflate
 * overloads, which pass the new root on to bind, or hands an already inflated root to bind
 * directly. bind looks up the 25 required children by id and wraps the sheetAdd child in its own
 * DialogExpenseAddBinding. It builds the instance only when every lookup succeeds, and otherwise
 * throws instead of returning a partly filled binding.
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
 * Instances come only from bind, because the constructor is private, and the inflate overloads
 * reach it through bind as well.
 */
public final class FragmentExpenseBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout; bind casts the root to this type, so a root of any other class fails there
   * with ClassCastException.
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

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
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
   * Holds a nested binding rather than a view: bind finds the child with id sheetAdd and passes it
   * to DialogExpenseAddBinding.bind, so views inside that part of the layout are reached through
   * this object's own fields.
   */
  @NonNull
  public final DialogExpenseAddBinding sheetAdd;

  @NonNull
  public final Spinner spFilterCategory;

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
   * Only stores the 26 references and does no lookups or checks, so every argument must already be
   * resolved and non-null, which bind ensures before it calls this.
   */
  private FragmentExpenseBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout btnFrom, @NonNull TextView btnResetFilters,
      @NonNull LinearLayout btnTo, @NonNull TextView chipCustom, @NonNull TextView chipMonth,
      @NonNull TextView chipToday, @NonNull TextView chipYear, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout dateRow, @NonNull View dimOverlay, @NonNull LinearLayout emptyBox,
      @NonNull EditText inSearch, @NonNull FrameLayout processingOverlay,
      @NonNull RecyclerView recycler, @NonNull DialogExpenseAddBinding sheetAdd,
      @NonNull Spinner spFilterCategory, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView txtCount, @NonNull TextView txtEmpty, @NonNull TextView txtEmptySub,
      @NonNull TextView txtFrom, @NonNull TextView txtMonthTotal, @NonNull TextView txtTo,
      @NonNull TextView txtTotal) {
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
    this.spFilterCategory = spFilterCategory;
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
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, and the root stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may be true only with a non-null parent, since the parent is then the target of
   * addView.
   */
  @NonNull
  public static FragmentExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive the root's layout params from it, but
    // attaching is always left off here because with attach on the inflater returns the parent
    // instead of the inflated root; attaching, when asked for, is done by addView just below.
    View root = inflater.inflate(R.layout.fragment_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root is already inside parent before bind runs, so if bind
    // throws, that view stays attached.
    return bind(root);
  }

  @NonNull
  public static FragmentExpenseBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still holds the id of the first view
    // that was not found.
    int id;
    // Each absent view breaks out of this labeled block to the throw below, and only the path on
    // which every lookup succeeds reaches the return inside. For example, if both btnFrom and
    // txtTo are absent, the break happens at btnFrom, the later lookups never run, and the error
    // names btnFrom.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id; the result is cast to the assigned type, so a view of another class under this id
      // raises ClassCastException rather than taking the null path.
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
      View sheetAdd = ViewBindings.findChildViewById(rootView, id);
      if (sheetAdd == null) {
        break missingId;
      }
      // Binding the nested part runs right away, before the remaining lookups, so whatever
      // DialogExpenseAddBinding.bind does with this view happens before spFilterCategory and the
      // later views are checked.
      DialogExpenseAddBinding binding_sheetAdd = DialogExpenseAddBinding.bind(sheetAdd);

      id = R.id.spFilterCategory;
      Spinner spFilterCategory = ViewBindings.findChildViewById(rootView, id);
      if (spFilterCategory == null) {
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

      // Reached only when all 25 lookups succeeded; the root is cast last, so a root of the wrong
      // class is reported only after every child was found.
      return new FragmentExpenseBinding((CoordinatorLayout) rootView, appBar, btnFrom,
          btnResetFilters, btnTo, chipCustom, chipMonth, chipToday, chipYear, contentFrame,
          dateRow, dimOverlay, emptyBox, inSearch, processingOverlay, recycler, binding_sheetAdd,
          spFilterCategory, swipe, txtCount, txtEmpty, txtEmptySub, txtFrom, txtMonthTotal, txtTo,
          txtTotal);
    }
    // Turns the numeric id into its full resource name, such as "com.evletra.csp:id/appBar",
    // so the error names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate overloads declare no throws
    // clause, and callers that skip a catch will see the error end the current call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
