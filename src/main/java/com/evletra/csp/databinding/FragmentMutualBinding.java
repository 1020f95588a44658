/*
 * Holds typed references to the views of the fragment_mutual layout so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the two inflate
 * methods or hands an already inflated tree to bind. Both paths end in bind, which looks up every
 * required id under the root and only then calls the private constructor. Each field is final and
 * set once. sheetAdd is itself a binding for a nested part of the tree, not a view. If any id is
 * absent, bind throws rather than returning a partly filled object.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Instances come only from bind, because the constructor is private; that is what makes every
 * public field reliably non-null.
 */
public final class FragmentMutualBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts it to CoordinatorLayout, so a layout
   * whose top view is another type fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnResetFilters;

  @NonNull
  public final LinearLayout cardPending;

  @NonNull
  public final TextView chipRangeCustom;

  @NonNull
  public final TextView chipRangeMonth;

  @NonNull
  public final TextView chipRangeToday;

  @NonNull
  public final TextView chipRangeWeek;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Typed only as View, so bind accepts any view class under this id and callers get no
   * widget-specific methods through this field.
   */
  @NonNull
  public final View dimOverlay;

  @NonNull
  public final FrameLayout processingOverlay;

  @NonNull
  public final RecyclerView recyclerConfirmed;

  @NonNull
  public final RecyclerView recyclerPending;

  /**
   * A binding object for the subtree found under R.id.sheetAdd, not a view; that subtree's own
   * views are reached through this object.
   */
  @NonNull
  public final DialogMutualAddBinding sheetAdd;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView txtConfirmedTotal;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtEmptyConfirmed;

  @NonNull
  public final TextView txtEmptyPending;

  @NonNull
  public final TextView txtMonthTotal;

  @NonNull
  public final TextView txtPendingCount;

  @NonNull
  public final TextView txtPendingHint;

  @NonNull
  public final TextView txtTotal;

  /**
   * Only copies references and performs no lookup or check, so the non-null guarantee rests on
   * bind having tested each argument first.
   */
  private FragmentMutualBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView btnResetFilters, @NonNull LinearLayout cardPending,
      @NonNull TextView chipRangeCustom, @NonNull TextView chipRangeMonth,
      @NonNull TextView chipRangeToday, @NonNull TextView chipRangeWeek,
      @NonNull FrameLayout contentFrame, @NonNull View dimOverlay,
      @NonNull FrameLayout processingOverlay, @NonNull RecyclerView recyclerConfirmed,
      @NonNull RecyclerView recyclerPending, @NonNull DialogMutualAddBinding sheetAdd,
      @NonNull SwipeRefreshLayout swipe, @NonNull TextView txtConfirmedTotal,
      @NonNull TextView txtCount, @NonNull TextView txtEmptyConfirmed,
      @NonNull TextView txtEmptyPending, @NonNull TextView txtMonthTotal,
      @NonNull TextView txtPendingCount, @NonNull TextView txtPendingHint,
      @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnResetFilters = btnResetFilters;
    this.cardPending = cardPending;
    this.chipRangeCustom = chipRangeCustom;
    this.chipRangeMonth = chipRangeMonth;
    this.chipRangeToday = chipRangeToday;
    this.chipRangeWeek = chipRangeWeek;
    this.contentFrame = contentFrame;
    this.dimOverlay = dimOverlay;
    this.processingOverlay = processingOverlay;
    this.recyclerConfirmed = recyclerConfirmed;
    this.recyclerPending = recyclerPending;
    this.sheetAdd = sheetAdd;
    this.swipe = swipe;
    this.txtConfirmedTotal = txtConfirmedTotal;
    this.txtCount = txtCount;
    this.txtEmptyConfirmed = txtEmptyConfirmed;
    this.txtEmptyPending = txtEmptyPending;
    this.txtMonthTotal = txtMonthTotal;
    this.txtPendingCount = txtPendingCount;
    this.txtPendingHint = txtPendingHint;
    this.txtTotal = txtTotal;
  }

  /**
   * Returns the same CoordinatorLayout that was passed to bind, which is the view a fragment hands
   * back from onCreateView or that gets attached to a parent.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMutualBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent, so the root gets no layout params from any container
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMutualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. The parent is still passed
    // so that the root's layout params are built for that parent's type, and the explicit addView
    // below does the attaching. The method therefore always returns the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_mutual, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMutualBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Ids are checked in the listed order and the block is left at the first miss, so only one id
    // is reported even if several are absent. For example, with appBar present and btnResetFilters
    // absent, id holds R.id.btnResetFilters when control reaches the throw.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the views under rootView and returns null rather than throwing
      // when no view carries the id. A view of another class under this id would fail with a
      // ClassCastException at this assignment instead.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnResetFilters;
      TextView btnResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilters == null) {
        break missingId;
      }

      id = R.id.cardPending;
      LinearLayout cardPending = ViewBindings.findChildViewById(rootView, id);
      if (cardPending == null) {
        break missingId;
      }

      id = R.id.chipRangeCustom;
      TextView chipRangeCustom = ViewBindings.findChildViewById(rootView, id);
      if (chipRangeCustom == null) {
        break missingId;
      }

      id = R.id.chipRangeMonth;
      TextView chipRangeMonth = ViewBindings.findChildViewById(rootView, id);
      if (chipRangeMonth == null) {
        break missingId;
      }

      id = R.id.chipRangeToday;
      TextView chipRangeToday = ViewBindings.findChildViewById(rootView, id);
      if (chipRangeToday == null) {
        break missingId;
      }

      id = R.id.chipRangeWeek;
      TextView chipRangeWeek = ViewBindings.findChildViewById(rootView, id);
      if (chipRangeWeek == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.dimOverlay;
      View dimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dimOverlay == null) {
        break missingId;
      }

      id = R.id.processingOverlay;
      FrameLayout processingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (processingOverlay == null) {
        break missingId;
      }

      id = R.id.recyclerConfirmed;
      RecyclerView recyclerConfirmed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerConfirmed == null) {
        break missingId;
      }

      id = R.id.recyclerPending;
      RecyclerView recyclerPending = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPending == null) {
        break missingId;
      }

      id = R.id.sheetAdd;
      // Looked up as a plain View because it is passed whole to the nested binding below.
      View sheetAdd = ViewBindings.findChildViewById(rootView, id);
      if (sheetAdd == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before swipe and the later
      // ids are looked up, so whatever DialogMutualAddBinding.bind does with that subtree happens
      // ahead of those checks.
      DialogMutualAddBinding binding_sheetAdd = DialogMutualAddBinding.bind(sheetAdd);

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.txtConfirmedTotal;
      TextView txtConfirmedTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmedTotal == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtEmptyConfirmed;
      TextView txtEmptyConfirmed = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyConfirmed == null) {
        break missingId;
      }

      id = R.id.txtEmptyPending;
      TextView txtEmptyPending = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyPending == null) {
        break missingId;
      }

      id = R.id.txtMonthTotal;
      TextView txtMonthTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthTotal == null) {
        break missingId;
      }

      id = R.id.txtPendingCount;
      TextView txtPendingCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPendingCount == null) {
        break missingId;
      }

      id = R.id.txtPendingHint;
      TextView txtPendingHint = ViewBindings.findChildViewById(rootView, id);
      if (txtPendingHint == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so each constructor argument is
      // non-null.
      return new FragmentMutualBinding((CoordinatorLayout) rootView, appBar, btnResetFilters,
          cardPending, chipRangeCustom, chipRangeMonth, chipRangeToday, chipRangeWeek, contentFrame,
          dimOverlay, processingOverlay, recyclerConfirmed, recyclerPending, binding_sheetAdd,
          swipe, txtConfirmedTotal, txtCount, txtEmptyConfirmed, txtEmptyPending, txtMonthTotal,
          txtPendingCount, txtPendingHint, txtTotal);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, such
    // as package:id/txtTotal when only txtTotal was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
