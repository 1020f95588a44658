/*
 * Binds the pending list screen layout, whose root is a CoordinatorLayout, to typed fields for its
 * child views. Two children, sheetAdd and sheetPay, are not kept as raw views: each is wrapped in
 * its own binding class built from the found view, so callers reach that sheet's children through
 * the nested object. Either inflate overload builds the tree and optionally attaches it before
 * handing the root to bind. bind checks each ID in a fixed order and throws a NullPointerException
 * naming the first missing one; only a fully resolved set reaches the private constructor.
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
import com.google.android.material.textfield.TextInputEditText;
import com.evletra.csp.R;

public final class FragmentPendingListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnShowMoreHistory;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View dimOverlay;

  @NonNull
  public final TextInputEditText inSearch;

  @NonNull
  public final FrameLayout processingOverlay;

  @NonNull
  public final RecyclerView recyclerHistory;

  @NonNull
  public final RecyclerView recyclerPending;

  @NonNull
  public final LinearLayout searchRow;

  /**
   * Holds a binding object for the sheet, not the sheet view itself; the sheet's children are
   * reached through it.
   */
  @NonNull
  public final DialogPendingAddBinding sheetAdd;

  @NonNull
  public final DialogPendingPayBinding sheetPay;

  @NonNull
  public final SwipeRefreshLayout swipeHistory;

  @NonNull
  public final SwipeRefreshLayout swipePending;

  @NonNull
  public final TextView tabHistory;

  @NonNull
  public final TextView tabPending;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtHistoryHint;

  @NonNull
  public final TextView txtTotal;

  /**
   * Private; only bind creates instances, after every view and both nested bindings exist.
   */
  private FragmentPendingListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView btnShowMoreHistory,
      @NonNull FrameLayout contentFrame, @NonNull View dimOverlay,
      @NonNull TextInputEditText inSearch, @NonNull FrameLayout processingOverlay,
      @NonNull RecyclerView recyclerHistory, @NonNull RecyclerView recyclerPending,
      @NonNull LinearLayout searchRow, @NonNull DialogPendingAddBinding sheetAdd,
      @NonNull DialogPendingPayBinding sheetPay, @NonNull SwipeRefreshLayout swipeHistory,
      @NonNull SwipeRefreshLayout swipePending, @NonNull TextView tabHistory,
      @NonNull TextView tabPending, @NonNull TextView txtCount, @NonNull TextView txtEmpty,
      @NonNull TextView txtHistoryHint, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnShowMoreHistory = btnShowMoreHistory;
    this.contentFrame = contentFrame;
    this.dimOverlay = dimOverlay;
    this.inSearch = inSearch;
    this.processingOverlay = processingOverlay;
    this.recyclerHistory = recyclerHistory;
    this.recyclerPending = recyclerPending;
    this.searchRow = searchRow;
    this.sheetAdd = sheetAdd;
    this.sheetPay = sheetPay;
    this.swipeHistory = swipeHistory;
    this.swipePending = swipePending;
    this.tabHistory = tabHistory;
    this.tabPending = tabPending;
    this.txtCount = txtCount;
    this.txtEmpty = txtEmpty;
    this.txtHistoryHint = txtHistoryHint;
    this.txtTotal = txtTotal;
  }

  /**
   * Returns the CoordinatorLayout passed to bind, without another lookup.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the tree comes back detached and its root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; attaching, if wanted,
    // happens explicitly on the next lines.
    View root = inflater.inflate(R.layout.fragment_pending_list, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens first, so a failure in bind leaves the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPendingListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID it is about to look up, so after a break id names the first absent
    // view. Example: appBar and btnShowMoreHistory found, contentFrame absent, so id equals
    // R.id.contentFrame.
    missingId: {
      id = R.id.appBar;
      // findChildViewById returns null when nothing under rootView has this ID; the null check
      // turns that into a break.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnShowMoreHistory;
      TextView btnShowMoreHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMoreHistory == null) {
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

      id = R.id.inSearch;
      TextInputEditText inSearch = ViewBindings.findChildViewById(rootView, id);
      if (inSearch == null) {
        break missingId;
      }

      id = R.id.processingOverlay;
      FrameLayout processingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (processingOverlay == null) {
        break missingId;
      }

      id = R.id.recyclerHistory;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      id = R.id.recyclerPending;
      RecyclerView recyclerPending = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPending == null) {
        break missingId;
      }

      id = R.id.searchRow;
      LinearLayout searchRow = ViewBindings.findChildViewById(rootView, id);
      if (searchRow == null) {
        break missingId;
      }

      id = R.id.sheetAdd;
      // Found as a plain View because only its presence is checked here; its typed children are
      // resolved by the nested binding.
      View sheetAdd = ViewBindings.findChildViewById(rootView, id);
      if (sheetAdd == null) {
        break missingId;
      }
      // Wraps the found view with DialogPendingAddBinding.bind; id is still R.id.sheetAdd while
      // that call runs.
      DialogPendingAddBinding sheetAddBinding = DialogPendingAddBinding.bind(sheetAdd);

      id = R.id.sheetPay;
      View sheetPay = ViewBindings.findChildViewById(rootView, id);
      if (sheetPay == null) {
        break missingId;
      }
      // Same pattern as sheetAdd, delegating the sheet's own lookups to
      // DialogPendingPayBinding.bind.
      DialogPendingPayBinding sheetPayBinding = DialogPendingPayBinding.bind(sheetPay);

      id = R.id.swipeHistory;
      SwipeRefreshLayout swipeHistory = ViewBindings.findChildViewById(rootView, id);
      if (swipeHistory == null) {
        break missingId;
      }

      id = R.id.swipePending;
      SwipeRefreshLayout swipePending = ViewBindings.findChildViewById(rootView, id);
      if (swipePending == null) {
        break missingId;
      }

      id = R.id.tabHistory;
      TextView tabHistory = ViewBindings.findChildViewById(rootView, id);
      if (tabHistory == null) {
        break missingId;
      }

      id = R.id.tabPending;
      TextView tabPending = ViewBindings.findChildViewById(rootView, id);
      if (tabPending == null) {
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

      id = R.id.txtHistoryHint;
      TextView txtHistoryHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHistoryHint == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The CoordinatorLayout cast throws ClassCastException if the layout's top element is
      // another type; the nested bindings are passed in place of the raw sheet views.
      return new FragmentPendingListBinding((CoordinatorLayout) rootView, appBar,
          btnShowMoreHistory, contentFrame, dimOverlay, inSearch, processingOverlay,
          recyclerHistory, recyclerPending, searchRow, sheetAddBinding, sheetPayBinding,
          swipeHistory, swipePending, tabHistory, tabPending, txtCount, txtEmpty, txtHistoryHint,
          txtTotal);
    }
    // Only reached through a break; getResourceName converts the stored numeric ID into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every field of a returned binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
