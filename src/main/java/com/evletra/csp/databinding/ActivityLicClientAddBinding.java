/*
 * Holds typed references to the views of the activity_lic_client_add layout that callers use: four
 * text inputs, back, add and submit buttons, four LinearLayout containers, three document-upload
 * rows and three family-person rows. Each of the six rows is wrapped in its own binding. Both
 * inflate overloads inflate the layout and pass the root to bind. bind resolves each ID under the
 * root and hands the views to the private constructor, so bind is the only way an instance is
 * built. Every field is final and set once, so an instance keeps pointing at the view objects
 * found when bind ran.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evletra.csp.R;

/**
 * Implementing ViewBinding lets callers reach the root through the shared interface, while getRoot
 * here narrows the return type to LinearLayout so no cast is needed.
 */
public final class ActivityLicClientAddBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the root cannot be swapped after bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * brothersContainer, daughtersContainer, sistersContainer and sonsContainer are plain
   * LinearLayout references. This class adds nothing to them.
   */
  @NonNull
  public final LinearLayout brothersContainer;

  @NonNull
  public final MaterialButton btnAddBrother;

  @NonNull
  public final MaterialButton btnAddDaughter;

  @NonNull
  public final MaterialButton btnAddSister;

  @NonNull
  public final MaterialButton btnAddSon;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final LinearLayout daughtersContainer;

  /**
   * docAadhaar, docBank and docPan are bindings rather than raw views, so the inner views of each
   * row are reached through them, for example docPan.getRoot() for the row itself.
   */
  @NonNull
  public final RowLicDocumentUploadBinding docAadhaar;

  @NonNull
  public final RowLicDocumentUploadBinding docBank;

  @NonNull
  public final RowLicDocumentUploadBinding docPan;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  /**
   * rowFather, rowMother and rowNominee all share the RowLicFamilyPersonBinding type, so code
   * written against one family row works for the other two.
   */
  @NonNull
  public final RowLicFamilyPersonBinding rowFather;

  @NonNull
  public final RowLicFamilyPersonBinding rowMother;

  @NonNull
  public final RowLicFamilyPersonBinding rowNominee;

  @NonNull
  public final LinearLayout sistersContainer;

  @NonNull
  public final LinearLayout sonsContainer;

  private ActivityLicClientAddBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout brothersContainer, @NonNull MaterialButton btnAddBrother,
      @NonNull MaterialButton btnAddDaughter, @NonNull MaterialButton btnAddSister,
      @NonNull MaterialButton btnAddSon, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnSubmit, @NonNull LinearLayout daughtersContainer,
      @NonNull RowLicDocumentUploadBinding docAadhaar, @NonNull RowLicDocumentUploadBinding docBank,
      @NonNull RowLicDocumentUploadBinding docPan, @NonNull EditText etAddress,
      @NonNull EditText etEmail, @NonNull EditText etName, @NonNull EditText etPhone,
      @NonNull RowLicFamilyPersonBinding rowFather, @NonNull RowLicFamilyPersonBinding rowMother,
      @NonNull RowLicFamilyPersonBinding rowNominee, @NonNull LinearLayout sistersContainer,
      @NonNull LinearLayout sonsContainer) {
    this.rootView = rootView;
    this.brothersContainer = brothersContainer;
    this.btnAddBrother = btnAddBrother;
    this.btnAddDaughter = btnAddDaughter;
    this.btnAddSister = btnAddSister;
    this.btnAddSon = btnAddSon;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.daughtersContainer = daughtersContainer;
    this.docAadhaar = docAadhaar;
    this.docBank = docBank;
    this.docPan = docPan;
    this.etAddress = etAddress;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.rowFather = rowFather;
    this.rowMother = rowMother;
    this.rowNominee = rowNominee;
    this.sistersContainer = sistersContainer;
    this.sonsContainer = sonsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicClientAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no LayoutParams from a container and is not attached
    // anywhere. The caller must add it to a window or parent, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicClientAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build LayoutParams that match the parent's
    // type, while attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.activity_lic_client_add, parent, false);
    if (attachToParent) {
      // Here parent must be non-null, so attachToParent true with a null parent throws a
      // NullPointerException before any binding happens.
      parent.addView(root);
    }
    // Binding runs after attaching. If a required view is missing, the root has already been added
    // to the parent by the time bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityLicClientAddBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be named in the error.
    int id;
    // The labelled block is left by break on the first null lookup, which skips the return and
    // reaches the throw below. Success leaves only by returning. With both etName and etPhone
    // missing, etName is checked first and is the one reported.
    missingId: {
      id = R.id.brothersContainer;
      LinearLayout brothersContainer = ViewBindings.findChildViewById(rootView, id);
      if (brothersContainer == null) {
        break missingId;
      }

      id = R.id.btnAddBrother;
      MaterialButton btnAddBrother = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBrother == null) {
        break missingId;
      }

      id = R.id.btnAddDaughter;
      MaterialButton btnAddDaughter = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDaughter == null) {
        break missingId;
      }

      id = R.id.btnAddSister;
      MaterialButton btnAddSister = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSister == null) {
        break missingId;
      }

      id = R.id.btnAddSon;
      MaterialButton btnAddSon = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSon == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.daughtersContainer;
      LinearLayout daughtersContainer = ViewBindings.findChildViewById(rootView, id);
      if (daughtersContainer == null) {
        break missingId;
      }

      id = R.id.docAadhaar;
      View docAadhaar = ViewBindings.findChildViewById(rootView, id);
      if (docAadhaar == null) {
        break missingId;
      }
      // The found view is passed to RowLicDocumentUploadBinding.bind at once, before the lookups
      // that follow in this block are made.
      RowLicDocumentUploadBinding binding_docAadhaar = RowLicDocumentUploadBinding.bind(docAadhaar);

      id = R.id.docBank;
      View docBank = ViewBindings.findChildViewById(rootView, id);
      if (docBank == null) {
        break missingId;
      }
      RowLicDocumentUploadBinding binding_docBank = RowLicDocumentUploadBinding.bind(docBank);

      id = R.id.docPan;
      View docPan = ViewBindings.findChildViewById(rootView, id);
      if (docPan == null) {
        break missingId;
      }
      RowLicDocumentUploadBinding binding_docPan = RowLicDocumentUploadBinding.bind(docPan);

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.rowFather;
      View rowFather = ViewBindings.findChildViewById(rootView, id);
      if (rowFather == null) {
        break missingId;
      }
      // The family rows follow the same pattern as the document rows: look up the included view by
      // ID, stop on null, then wrap it in its row binding.
      RowLicFamilyPersonBinding binding_rowFather = RowLicFamilyPersonBinding.bind(rowFather);

      id = R.id.rowMother;
      View rowMother = ViewBindings.findChildViewById(rootView, id);
      if (rowMother == null) {
        break missingId;
      }
      RowLicFamilyPersonBinding binding_rowMother = RowLicFamilyPersonBinding.bind(rowMother);

      id = R.id.rowNominee;
      View rowNominee = ViewBindings.findChildViewById(rootView, id);
      if (rowNominee == null) {
        break missingId;
      }
      RowLicFamilyPersonBinding binding_rowNominee = RowLicFamilyPersonBinding.bind(rowNominee);

      id = R.id.sistersContainer;
      LinearLayout sistersContainer = ViewBindings.findChildViewById(rootView, id);
      if (sistersContainer == null) {
        break missingId;
      }

      id = R.id.sonsContainer;
      LinearLayout sonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sonsContainer == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout. A root of any other type throws
      // ClassCastException here, even after every child was found.
      return new ActivityLicClientAddBinding((LinearLayout) rootView, brothersContainer,
          btnAddBrother, btnAddDaughter, btnAddSister, btnAddSon, btnBack, btnSubmit,
          daughtersContainer, binding_docAadhaar, binding_docBank, binding_docPan, etAddress,
          etEmail, etName, etPhone, binding_rowFather, binding_rowMother, binding_rowNominee,
          sistersContainer, sonsContainer);
    }
    // id still holds the lookup that failed. For example, a missing phone field gives a name like
    // "com.evletra.csp:id/etPhone".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID back into its package-qualified resource name, so the
    // message names the view rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
