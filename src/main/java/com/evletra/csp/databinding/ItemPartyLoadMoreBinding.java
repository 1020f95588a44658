/*
 * Ties the item_party_load_more layout, whose root is a single TextView, to a binding. bind does
 * no child lookups: the root itself is both rootView and btnLoadMore, so the two fields always
 * hold the same object.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evletra.csp.R;

public final class ItemPartyLoadMoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView btnLoadMore;

  private ItemPartyLoadMoreBinding(@NonNull TextView rootView, @NonNull TextView btnLoadMore) {
    this.rootView = rootView;
    this.btnLoadMore = btnLoadMore;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartyLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartyLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached by the inflater. The addView below attaches it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_party_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartyLoadMoreBinding bind(@NonNull View rootView) {
    // This is the only failure path besides the casts, because no child lookup can come up
    // missing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the button, so a root of any class other than TextView throws ClassCastException
    // here.
    TextView btnLoadMore = (TextView) rootView;

    return new ItemPartyLoadMoreBinding((TextView) rootView, btnLoadMore);
  }
}
