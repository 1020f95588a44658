/*
 * Holds typed references to the views of the activity_main layout, whose root is a DrawerLayout.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up each required
 * child by id and builds the binding only when all are found, so every public field is non-null in
 * an existing instance. bind can also be called on its own for a tree inflated elsewhere. All
 * fields are final and set once in the private constructor, so a binding never changes after it is
 * built.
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
 * Only bind creates instances, since the constructor is private; callers reach views through the
 * public fields and the top of the tree through getRoot.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ImageView btnBell;

  @NonNull
  public final FrameLayout btnBellBox;

  @NonNull
  public final ImageView btnHeaderBack;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final LinearLayout drawerPanel;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView fabCaption;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout headerBrand;

  @NonNull
  public final LinearLayout headerPageBlock;

  @NonNull
  public final FrameLayout headerPageIconBox;

  @NonNull
  public final ImageView imgHeaderPageIcon;

  @NonNull
  public final MaterialCardView navBarCard;

  /**
   * Typed as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View navCradle;

  @NonNull
  public final TextView txtBellBadge;

  @NonNull
  public final TextView txtHeaderGreet;

  @NonNull
  public final TextView txtHeaderName;

  @NonNull
  public final TextView txtHeaderPageSubtitle;

  @NonNull
  public final TextView txtHeaderPageTitle;

  /**
   * Takes views that bind has already checked as non-null and assigns them with no checks of its
   * own.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ImageView btnBell,
      @NonNull FrameLayout btnBellBox, @NonNull ImageView btnHeaderBack,
      @NonNull FrameLayout container, @NonNull DrawerLayout drawer,
      @NonNull LinearLayout drawerPanel, @NonNull FloatingActionButton fab,
      @NonNull TextView fabCaption, @NonNull LinearLayout header,
      @NonNull LinearLayout headerBrand, @NonNull LinearLayout headerPageBlock,
      @NonNull FrameLayout headerPageIconBox, @NonNull ImageView imgHeaderPageIcon,
      @NonNull MaterialCardView navBarCard, @NonNull View navCradle, @NonNull TextView txtBellBadge,
      @NonNull TextView txtHeaderGreet, @NonNull TextView txtHeaderName,
      @NonNull TextView txtHeaderPageSubtitle, @NonNull TextView txtHeaderPageTitle) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.btnBell = btnBell;
    this.btnBellBox = btnBellBox;
    this.btnHeaderBack = btnHeaderBack;
    this.container = container;
    this.drawer = drawer;
    this.drawerPanel = drawerPanel;
    this.fab = fab;
    this.fabCaption = fabCaption;
    this.header = header;
    this.headerBrand = headerBrand;
    this.headerPageBlock = headerPageBlock;
    this.headerPageIconBox = headerPageIconBox;
    this.imgHeaderPageIcon = imgHeaderPageIcon;
    this.navBarCard = navBarCard;
    this.navCradle = navCradle;
    this.txtBellBadge = txtBellBadge;
    this.txtHeaderGreet = txtHeaderGreet;
    this.txtHeaderName = txtHeaderName;
    this.txtHeaderPageSubtitle = txtHeaderPageSubtitle;
    this.txtHeaderPageTitle = txtHeaderPageTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the top of the inflated tree, the same DrawerLayout held in drawer.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no LayoutParams from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams for the root and
    // attaching is left to addView below. parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing the parent already holds the
    // new root when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only that one id is reported
    // even if several are absent. Each result is cast to its declared type, so a view with the
    // right id but another class throws ClassCastException instead of the error below.
    missingId: {
      id = R.id.bottomNav;
      // findChildViewById returns null when no view under rootView has this id, and that is the
      // only case treated as missing.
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

      id = R.id.btnHeaderBack;
      ImageView btnHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderBack == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The drawer is the root view itself, not a child, so it needs no lookup; a root that is not
      // a DrawerLayout throws ClassCastException here, after the five lookups above have passed.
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

      id = R.id.fabCaption;
      TextView fabCaption = ViewBindings.findChildViewById(rootView, id);
      if (fabCaption == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerBrand;
      LinearLayout headerBrand = ViewBindings.findChildViewById(rootView, id);
      if (headerBrand == null) {
        break missingId;
      }

      id = R.id.headerPageBlock;
      LinearLayout headerPageBlock = ViewBindings.findChildViewById(rootView, id);
      if (headerPageBlock == null) {
        break missingId;
      }

      id = R.id.headerPageIconBox;
      FrameLayout headerPageIconBox = ViewBindings.findChildViewById(rootView, id);
      if (headerPageIconBox == null) {
        break missingId;
      }

      id = R.id.imgHeaderPageIcon;
      ImageView imgHeaderPageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderPageIcon == null) {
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

      id = R.id.txtHeaderPageSubtitle;
      TextView txtHeaderPageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderPageSubtitle == null) {
        break missingId;
      }

      id = R.id.txtHeaderPageTitle;
      TextView txtHeaderPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderPageTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found views; rootView is cast again for the root
      // field, so it and drawer are the same object.
      return new ActivityMainBinding((DrawerLayout) rootView, bottomNav, btnBell, btnBellBox,
          btnHeaderBack, container, drawer, drawerPanel, fab, fabCaption, header, headerBrand,
          headerPageBlock, headerPageIconBox, imgHeaderPageIcon, navBarCard, navCradle, txtBellBadge,
          txtHeaderGreet, txtHeaderName, txtHeaderPageSubtitle, txtHeaderPageTitle);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into
    // package:type/name form, e.g. "com.evletra.csp:id/fab".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so callers never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
