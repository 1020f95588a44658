/*
 * Holds typed references to the views of the activity_login layout, whose top view is a
 * ScrollView. The inflate overloads build the tree from R.layout.activity_login and pass its root
 * to bind. bind finds thirteen child views by R.id, takes loginScroll from the root itself, and
 * hands all of them to the private constructor. If any lookup fails, bind throws instead of
 * returning.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

/**
 * Like ActivityLicPolicyPaymentBinding, this is a final class with a private constructor, so
 * inflate and bind are the only ways to get an instance.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * rootView and loginScroll hold the same ScrollView, since bind takes both from its argument.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout btnCreateAccount;

  @NonNull
  public final LinearLayout btnLogin;

  @NonNull
  public final ImageView btnTogglePassword;

  @NonNull
  public final LinearLayout headerCol;

  @NonNull
  public final EditText inPassword;

  @NonNull
  public final EditText inUsername;

  @NonNull
  public final LinearLayout loginContent;

  @NonNull
  public final ScrollView loginScroll;

  @NonNull
  public final FrameLayout logoBox;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available on it without a
   * cast.
   */
  @NonNull
  public final View taglineSpacer;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtForgotPassword;

  private ActivityLoginBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout btnCreateAccount, @NonNull LinearLayout btnLogin,
      @NonNull ImageView btnTogglePassword, @NonNull LinearLayout headerCol,
      @NonNull EditText inPassword, @NonNull EditText inUsername,
      @NonNull LinearLayout loginContent, @NonNull ScrollView loginScroll,
      @NonNull FrameLayout logoBox, @NonNull ImageView logoImage, @NonNull ProgressBar progress,
      @NonNull View taglineSpacer, @NonNull TextView txtError, @NonNull TextView txtForgotPassword) {
    this.rootView = rootView;
    this.btnCreateAccount = btnCreateAccount;
    this.btnLogin = btnLogin;
    this.btnTogglePassword = btnTogglePassword;
    this.headerCol = headerCol;
    this.inPassword = inPassword;
    this.inUsername = inUsername;
    this.loginContent = loginContent;
    this.loginScroll = loginScroll;
    this.logoBox = logoBox;
    this.logoImage = logoImage;
    this.progress = progress;
    this.taglineSpacer = taglineSpacer;
    this.txtError = txtError;
    this.txtForgotPassword = txtForgotPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's ScrollView rather than
    // parent. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    // Any failed lookup breaks out of this block and skips the return, leaving id at the view that
    // was missing; the views after it are never looked up.
    missingId: {
      id = R.id.btnCreateAccount;
      LinearLayout btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      LinearLayout btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnTogglePassword;
      ImageView btnTogglePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePassword == null) {
        break missingId;
      }

      id = R.id.headerCol;
      LinearLayout headerCol = ViewBindings.findChildViewById(rootView, id);
      if (headerCol == null) {
        break missingId;
      }

      id = R.id.inPassword;
      EditText inPassword = ViewBindings.findChildViewById(rootView, id);
      if (inPassword == null) {
        break missingId;
      }

      id = R.id.inUsername;
      EditText inUsername = ViewBindings.findChildViewById(rootView, id);
      if (inUsername == null) {
        break missingId;
      }

      id = R.id.loginContent;
      LinearLayout loginContent = ViewBindings.findChildViewById(rootView, id);
      if (loginContent == null) {
        break missingId;
      }

      // loginScroll is the root itself, which findChildViewById cannot return because it searches
      // only the children of rootView. So there is no lookup and no id check here, and the cast
      // throws ClassCastException if rootView is not a ScrollView.
      ScrollView loginScroll = (ScrollView) rootView;

      id = R.id.logoBox;
      FrameLayout logoBox = ViewBindings.findChildViewById(rootView, id);
      if (logoBox == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.taglineSpacer;
      View taglineSpacer = ViewBindings.findChildViewById(rootView, id);
      if (taglineSpacer == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtForgotPassword;
      TextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all fields are non-null. This second cast of
      // rootView matches the one already made for loginScroll.
      return new ActivityLoginBinding((ScrollView) rootView, btnCreateAccount, btnLogin,
          btnTogglePassword, headerCol, inPassword, inUsername, loginContent, loginScroll, logoBox,
          logoImage, progress, taglineSpacer, txtError, txtForgotPassword);
    }
    // id holds the failed lookup, so the message names it, for example
    // "com.evletra.csp:id/txtError".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
