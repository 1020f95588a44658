/*
 * Binds the views of the fragment_profile layout to typed, non-null fields so callers avoid
 * repeated id lookups. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required child by id and stops at the first one absent; only when all are found does it
 * call the private constructor. The root must be a ScrollView because bind casts it, and getRoot
 * returns that same object.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evletra.csp.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final LinearLayout rowAccount;

  @NonNull
  public final LinearLayout rowChangePw;

  @NonNull
  public final LinearLayout rowHelp;

  @NonNull
  public final LinearLayout rowSettings;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtRole;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnLogout, @NonNull LinearLayout rowAccount,
      @NonNull LinearLayout rowChangePw, @NonNull LinearLayout rowHelp,
      @NonNull LinearLayout rowSettings, @NonNull TextView txtName, @NonNull TextView txtRole) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.rowAccount = rowAccount;
    this.rowChangePw = rowChangePw;
    this.rowHelp = rowHelp;
    this.rowSettings = rowSettings;
    this.txtName = txtName;
    this.txtRole = txtRole;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the flag is applied by the addView below instead; a
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in this order and id holds the one being tried, so when several views are absent
    // the message names only the first in order.
    missingId: {
      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.rowAccount;
      LinearLayout rowAccount = ViewBindings.findChildViewById(rootView, id);
      if (rowAccount == null) {
        break missingId;
      }

      id = R.id.rowChangePw;
      LinearLayout rowChangePw = ViewBindings.findChildViewById(rootView, id);
      if (rowChangePw == null) {
        break missingId;
      }

      id = R.id.rowHelp;
      LinearLayout rowHelp = ViewBindings.findChildViewById(rootView, id);
      if (rowHelp == null) {
        break missingId;
      }

      id = R.id.rowSettings;
      LinearLayout rowSettings = ViewBindings.findChildViewById(rootView, id);
      if (rowSettings == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRole;
      TextView txtRole = ViewBindings.findChildViewById(rootView, id);
      if (txtRole == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ScrollView.
      return new FragmentProfileBinding((ScrollView) rootView, btnLogout, rowAccount, rowChangePw,
          rowHelp, rowSettings, txtName, txtRole);
    }
    // getResourceName yields the package-qualified name, e.g. com.evletra.csp:id/txtRole when only
    // the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
