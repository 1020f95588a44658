/*
 * Holds typed references to the views of the fragment_customer_list layout, whose root is a
 * NestedScrollView. Both inflate methods inflate that layout and end in bind, and callers that
 * already have an inflated root can call bind directly. bind looks up twenty-five child views by
 * id in a fixed order. It either returns a binding holding all of them or throws on the first one
 * it cannot find, so a returned binding never has a null field. The constructor is private, so
 * bind is the only way to build an instance.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps referring to the views
 * of the one tree it was bound to for as long as it is held.
 */
public final class FragmentCustomerListBinding implements ViewBinding {
  /**
   * The root that getRoot returns. Unlike the child views it is private and reachable only through
   * the ViewBinding interface method.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout bigFilterRow;

  @NonNull
  public final ImageView btnClearSearch;

  @NonNull
  public final FrameLayout btnSearchToggle;

  @NonNull
  public final TextView chip2All;

  @NonNull
  public final TextView chip2Issued;

  @NonNull
  public final TextView chip2Pending;

  @NonNull
  public final TextView chip2Today;

  @NonNull
  public final LinearLayout chipAll;

  @NonNull
  public final HorizontalScrollView chipBarWrapper;

  @NonNull
  public final LinearLayout chipPendingPassbook;

  @NonNull
  public final EditText inSearch;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final LinearLayout statCardsRow;

  @NonNull
  public final TextView txtChipAllLabel;

  @NonNull
  public final TextView txtChipPendingLabel;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtListHeader;

  @NonNull
  public final TextView txtLoadMore;

  @NonNull
  public final LinearLayout txtSort;

  @NonNull
  public final TextView txtSortLabel;

  @NonNull
  public final TextView txtStatIssued;

  @NonNull
  public final TextView txtStatPending;

  @NonNull
  public final TextView txtStatToday;

  @NonNull
  public final TextView txtStatTotal;

  /**
   * Only bind calls this, after it has checked each argument for null. Many parameters share a
   * type, for example the many TextView ones, so a swapped pair in the call from bind would still
   * compile but bind the wrong views.
   */
  private FragmentCustomerListBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout bigFilterRow, @NonNull ImageView btnClearSearch,
      @NonNull FrameLayout btnSearchToggle, @NonNull TextView chip2All,
      @NonNull TextView chip2Issued, @NonNull TextView chip2Pending, @NonNull TextView chip2Today,
      @NonNull LinearLayout chipAll, @NonNull HorizontalScrollView chipBarWrapper,
      @NonNull LinearLayout chipPendingPassbook, @NonNull EditText inSearch,
      @NonNull RecyclerView recycler, @NonNull LinearLayout searchBox,
      @NonNull LinearLayout statCardsRow, @NonNull TextView txtChipAllLabel,
      @NonNull TextView txtChipPendingLabel, @NonNull TextView txtEmpty,
      @NonNull TextView txtListHeader, @NonNull TextView txtLoadMore, @NonNull LinearLayout txtSort,
      @NonNull TextView txtSortLabel, @NonNull TextView txtStatIssued,
      @NonNull TextView txtStatPending, @NonNull TextView txtStatToday,
      @NonNull TextView txtStatTotal) {
    this.rootView = rootView;
    this.bigFilterRow = bigFilterRow;
    this.btnClearSearch = btnClearSearch;
    this.btnSearchToggle = btnSearchToggle;
    this.chip2All = chip2All;
    this.chip2Issued = chip2Issued;
    this.chip2Pending = chip2Pending;
    this.chip2Today = chip2Today;
    this.chipAll = chipAll;
    this.chipBarWrapper = chipBarWrapper;
    this.chipPendingPassbook = chipPendingPassbook;
    this.inSearch = inSearch;
    this.recycler = recycler;
    this.searchBox = searchBox;
    this.statCardsRow = statCardsRow;
    this.txtChipAllLabel = txtChipAllLabel;
    this.txtChipPendingLabel = txtChipPendingLabel;
    this.txtEmpty = txtEmpty;
    this.txtListHeader = txtListHeader;
    this.txtLoadMore = txtLoadMore;
    this.txtSort = txtSort;
    this.txtSortLabel = txtSortLabel;
    this.txtStatIssued = txtStatIssued;
    this.txtStatPending = txtStatPending;
    this.txtStatToday = txtStatToday;
    this.txtStatTotal = txtStatTotal;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent LayoutInflater has no parent to build layout params from, so the root's
   * layout_ attributes are dropped and the container it is later added to decides its size.
   */
  @NonNull
  public static FragmentCustomerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given it is still used to build the root's layout params, even though
   * attaching is left to the code below.
   */
  @NonNull
  public static FragmentCustomerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater.inflate return the inflated root instead of the parent,
    // and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_customer_list, parent, false);
    // The root is attached by hand here, so a caller passing attachToParent as true must also pass
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from fragment_customer_list. The cast at the end assumes
   * that root is a NestedScrollView and throws ClassCastException otherwise, even after every
   * lookup has succeeded.
   */
  @NonNull
  public static FragmentCustomerListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    // The checks run in the order below, so when several views are missing only the first in this
    // order is reported. For example, if both chipAll and recycler are absent, the error names
    // chipAll.
    missingId: {
      id = R.id.bigFilterRow;
      LinearLayout bigFilterRow = ViewBindings.findChildViewById(rootView, id);
      if (bigFilterRow == null) {
        break missingId;
      }

      id = R.id.btnClearSearch;
      ImageView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btnSearchToggle;
      FrameLayout btnSearchToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchToggle == null) {
        break missingId;
      }

      id = R.id.chip2All;
      TextView chip2All = ViewBindings.findChildViewById(rootView, id);
      if (chip2All == null) {
        break missingId;
      }

      id = R.id.chip2Issued;
      TextView chip2Issued = ViewBindings.findChildViewById(rootView, id);
      if (chip2Issued == null) {
        break missingId;
      }

      id = R.id.chip2Pending;
      TextView chip2Pending = ViewBindings.findChildViewById(rootView, id);
      if (chip2Pending == null) {
        break missingId;
      }

      id = R.id.chip2Today;
      TextView chip2Today = ViewBindings.findChildViewById(rootView, id);
      if (chip2Today == null) {
        break missingId;
      }

      id = R.id.chipAll;
      LinearLayout chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipBarWrapper;
      HorizontalScrollView chipBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (chipBarWrapper == null) {
        break missingId;
      }

      id = R.id.chipPendingPassbook;
      LinearLayout chipPendingPassbook = ViewBindings.findChildViewById(rootView, id);
      if (chipPendingPassbook == null) {
        break missingId;
      }

      id = R.id.inSearch;
      EditText inSearch = ViewBindings.findChildViewById(rootView, id);
      if (inSearch == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.searchBox;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.statCardsRow;
      LinearLayout statCardsRow = ViewBindings.findChildViewById(rootView, id);
      if (statCardsRow == null) {
        break missingId;
      }

      id = R.id.txtChipAllLabel;
      TextView txtChipAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtChipAllLabel == null) {
        break missingId;
      }

      id = R.id.txtChipPendingLabel;
      TextView txtChipPendingLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtChipPendingLabel == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtListHeader;
      TextView txtListHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtListHeader == null) {
        break missingId;
      }

      id = R.id.txtLoadMore;
      TextView txtLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadMore == null) {
        break missingId;
      }

      id = R.id.txtSort;
      LinearLayout txtSort = ViewBindings.findChildViewById(rootView, id);
      if (txtSort == null) {
        break missingId;
      }

      id = R.id.txtSortLabel;
      TextView txtSortLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSortLabel == null) {
        break missingId;
      }

      id = R.id.txtStatIssued;
      TextView txtStatIssued = ViewBindings.findChildViewById(rootView, id);
      if (txtStatIssued == null) {
        break missingId;
      }

      id = R.id.txtStatPending;
      TextView txtStatPending = ViewBindings.findChildViewById(rootView, id);
      if (txtStatPending == null) {
        break missingId;
      }

      id = R.id.txtStatToday;
      TextView txtStatToday = ViewBindings.findChildViewById(rootView, id);
      if (txtStatToday == null) {
        break missingId;
      }

      id = R.id.txtStatTotal;
      TextView txtStatTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtStatTotal == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned a view.
      return new FragmentCustomerListBinding((NestedScrollView) rootView, bigFilterRow,
          btnClearSearch, btnSearchToggle, chip2All, chip2Issued, chip2Pending, chip2Today, chipAll,
          chipBarWrapper, chipPendingPassbook, inSearch, recycler, searchBox, statCardsRow,
          txtChipAllLabel, txtChipPendingLabel, txtEmpty, txtListHeader, txtLoadMore, txtSort,
          txtSortLabel, txtStatIssued, txtStatPending, txtStatToday, txtStatTotal);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup
    // returned null. getResourceName turns it into the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with an exception, instead of returning null, means callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
