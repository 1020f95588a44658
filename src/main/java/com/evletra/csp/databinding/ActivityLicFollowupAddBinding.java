/*
 * Binds the activity_lic_followup_add layout, which holds three MaterialButton views from the
 * Material Components library alongside plain widgets. inflate turns the layout resource into a
 * view tree, and bind resolves eight required child views by id in a fixed order. The private
 * constructor stores them with the root LinearLayout. If any id is absent bind throws, so a
 * returned instance always has every field set.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evletra.csp.R;

public final class ActivityLicFollowupAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnGoAddClient;

  @NonNull
  public final MaterialButton btnPickDate;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final LinearLayout formFollowup;

  @NonNull
  public final LinearLayout rowNoClients;

  @NonNull
  public final Spinner spClient;

  /**
   * Only bind calls this. btnGoAddClient, btnPickDate and btnSubmit share a type, so swapping them
   * in bind's call would still compile but bind the wrong buttons.
   */
  private ActivityLicFollowupAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnGoAddClient, @NonNull MaterialButton btnPickDate,
      @NonNull MaterialButton btnSubmit, @NonNull EditText etDescription,
      @NonNull LinearLayout formFollowup, @NonNull LinearLayout rowNoClients,
      @NonNull Spinner spClient) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnGoAddClient = btnGoAddClient;
    this.btnPickDate = btnPickDate;
    this.btnSubmit = btnSubmit;
    this.etDescription = etDescription;
    this.formFollowup = formFollowup;
    this.rowNoClients = rowNoClients;
    this.spClient = spClient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicFollowupAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicFollowupAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the call returns the new root; a non-null parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.activity_lic_followup_add, parent, false);
    // parent must be non-null here, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicFollowupAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks to the throw with id left at the missing view; the return runs
    // only after all eight lookups succeed.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnGoAddClient;
      // The found view is cast to MaterialButton, so a plain Button under this id fails with
      // ClassCastException rather than the missing-view message.
      MaterialButton btnGoAddClient = ViewBindings.findChildViewById(rootView, id);
      if (btnGoAddClient == null) {
        break missingId;
      }

      id = R.id.btnPickDate;
      MaterialButton btnPickDate = ViewBindings.findChildViewById(rootView, id);
      if (btnPickDate == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.formFollowup;
      LinearLayout formFollowup = ViewBindings.findChildViewById(rootView, id);
      if (formFollowup == null) {
        break missingId;
      }

      id = R.id.rowNoClients;
      LinearLayout rowNoClients = ViewBindings.findChildViewById(rootView, id);
      if (rowNoClients == null) {
        break missingId;
      }

      id = R.id.spClient;
      Spinner spClient = ViewBindings.findChildViewById(rootView, id);
      if (spClient == null) {
        break missingId;
      }

      // The cast needs a LinearLayout at the top of the layout.
      return new ActivityLicFollowupAddBinding((LinearLayout) rootView, btnBack, btnGoAddClient,
          btnPickDate, btnSubmit, etDescription, formFollowup, rowNoClients, spClient);
    }
    // getResourceName gives the package:type/entry form of the failed id, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
