/*
 * Gives typed access to the views of the activity_lic_policy_add layout: a back ImageView, three
 * MaterialButtons, two EditTexts, three Spinners, two LinearLayouts and an included
 * document-upload row. Either inflate overload builds the view tree and hands it to bind. bind
 * resolves each child by id and passes them to the private constructor only if all are present.
 * The included row is exposed as its own RowLicDocumentUploadBinding rather than as a View, so its
 * inner views are reached through docPolicy.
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

public final class ActivityLicPolicyAddBinding implements ViewBinding {
  /**
   * Root view that bind received, cast to LinearLayout; getRoot returns it unchanged.
   */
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

  /**
   * Nested binding for the included row, created inside this class's bind, so it exists whenever
   * this binding does.
   */
  @NonNull
  public final RowLicDocumentUploadBinding docPolicy;

  @NonNull
  public final EditText etPolicyNumber;

  @NonNull
  public final EditText etPremium;

  @NonNull
  public final LinearLayout formPolicy;

  @NonNull
  public final LinearLayout rowNoClients;

  @NonNull
  public final Spinner spClient;

  @NonNull
  public final Spinner spFrequency;

  @NonNull
  public final Spinner spPolicyType;

  /**
   * Private so that only bind can create a binding, and bind calls it only after every lookup,
   * including the nested row, has succeeded.
   */
  private ActivityLicPolicyAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnGoAddClient, @NonNull MaterialButton btnPickDate,
      @NonNull MaterialButton btnSubmit, @NonNull RowLicDocumentUploadBinding docPolicy,
      @NonNull EditText etPolicyNumber, @NonNull EditText etPremium,
      @NonNull LinearLayout formPolicy, @NonNull LinearLayout rowNoClients,
      @NonNull Spinner spClient, @NonNull Spinner spFrequency, @NonNull Spinner spPolicyType) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnGoAddClient = btnGoAddClient;
    this.btnPickDate = btnPickDate;
    this.btnSubmit = btnSubmit;
    this.docPolicy = docPolicy;
    this.etPolicyNumber = etPolicyNumber;
    this.etPremium = etPremium;
    this.formPolicy = formPolicy;
    this.rowNoClients = rowNoClients;
    this.spClient = spClient;
    this.spFrequency = spFrequency;
    this.spPolicyType = spPolicyType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicPolicyAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no container layout params are applied and nothing is attached, so
    // the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicPolicyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root rather than the parent;
    // attaching, when asked for, is done just below.
    View root = inflater.inflate(R.layout.activity_lic_policy_add, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicPolicyAddBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing breaks out with its id.
    int id;
    // Only the return at the end of this block leaves it normally. A break skips to the throw
    // below, with id naming the view that was not found.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnGoAddClient;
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

      id = R.id.docPolicy;
      // Looked up as a plain View because the include's own children belong to the nested binding.
      // A null here is reported under the docPolicy id, like any other child.
      View docPolicy = ViewBindings.findChildViewById(rootView, id);
      if (docPolicy == null) {
        break missingId;
      }
      // Wraps the found view in RowLicDocumentUploadBinding through its bind. This happens before
      // etPolicyNumber and the later lookups run.
      RowLicDocumentUploadBinding binding_docPolicy = RowLicDocumentUploadBinding.bind(docPolicy);

      id = R.id.etPolicyNumber;
      EditText etPolicyNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPolicyNumber == null) {
        break missingId;
      }

      id = R.id.etPremium;
      EditText etPremium = ViewBindings.findChildViewById(rootView, id);
      if (etPremium == null) {
        break missingId;
      }

      id = R.id.formPolicy;
      LinearLayout formPolicy = ViewBindings.findChildViewById(rootView, id);
      if (formPolicy == null) {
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

      id = R.id.spFrequency;
      Spinner spFrequency = ViewBindings.findChildViewById(rootView, id);
      if (spFrequency == null) {
        break missingId;
      }

      id = R.id.spPolicyType;
      Spinner spPolicyType = ViewBindings.findChildViewById(rootView, id);
      if (spPolicyType == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise a ClassCastException is
      // thrown here after all lookups succeeded.
      return new ActivityLicPolicyAddBinding((LinearLayout) rootView, btnBack, btnGoAddClient,
          btnPickDate, btnSubmit, binding_docPolicy, etPolicyNumber, etPremium, formPolicy,
          rowNoClients, spClient, spFrequency, spPolicyType);
    }
    // getResourceName maps the numeric id to a name such as package:id/spClient, which is then
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces only as this NullPointerException, never as a null field on a
    // returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
