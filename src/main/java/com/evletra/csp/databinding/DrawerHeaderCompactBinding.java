/*
 * Binds the drawer_header_compact layout by its root alone, with no child views, so callers get
 * the LinearLayout root through getRoot. Both inflate overloads end in bind, which rejects null
 * and casts the root.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evletra.csp.R;

public final class DrawerHeaderCompactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DrawerHeaderCompactBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHeaderCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment makes the inflater return the layout root. addView below
    // attaches it only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.drawer_header_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderCompactBinding bind(@NonNull View rootView) {
    // This explicit check is the only null guard, since casting a null reference would not throw
    // and would yield a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Assumes the layout's root element is a LinearLayout; anything else throws ClassCastException
    // here.
    return new DrawerHeaderCompactBinding((LinearLayout) rootView);
  }
}
