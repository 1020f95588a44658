/*
 * Holds typed references to the views with ids in the activity_lic_policy_payment layout, whose
 * top view is a LinearLayout. Both inflate overloads build the view tree from
 * R.layout.activity_lic_policy_payment and pass its root to bind. bind looks up each child by its
 * R.id and hands all of them to the private constructor. An instance therefore exists only once
 * all thirty-one child views have been found; otherwise bind throws and nothing is returned.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evletra.csp.R;

/**
 * Implements ViewBinding so that generic code can reach the top view through getRoot(). The class
 * is final and its constructor private, so inflate and bind are the only ways to get an instance.
 */
public final class ActivityLicPolicyPaymentBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and returned by getRoot(); it is the same object that was
   * passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnFullAmount;

  @NonNull
  public final MaterialButton btnGoDashboard;

  @NonNull
  public final MaterialButton btnPickPayDate;

  @NonNull
  public final MaterialButton btnReceiptCamera;

  @NonNull
  public final MaterialButton btnReceiptGallery;

  @NonNull
  public final TextView btnReceiptRemove;

  @NonNull
  public final MaterialButton btnSubmitPayment;

  @NonNull
  public final LinearLayout cardDueStatus;

  @NonNull
  public final EditText etReceived;

  @NonNull
  public final LinearLayout formPayment;

  @NonNull
  public final FrameLayout frameDueIcon;

  @NonNull
  public final ImageView ivDueIcon;

  @NonNull
  public final LinearLayout rowReceiptSelected;

  @NonNull
  public final LinearLayout rowSuccess;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvDueAmount;

  @NonNull
  public final TextView tvDueLabel;

  @NonNull
  public final TextView tvDueSub;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNextDue;

  @NonNull
  public final TextView tvNextDue2;

  @NonNull
  public final TextView tvPayHint;

  @NonNull
  public final TextView tvPayNote;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPolicyNumber;

  @NonNull
  public final TextView tvPolicyType;

  @NonNull
  public final TextView tvPremium;

  @NonNull
  public final TextView tvPremiumLabel;

  @NonNull
  public final TextView tvReceiptName;

  @NonNull
  public final TextView tvSuccessMsg;

  /**
   * Only stores the views. Every argument comes from a lookup in bind that succeeded, so each
   * public field is non-null for the life of the binding.
   */
  private ActivityLicPolicyPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnFullAmount, @NonNull MaterialButton btnGoDashboard,
      @NonNull MaterialButton btnPickPayDate, @NonNull MaterialButton btnReceiptCamera,
      @NonNull MaterialButton btnReceiptGallery, @NonNull TextView btnReceiptRemove,
      @NonNull MaterialButton btnSubmitPayment, @NonNull LinearLayout cardDueStatus,
      @NonNull EditText etReceived, @NonNull LinearLayout formPayment,
      @NonNull FrameLayout frameDueIcon, @NonNull ImageView ivDueIcon,
      @NonNull LinearLayout rowReceiptSelected, @NonNull LinearLayout rowSuccess,
      @NonNull TextView tvAvatar, @NonNull TextView tvDueAmount, @NonNull TextView tvDueLabel,
      @NonNull TextView tvDueSub, @NonNull TextView tvName, @NonNull TextView tvNextDue,
      @NonNull TextView tvNextDue2, @NonNull TextView tvPayHint, @NonNull TextView tvPayNote,
      @NonNull TextView tvPhone, @NonNull TextView tvPolicyNumber, @NonNull TextView tvPolicyType,
      @NonNull TextView tvPremium, @NonNull TextView tvPremiumLabel, @NonNull TextView tvReceiptName,
      @NonNull TextView tvSuccessMsg) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFullAmount = btnFullAmount;
    this.btnGoDashboard = btnGoDashboard;
    this.btnPickPayDate = btnPickPayDate;
    this.btnReceiptCamera = btnReceiptCamera;
    this.btnReceiptGallery = btnReceiptGallery;
    this.btnReceiptRemove = btnReceiptRemove;
    this.btnSubmitPayment = btnSubmitPayment;
    this.cardDueStatus = cardDueStatus;
    this.etReceived = etReceived;
    this.formPayment = formPayment;
    this.frameDueIcon = frameDueIcon;
    this.ivDueIcon = ivDueIcon;
    this.rowReceiptSelected = rowReceiptSelected;
    this.rowSuccess = rowSuccess;
    this.tvAvatar = tvAvatar;
    this.tvDueAmount = tvDueAmount;
    this.tvDueLabel = tvDueLabel;
    this.tvDueSub = tvDueSub;
    this.tvName = tvName;
    this.tvNextDue = tvNextDue;
    this.tvNextDue2 = tvNextDue2;
    this.tvPayHint = tvPayHint;
    this.tvPayNote = tvPayNote;
    this.tvPhone = tvPhone;
    this.tvPolicyNumber = tvPolicyNumber;
    this.tvPolicyType = tvPolicyType;
    this.tvPremium = tvPremium;
    this.tvPremiumLabel = tvPremiumLabel;
    this.tvReceiptName = tvReceiptName;
    this.tvSuccessMsg = tvSuccessMsg;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and its layout_* attributes are
   * not turned into layout params; the caller places the view, for example with
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityLicPolicyPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicPolicyPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout params are built for it, while
    // attachToRoot is always false: LayoutInflater returns the parent instead of the new view when
    // it attaches, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_lic_policy_payment, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true the caller must
    // supply a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order and returns a binding only when all of them are found.
   * rootView must be the LinearLayout at the top of this layout, or the cast in the return throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityLicPolicyPaymentBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    // The labeled block gives every failure a single exit. A break skips the return and falls
    // through to the throw with id still set to the lookup that failed, so only the first missing
    // view in this order is reported and later views are never looked up.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, so only ids inside the layout can be found here.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFullAmount;
      TextView btnFullAmount = ViewBindings.findChildViewById(rootView, id);
      if (btnFullAmount == null) {
        break missingId;
      }

      id = R.id.btnGoDashboard;
      MaterialButton btnGoDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnGoDashboard == null) {
        break missingId;
      }

      id = R.id.btnPickPayDate;
      MaterialButton btnPickPayDate = ViewBindings.findChildViewById(rootView, id);
      if (btnPickPayDate == null) {
        break missingId;
      }

      id = R.id.btnReceiptCamera;
      MaterialButton btnReceiptCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiptCamera == null) {
        break missingId;
      }

      id = R.id.btnReceiptGallery;
      MaterialButton btnReceiptGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiptGallery == null) {
        break missingId;
      }

      id = R.id.btnReceiptRemove;
      TextView btnReceiptRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiptRemove == null) {
        break missingId;
      }

      id = R.id.btnSubmitPayment;
      MaterialButton btnSubmitPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitPayment == null) {
        break missingId;
      }

      id = R.id.cardDueStatus;
      LinearLayout cardDueStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardDueStatus == null) {
        break missingId;
      }

      id = R.id.etReceived;
      EditText etReceived = ViewBindings.findChildViewById(rootView, id);
      if (etReceived == null) {
        break missingId;
      }

      id = R.id.formPayment;
      LinearLayout formPayment = ViewBindings.findChildViewById(rootView, id);
      if (formPayment == null) {
        break missingId;
      }

      id = R.id.frameDueIcon;
      FrameLayout frameDueIcon = ViewBindings.findChildViewById(rootView, id);
      if (frameDueIcon == null) {
        break missingId;
      }

      id = R.id.ivDueIcon;
      ImageView ivDueIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDueIcon == null) {
        break missingId;
      }

      id = R.id.rowReceiptSelected;
      LinearLayout rowReceiptSelected = ViewBindings.findChildViewById(rootView, id);
      if (rowReceiptSelected == null) {
        break missingId;
      }

      id = R.id.rowSuccess;
      LinearLayout rowSuccess = ViewBindings.findChildViewById(rootView, id);
      if (rowSuccess == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvDueAmount;
      TextView tvDueAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDueAmount == null) {
        break missingId;
      }

      id = R.id.tvDueLabel;
      TextView tvDueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDueLabel == null) {
        break missingId;
      }

      id = R.id.tvDueSub;
      TextView tvDueSub = ViewBindings.findChildViewById(rootView, id);
      if (tvDueSub == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNextDue;
      TextView tvNextDue = ViewBindings.findChildViewById(rootView, id);
      if (tvNextDue == null) {
        break missingId;
      }

      id = R.id.tvNextDue2;
      TextView tvNextDue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNextDue2 == null) {
        break missingId;
      }

      id = R.id.tvPayHint;
      TextView tvPayHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPayHint == null) {
        break missingId;
      }

      id = R.id.tvPayNote;
      TextView tvPayNote = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNote == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPolicyNumber;
      TextView tvPolicyNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyNumber == null) {
        break missingId;
      }

      id = R.id.tvPolicyType;
      TextView tvPolicyType = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyType == null) {
        break missingId;
      }

      id = R.id.tvPremium;
      TextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tvPremiumLabel;
      TextView tvPremiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumLabel == null) {
        break missingId;
      }

      id = R.id.tvReceiptName;
      TextView tvReceiptName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptName == null) {
        break missingId;
      }

      id = R.id.tvSuccessMsg;
      TextView tvSuccessMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessMsg == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded. The cast relies on the layout's top
      // view being a LinearLayout.
      return new ActivityLicPolicyPaymentBinding((LinearLayout) rootView, btnBack, btnFullAmount,
          btnGoDashboard, btnPickPayDate, btnReceiptCamera, btnReceiptGallery, btnReceiptRemove,
          btnSubmitPayment, cardDueStatus, etReceived, formPayment, frameDueIcon, ivDueIcon,
          rowReceiptSelected, rowSuccess, tvAvatar, tvDueAmount, tvDueLabel, tvDueSub, tvName,
          tvNextDue, tvNextDue2, tvPayHint, tvPayNote, tvPhone, tvPolicyNumber, tvPolicyType,
          tvPremium, tvPremiumLabel, tvReceiptName, tvSuccessMsg);
    }
    // id still holds the lookup that failed, so getResourceName gives its full name, for example
    // "com.evletra.csp:id/tvPhone".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the inflated layout lacks a view this binding requires,
    // for example a qualified version of activity_lic_policy_payment that omits etReceived; the
    // binding is never half-built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
