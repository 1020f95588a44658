/*
 * Binds the fragment_notifications layout. The inflate methods inflate it and pass the tree to
 * bind, which looks up four required ids under a LinearLayout root and builds a holder of final
 * references to those views. A missing id makes bind throw, naming the first absent id, and a root
 * of another type fails the cast in bind.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMarkAllRead;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final RecyclerView recyclerNotifications;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnMarkAllRead, @NonNull LinearLayout emptyState,
      @NonNull RecyclerView recyclerNotifications, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.btnMarkAllRead = btnMarkAllRead;
    this.emptyState = emptyState;
    this.recyclerNotifications = recyclerNotifications;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the addView below when
    // asked, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first null. For example, if emptyState is absent,
    // btnMarkAllRead has already been found, id is R.id.emptyState, and the message ends with
    // id/emptyState.
    missingId: {
      id = R.id.btnMarkAllRead;
      TextView btnMarkAllRead = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkAllRead == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.recyclerNotifications;
      RecyclerView recyclerNotifications = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNotifications == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so the layout's top view must be of that type or a
      // ClassCastException is thrown.
      return new FragmentNotificationsBinding((LinearLayout) rootView, btnMarkAllRead, emptyState,
          recyclerNotifications, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
