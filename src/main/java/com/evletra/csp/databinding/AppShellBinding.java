/*
 * Holds typed references to the views of the app_shell layout, whose root is a DrawerLayout.
 * inflate creates the tree and passes it to bind. bind requires thirteen children found by id,
 * plus the root cast to DrawerLayout, and builds the binding only when all are present. Every
 * field is final and non-null in a built instance.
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
 * Differs from the other two bindings: content goes in shellContent instead of container, the
 * action button is fabTickets, and the header exposes btnHeaderLogin and headerGreetBox.
 */
public final class AppShellBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ImageView btnBell;

  @NonNull
  public final FrameLayout btnBellBox;

  /**
   * Typed TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView btnHeaderLogin;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final LinearLayout drawerPanel;

  @NonNull
  public final TextView fabCaption;

  @NonNull
  public final FloatingActionButton fabTickets;

  @NonNull
  public final LinearLayout headerGreetBox;

  @NonNull
  public final MaterialCardView navBarCard;

  /**
   * Plain View type, with only View methods available without a cast.
   */
  @NonNull
  public final View navCradle;

  @NonNull
  public final FrameLayout shellContent;

  @NonNull
  public final TextView txtBellBadge;

  @NonNull
  public final TextView txtHeaderName;

  private AppShellBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ImageView btnBell,
      @NonNull FrameLayout btnBellBox, @NonNull TextView btnHeaderLogin,
      @NonNull DrawerLayout drawer, @NonNull LinearLayout drawerPanel,
      @NonNull TextView fabCaption, @NonNull FloatingActionButton fabTickets,
      @NonNull LinearLayout headerGreetBox, @NonNull MaterialCardView navBarCard,
      @NonNull View navCradle, @NonNull FrameLayout shellContent, @NonNull TextView txtBellBadge,
      @NonNull TextView txtHeaderName) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.btnBell = btnBell;
    this.btnBellBox = btnBellBox;
    this.btnHeaderLogin = btnHeaderLogin;
    this.drawer = drawer;
    this.drawerPanel = drawerPanel;
    this.fabCaption = fabCaption;
    this.fabTickets = fabTickets;
    this.headerGreetBox = headerGreetBox;
    this.navBarCard = navBarCard;
    this.navCradle = navCradle;
    this.shellContent = shellContent;
    this.txtBellBadge = txtBellBadge;
    this.txtHeaderName = txtHeaderName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout root, the same object as drawer.
    return rootView;
  }

  @NonNull
  public static AppShellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container LayoutParams and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; addView does that below and needs a non-null parent
    // when attachToParent is true. It runs before bind, so a bind failure leaves the root added.
    View root = inflater.inflate(R.layout.app_shell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppShellBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id for the error below.
    int id;
    // Lookups run in a fixed order and the first miss ends the block. A view with the right id but
    // the wrong class throws ClassCastException at its assignment instead.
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

      id = R.id.btnHeaderLogin;
      TextView btnHeaderLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderLogin == null) {
        break missingId;
      }

      // The root is the drawer, so it needs no lookup. If the root is not a DrawerLayout,
      // ClassCastException is thrown here, after the four lookups above have succeeded.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.drawerPanel;
      LinearLayout drawerPanel = ViewBindings.findChildViewById(rootView, id);
      if (drawerPanel == null) {
        break missingId;
      }

      id = R.id.fabCaption;
      TextView fabCaption = ViewBindings.findChildViewById(rootView, id);
      if (fabCaption == null) {
        break missingId;
      }

      id = R.id.fabTickets;
      FloatingActionButton fabTickets = ViewBindings.findChildViewById(rootView, id);
      if (fabTickets == null) {
        break missingId;
      }

      id = R.id.headerGreetBox;
      LinearLayout headerGreetBox = ViewBindings.findChildViewById(rootView, id);
      if (headerGreetBox == null) {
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

      id = R.id.shellContent;
      FrameLayout shellContent = ViewBindings.findChildViewById(rootView, id);
      if (shellContent == null) {
        break missingId;
      }

      id = R.id.txtBellBadge;
      TextView txtBellBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBellBadge == null) {
        break missingId;
      }

      id = R.id.txtHeaderName;
      TextView txtHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found views, so the constructor gets no nulls.
      return new AppShellBinding((DrawerLayout) rootView, bottomNav, btnBell, btnBellBox,
          btnHeaderLogin, drawer, drawerPanel, fabCaption, fabTickets, headerGreetBox, navBarCard,
          navCradle, shellContent, txtBellBadge, txtHeaderName);
    }
    // id is the id of the lookup that failed, and getResourceName gives its package:type/name text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller gets this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
