/*
 * Binds the fragment_party layout, whose LinearLayout root holds a FrameLayout and two TextViews
 * reached by id. The inflate methods create the tree and defer to bind. bind checks the three ids
 * in order and either builds the holder or throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class FragmentPartyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final TextView tabHistory;

  @NonNull
  public final TextView tabList;

  private FragmentPartyBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout tabContainer,
      @NonNull TextView tabHistory, @NonNull TextView tabList) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabHistory = tabHistory;
    this.tabList = tabList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only supplying layout params. Attaching happens through
    // addView when attachToParent is set, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // For example, with tabContainer and tabHistory present but tabList absent, the third check
    // breaks out with id set to R.id.tabList, and the exception message ends in id/tabList.
    missingId: {
      id = R.id.tabContainer;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabHistory;
      TextView tabHistory = ViewBindings.findChildViewById(rootView, id);
      if (tabHistory == null) {
        break missingId;
      }

      id = R.id.tabList;
      TextView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; the three children are known
      // to be non-null by this point.
      return new FragmentPartyBinding((LinearLayout) rootView, tabContainer, tabHistory, tabList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
