/*
 * Gives typed access to the views of the activity_lic_policy_list layout: a LinearLayout named
 * box, add and back ImageViews, three chip TextViews, a search EditText, four nav-prefixed
 * LinearLayouts, and a pag-prefixed LinearLayout with info, next and previous TextViews. It also
 * exposes a SwipeRefreshLayout and count, title, empty and error TextViews. Either inflate
 * overload builds the view tree and passes it to bind. bind resolves all twenty children by id and
 * only then calls the private constructor, so a binding either has every field set or is never
 * created.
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

public final class ActivityLicPolicyListBinding implements ViewBinding {
  /**
   * Root view that bind received, cast to LinearLayout; getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout box;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView chipActive;

  @NonNull
  public final TextView chipAll;

  @NonNull
  public final TextView chipDue;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout navClients;

  @NonNull
  public final LinearLayout navDash;

  @NonNull
  public final LinearLayout navDue;

  @NonNull
  public final LinearLayout navPolicies;

  @NonNull
  public final LinearLayout pagBar;

  @NonNull
  public final TextView pagInfo;

  @NonNull
  public final TextView pagNext;

  @NonNull
  public final TextView pagPrev;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtError;

  /**
   * Private so that bind is the only caller, and bind reaches it only after all twenty lookups
   * returned non-null views.
   */
  private ActivityLicPolicyListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout box,
      @NonNull ImageView btnAdd, @NonNull ImageView btnBack, @NonNull TextView chipActive,
      @NonNull TextView chipAll, @NonNull TextView chipDue, @NonNull EditText etSearch,
      @NonNull LinearLayout navClients, @NonNull LinearLayout navDash, @NonNull LinearLayout navDue,
      @NonNull LinearLayout navPolicies, @NonNull LinearLayout pagBar, @NonNull TextView pagInfo,
      @NonNull TextView pagNext, @NonNull TextView pagPrev, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView tvCount, @NonNull TextView tvTitle, @NonNull TextView txtEmpty,
      @NonNull TextView txtError) {
    this.rootView = rootView;
    this.box = box;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.chipActive = chipActive;
    this.chipAll = chipAll;
    this.chipDue = chipDue;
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
    this.tvTitle = tvTitle;
    this.txtEmpty = txtEmpty;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicPolicyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root receives no container layout params and is not attached,
    // so the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicPolicyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false because LayoutInflater would otherwise return the parent
    // rather than the inflated root that bind needs.
    View root = inflater.inflate(R.layout.activity_lic_policy_list, parent, false);
    // Attaching is done manually when requested. parent must then be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicPolicyListBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing breaks out with its id.
    int id;
    // The return at the end is the only normal exit from this labeled block. Every break jumps to
    // the code after it, where id still holds the failing lookup.
    missingId: {
      // Lookups follow constructor-argument order. If box and txtError are both absent, box is
      // checked first, so only box is reported.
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

      id = R.id.chipActive;
      TextView chipActive = ViewBindings.findChildViewById(rootView, id);
      if (chipActive == null) {
        break missingId;
      }

      id = R.id.chipAll;
      TextView chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipDue;
      TextView chipDue = ViewBindings.findChildViewById(rootView, id);
      if (chipDue == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // The cast assumes the layout root is a LinearLayout; a different root type throws
      // ClassCastException here, even though all children were found.
      return new ActivityLicPolicyListBinding((LinearLayout) rootView, box, btnAdd, btnBack,
          chipActive, chipAll, chipDue, etSearch, navClients, navDash, navDue, navPolicies, pagBar,
          pagInfo, pagNext, pagPrev, swipe, tvCount, tvTitle, txtEmpty, txtError);
    }
    // getResourceName converts the numeric id into a name such as package:id/txtError, which is
    // appended to the message text.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled only by this NullPointerException. No binding with a null field is ever
    // returned, so callers can use every field without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
