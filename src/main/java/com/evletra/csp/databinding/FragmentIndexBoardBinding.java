/*
 * Binds the fragment_index_board layout, whose only required view is the LinearLayout box under a
 * ScrollView root. inflate builds the tree and hands it to bind, which checks box and casts the
 * root before the private constructor stores both.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class FragmentIndexBoardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout box;

  private FragmentIndexBoardBinding(@NonNull ScrollView rootView, @NonNull LinearLayout box) {
    this.rootView = rootView;
    this.box = box;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout root comes back; a true attachToParent with a
    // null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_index_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexBoardBinding bind(@NonNull View rootView) {
    // With only one view there is no labelled block; a missing box throws at once, and
    // getResourceName supplies the readable id for the message.
    int id = R.id.box;
    LinearLayout box = ViewBindings.findChildViewById(rootView, id);
    if (box == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the layout root is not a ScrollView.
    return new FragmentIndexBoardBinding((ScrollView) rootView, box);
  }
}
