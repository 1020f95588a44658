/*
 * Holds typed references to the views of the fragment_diary layout, whose root is a
 * CoordinatorLayout. Both inflate methods pass the inflated root to bind, which looks up eleven
 * views by id in a fixed order. One of them, sheetAdd, is not stored as a view. It is handed to
 * DialogDiaryAddBinding.bind, so that field holds a nested binding for that part of the tree. bind
 * returns a binding only when every lookup succeeds, and otherwise throws naming the first missing
 * id.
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

public final class FragmentDiaryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Typed as plain View, so the lookup succeeds whatever view class the layout uses for this id.
   */
  @NonNull
  public final View dimOverlay;

  @NonNull
  public final LinearLayout emptyBox;

  @NonNull
  public final FrameLayout processingOverlay;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Holds the binding built from the sheetAdd view rather than the view itself.
   */
  @NonNull
  public final DialogDiaryAddBinding sheetAdd;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtOverdue;

  /**
   * Called only from bind, which builds the nested binding first and passes it in the sheetAdd
   * slot.
   */
  private FragmentDiaryBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout contentFrame, @NonNull View dimOverlay, @NonNull LinearLayout emptyBox,
      @NonNull FrameLayout processingOverlay, @NonNull RecyclerView recycler,
      @NonNull DialogDiaryAddBinding sheetAdd, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView txtCount, @NonNull TextView txtEmpty, @NonNull TextView txtOverdue) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.dimOverlay = dimOverlay;
    this.emptyBox = emptyBox;
    this.processingOverlay = processingOverlay;
    this.recycler = recycler;
    this.sheetAdd = sheetAdd;
    this.swipe = swipe;
    this.txtCount = txtCount;
    this.txtEmpty = txtEmpty;
    this.txtOverdue = txtOverdue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated root, not the parent, so bind receives the
    // CoordinatorLayout. The addView below then needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    // The lookups stop at the first missing id in this order. For example, a missing appBar is
    // reported even if later views such as swipe are also absent.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = R.id.emptyBox;
      LinearLayout emptyBox = ViewBindings.findChildViewById(rootView, id);
      if (emptyBox == null) {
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
      // This runs before the swipe, txtCount, txtEmpty and txtOverdue lookups. Any exception it
      // throws is not caught here, so it leaves this bind before those lookups run and without
      // passing through the message below.
      DialogDiaryAddBinding binding_sheetAdd = DialogDiaryAddBinding.bind(sheetAdd);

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

      id = R.id.txtOverdue;
      TextView txtOverdue = ViewBindings.findChildViewById(rootView, id);
      if (txtOverdue == null) {
        break missingId;
      }

      // The cast assumes the root is a CoordinatorLayout. This line is reached only once all
      // eleven ids were found and the nested binding was built.
      return new FragmentDiaryBinding((CoordinatorLayout) rootView, appBar, contentFrame, dimOverlay,
          emptyBox, processingOverlay, recycler, binding_sheetAdd, swipe, txtCount, txtEmpty,
          txtOverdue);
    }
    // id holds the id whose lookup returned null. getResourceName expands it to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
