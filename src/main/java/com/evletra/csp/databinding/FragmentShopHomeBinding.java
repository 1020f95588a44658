/*
 * Binds the fragment_shop_home layout to typed fields, with a SwipeRefreshLayout as its root.
 * inflate builds the tree and passes it to bind. bind checks box, chips, quick and txtMsg in that
 * order and throws, naming the first id it cannot find. swipe is not searched for: it is the root
 * itself, so rootView and swipe refer to one object.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class FragmentShopHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout box;

  @NonNull
  public final LinearLayout chips;

  @NonNull
  public final LinearLayout quick;

  /**
   * Same instance as rootView; both come from casting the root in bind.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView txtMsg;

  private FragmentShopHomeBinding(@NonNull SwipeRefreshLayout rootView, @NonNull LinearLayout box,
      @NonNull LinearLayout chips, @NonNull LinearLayout quick, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView txtMsg) {
    this.rootView = rootView;
    this.box = box;
    this.chips = chips;
    this.quick = quick;
    this.swipe = swipe;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters, while attachment is left to the check below;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shop_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.box;
      LinearLayout box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.chips;
      LinearLayout chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.quick;
      LinearLayout quick = ViewBindings.findChildViewById(rootView, id);
      if (quick == null) {
        break missingId;
      }

      // The swipe view is the layout's root rather than a child, so it is taken by a cast instead
      // of a lookup and never reaches the missing-id path. A root of another type throws
      // ClassCastException here, before txtMsg is checked.
      SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView;

      id = R.id.txtMsg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      return new FragmentShopHomeBinding((SwipeRefreshLayout) rootView, box, chips, quick, swipe,
          txtMsg);
    }
    // Reached only through a break, with id holding the view that was not found, e.g.
    // com.evletra.csp:id/txtMsg once the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
