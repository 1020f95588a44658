/*
 * Holds typed references to the views of the activity_shop layout, whose root is a DrawerLayout.
 * inflate builds the view tree and passes it to bind. bind looks up thirteen required children by
 * id and fails on the first one absent, so an existing instance has every field set. Fields are
 * final and set once, so the binding never changes after construction.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evletra.csp.R;

/**
 * Instances come only from bind. Compared with ActivityMainBinding it has no page title block or
 * back button, and its caption view is fabLabel.
 */
public final class ActivityShopBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ImageView btnBell;

  @NonNull
  public final FrameLayout btnBellBox;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final LinearLayout drawerPanel;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView fabLabel;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final MaterialCardView navBarCard;

  /**
   * Plain View type, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View navCradle;

  @NonNull
  public final TextView txtBellBadge;

  @NonNull
  public final TextView txtHeaderGreet;

  @NonNull
  public final TextView txtHeaderName;

  /**
   * Assigns views that bind has already checked, with no checks of its own.
   */
  private ActivityShopBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ImageView btnBell,
      @NonNull FrameLayout btnBellBox, @NonNull FrameLayout container, @NonNull DrawerLayout drawer,
      @NonNull LinearLayout drawerPanel, @NonNull FloatingActionButton fab,
      @NonNull TextView fabLabel, @NonNull LinearLayout header,
      @NonNull MaterialCardView navBarCard, @NonNull View navCradle, @NonNull TextView txtBellBadge,
      @NonNull TextView txtHeaderGreet, @NonNull TextView txtHeaderName) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.btnBell = btnBell;
    this.btnBellBox = btnBellBox;
    this.container = container;
    this.drawer = drawer;
    this.drawerPanel = drawerPanel;
    this.fab = fab;
    this.fabLabel = fabLabel;
    this.header = header;
    this.navBarCard = navBarCard;
    this.navCradle = navCradle;
    this.txtBellBadge = txtBellBadge;
    this.txtHeaderGreet = txtHeaderGreet;
    this.txtHeaderName = txtHeaderName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout root, the same object as drawer.
    return rootView;
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container LayoutParams and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, parent must be non-null for
    // addView. The view is added before bind runs, so a bind failure leaves it attached.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id for the error below.
    int id;
    // The block stops at the first id that finds no view. A view found with the wrong class throws
    // ClassCastException at its assignment instead of reaching the error below.
    missingId: {
      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btnBell;
      ImageView btnBell = ViewBindings.findChildViewById(rootView, id);
      if (btnBell == null) {
        break missingId;
      }

      id = R.id.btnBellBox;
      FrameLayout btnBellBox = ViewBindings.findChildViewById(rootView, id);
      if (btnBellBox == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root itself serves as drawer with no lookup; a root that is not a DrawerLayout throws
      // ClassCastException here.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.drawerPanel;
      LinearLayout drawerPanel = ViewBindings.findChildViewById(rootView, id);
      if (drawerPanel == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabLabel;
      TextView fabLabel = ViewBindings.findChildViewById(rootView, id);
      if (fabLabel == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.navBarCard;
      MaterialCardView navBarCard = ViewBindings.findChildViewById(rootView, id);
      if (navBarCard == null) {
        break missingId;
      }

      id = R.id.navCradle;
      View navCradle = ViewBindings.findChildViewById(rootView, id);
      if (navCradle == null) {
        break missingId;
      }

      id = R.id.txtBellBadge;
      TextView txtBellBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBellBadge == null) {
        break missingId;
      }

      id = R.id.txtHeaderGreet;
      TextView txtHeaderGreet = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderGreet == null) {
        break missingId;
      }

      id = R.id.txtHeaderName;
      TextView txtHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderName == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups found views, so every constructor argument is
      // non-null.
      return new ActivityShopBinding((DrawerLayout) rootView, bottomNav, btnBell, btnBellBox,
          container, drawer, drawerPanel, fab, fabLabel, header, navBarCard, navCradle, txtBellBadge,
          txtHeaderGreet, txtHeaderName);
    }
    // id holds the id of the failed lookup, resolved to its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
