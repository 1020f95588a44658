/*
 * Holds typed references to the views of the activity_lic_client_list layout: a search field,
 * three chip labels, four navigation items, back and add icons, a pagination bar with previous,
 * next and info labels, a SwipeRefreshLayout, and count, empty and error labels. Either inflate
 * overload inflates the layout and passes the root to bind. bind finds each ID under the root and
 * gives the views to the private constructor, which only stores them. No row bindings are nested
 * here: every field is a plain view.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

/**
 * getRoot returns the LinearLayout root, narrowing the View type declared by ViewBinding.
 */
public final class ActivityLicClientListBinding implements ViewBinding {
  /**
   * Set once by the constructor and read only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout box;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnBack;

  /**
   * chipAll, chipHasPolicy and chipNoPolicy are typed as TextView, so only TextView methods are
   * available on them without a cast.
   */
  @NonNull
  public final TextView chipAll;

  @NonNull
  public final TextView chipHasPolicy;

  @NonNull
  public final TextView chipNoPolicy;

  @NonNull
  public final EditText etSearch;

  /**
   * navClients, navDash, navDue and navPolicies are LinearLayout references. This class attaches
   * no listeners or state to them.
   */
  @NonNull
  public final LinearLayout navClients;

  @NonNull
  public final LinearLayout navDash;

  @NonNull
  public final LinearLayout navDue;

  @NonNull
  public final LinearLayout navPolicies;

  /**
   * pagBar is the layout that holds pagPrev, pagInfo and pagNext as separate fields, so each can
   * be updated on its own.
   */
  @NonNull
  public final LinearLayout pagBar;

  @NonNull
  public final TextView pagInfo;

  @NonNull
  public final TextView pagNext;

  @NonNull
  public final TextView pagPrev;

  /**
   * The SwipeRefreshLayout is found like any other child and is typed so that refresh calls need
   * no cast.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtError;

  /**
   * The constructor is private and only called from bind once all twenty views are non-null.
   */
  private ActivityLicClientListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout box,
      @NonNull ImageView btnAdd, @NonNull ImageView btnBack, @NonNull TextView chipAll,
      @NonNull TextView chipHasPolicy, @NonNull TextView chipNoPolicy, @NonNull EditText etSearch,
      @NonNull LinearLayout navClients, @NonNull LinearLayout navDash, @NonNull LinearLayout navDue,
      @NonNull LinearLayout navPolicies, @NonNull LinearLayout pagBar, @NonNull TextView pagInfo,
      @NonNull TextView pagNext, @NonNull TextView pagPrev, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView tvCount, @NonNull TextView txtEmpty, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.box = box;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.chipAll = chipAll;
    this.chipHasPolicy = chipHasPolicy;
    this.chipNoPolicy = chipNoPolicy;
    this.etSearch = etSearch;
    this.navClients = navClients;
    this.navDash = navDash;
    this.navDue = navDue;
    this.navPolicies = navPolicies;
    this.pagBar = pagBar;
    this.pagInfo = pagInfo;
    this.pagNext = pagNext;
    this.pagPrev = pagPrev;
    this.swipe = swipe;
    this.tvCount = tvCount;
    this.txtEmpty = txtEmpty;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicClientListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is unattached and has no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive LayoutParams; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_lic_client_list, parent, false);
    if (attachToParent) {
      // Here parent must be non-null, so a null parent with attachToParent true fails with a
      // NullPointerException.
      parent.addView(root);
    }
    // If bind throws after the root was attached, the half-bound view stays in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLicClientListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be named in the error.
    int id;
    // Lookups run in the order the fields are declared, so when several views are missing, the
    // earliest in that order is the one named. For example, if txtEmpty and txtError are both
    // absent, txtEmpty is reported.
    missingId: {
      id = R.id.box;
      LinearLayout box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.chipAll;
      TextView chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipHasPolicy;
      TextView chipHasPolicy = ViewBindings.findChildViewById(rootView, id);
      if (chipHasPolicy == null) {
        break missingId;
      }

      id = R.id.chipNoPolicy;
      TextView chipNoPolicy = ViewBindings.findChildViewById(rootView, id);
      if (chipNoPolicy == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.navClients;
      LinearLayout navClients = ViewBindings.findChildViewById(rootView, id);
      if (navClients == null) {
        break missingId;
      }

      id = R.id.navDash;
      LinearLayout navDash = ViewBindings.findChildViewById(rootView, id);
      if (navDash == null) {
        break missingId;
      }

      id = R.id.navDue;
      LinearLayout navDue = ViewBindings.findChildViewById(rootView, id);
      if (navDue == null) {
        break missingId;
      }

      id = R.id.navPolicies;
      LinearLayout navPolicies = ViewBindings.findChildViewById(rootView, id);
      if (navPolicies == null) {
        break missingId;
      }

      id = R.id.pagBar;
      LinearLayout pagBar = ViewBindings.findChildViewById(rootView, id);
      if (pagBar == null) {
        break missingId;
      }

      id = R.id.pagInfo;
      TextView pagInfo = ViewBindings.findChildViewById(rootView, id);
      if (pagInfo == null) {
        break missingId;
      }

      id = R.id.pagNext;
      TextView pagNext = ViewBindings.findChildViewById(rootView, id);
      if (pagNext == null) {
        break missingId;
      }

      id = R.id.pagPrev;
      TextView pagPrev = ViewBindings.findChildViewById(rootView, id);
      if (pagPrev == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root. Any other root type throws ClassCastException
      // even when all children were found.
      return new ActivityLicClientListBinding((LinearLayout) rootView, box, btnAdd, btnBack,
          chipAll, chipHasPolicy, chipNoPolicy, etSearch, navClients, navDash, navDue, navPolicies,
          pagBar, pagInfo, pagNext, pagPrev, swipe, tvCount, txtEmpty, txtError);
    }
    // For a missing empty-state label, the message ends with a name such as
    // "com.evletra.csp:id/txtEmpty".
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the resource name, not the numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
