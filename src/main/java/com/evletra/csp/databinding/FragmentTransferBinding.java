/*
 * Binds the fragment_transfer layout, rooted in a CoordinatorLayout, to twenty typed fields plus
 * the root. inflate builds the tree and passes it to bind. bind looks up each required child in a
 * fixed order and throws on the first absent id, so it never returns a half-filled binding.
 * sheetAdd is not a plain view: the view found under that id goes to
 * DialogTransferAddBinding.bind, and the nested binding that call returns is stored. Unlike on the
 * shop home screen, swipe here is a child of the root and is looked up like the rest.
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

public final class FragmentTransferBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnResetFilters;

  @NonNull
  public final LinearLayout cardConfirmed;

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
   * Typed as plain View, so a caller gets only View methods, such as visibility and click
   * handling, without a cast.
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
   * Holds the nested binding built in bind from the view with id sheetAdd, not that view itself.
   */
  @NonNull
  public final DialogTransferAddBinding sheetAdd;

  /**
   * A descendant of the root found by id, unlike the shop home screen, where the root is itself
   * the swipe view.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final TextView txtConfirmedCount;

  @NonNull
  public final TextView txtEmptyConfirmed;

  @NonNull
  public final TextView txtPendingCount;

  @NonNull
  public final TextView txtPendingHint;

  /**
   * Private, so instances exist only after bind has found every argument. Several neighbouring
   * parameters share a type, so a swapped argument in the call at the end of bind would still
   * compile; the order there must match this list.
   */
  private FragmentTransferBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView btnResetFilters,
      @NonNull LinearLayout cardConfirmed, @NonNull LinearLayout cardPending,
      @NonNull TextView chipRangeCustom, @NonNull TextView chipRangeMonth,
      @NonNull TextView chipRangeToday, @NonNull TextView chipRangeWeek,
      @NonNull FrameLayout contentFrame, @NonNull View dimOverlay,
      @NonNull FrameLayout processingOverlay, @NonNull RecyclerView recyclerConfirmed,
      @NonNull RecyclerView recyclerPending, @NonNull DialogTransferAddBinding sheetAdd,
      @NonNull SwipeRefreshLayout swipe, @NonNull TextView txtBalance,
      @NonNull TextView txtConfirmedCount, @NonNull TextView txtEmptyConfirmed,
      @NonNull TextView txtPendingCount, @NonNull TextView txtPendingHint) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnResetFilters = btnResetFilters;
    this.cardConfirmed = cardConfirmed;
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
    this.txtBalance = txtBalance;
    this.txtConfirmedCount = txtConfirmedCount;
    this.txtEmptyConfirmed = txtEmptyConfirmed;
    this.txtPendingCount = txtPendingCount;
    this.txtPendingHint = txtPendingHint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without a container's layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the addView below applies the flag, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup, so at the break it names the view that failed. For a layout
    // missing both chipRangeWeek and txtBalance, only chipRangeWeek is reported, since it is
    // checked first.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnResetFilters;
      TextView btnResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilters == null) {
        break missingId;
      }

      id = R.id.cardConfirmed;
      LinearLayout cardConfirmed = ViewBindings.findChildViewById(rootView, id);
      if (cardConfirmed == null) {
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
      // Searched for as a plain View because only its id is needed here; the nested bind call that
      // follows resolves the typed children inside it.
      View sheetAdd = ViewBindings.findChildViewById(rootView, id);
      if (sheetAdd == null) {
        break missingId;
      }
      // Runs only after the sheetAdd view was found, so the nested bind is never given null. Any
      // exception it throws propagates directly rather than through this block's message.
      DialogTransferAddBinding binding_sheetAdd = DialogTransferAddBinding.bind(sheetAdd);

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

      id = R.id.txtConfirmedCount;
      TextView txtConfirmedCount = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmedCount == null) {
        break missingId;
      }

      id = R.id.txtEmptyConfirmed;
      TextView txtEmptyConfirmed = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyConfirmed == null) {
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

      // The cast is the only check on the root's type; a root that is not a CoordinatorLayout
      // throws ClassCastException here, after every lookup has succeeded.
      return new FragmentTransferBinding((CoordinatorLayout) rootView, appBar, btnResetFilters,
          cardConfirmed, cardPending, chipRangeCustom, chipRangeMonth, chipRangeToday, chipRangeWeek,
          contentFrame, dimOverlay, processingOverlay, recyclerConfirmed, recyclerPending,
          binding_sheetAdd, swipe, txtBalance, txtConfirmedCount, txtEmptyConfirmed, txtPendingCount,
          txtPendingHint);
    }
    // Resolves the failing id to its package-qualified name, e.g.
    // com.evletra.csp:id/txtPendingHint, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
