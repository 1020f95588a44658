/*
 * Wraps the row_lic_document_upload layout, holding two MaterialButtons, a text view named
 * btnRemove, a LinearLayout named rowSelected and two text views. bind finds each by ID under the
 * root and builds the instance only when all six exist. inflate is a thin layer that creates the
 * view tree, optionally attaches it to a parent, and then calls bind.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evletra.csp.R;

public final class RowLicDocumentUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCamera;

  @NonNull
  public final MaterialButton btnGallery;

  /**
   * Despite its name this is a TextView, so any click handling is set on a TextView.
   */
  @NonNull
  public final TextView btnRemove;

  /**
   * A nested LinearLayout under the root; getRoot returns the outer one, not this.
   */
  @NonNull
  public final LinearLayout rowSelected;

  @NonNull
  public final TextView tvDocTitle;

  @NonNull
  public final TextView tvFileName;

  private RowLicDocumentUploadBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCamera, @NonNull MaterialButton btnGallery,
      @NonNull TextView btnRemove, @NonNull LinearLayout rowSelected, @NonNull TextView tvDocTitle,
      @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.btnRemove = btnRemove;
    this.rowSelected = rowSelected;
    this.tvDocTitle = tvDocTitle;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLicDocumentUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLicDocumentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the row root, whatever attachToParent says.
    View root = inflater.inflate(R.layout.row_lic_document_upload, parent, false);
    // With attachToParent true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLicDocumentUploadBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The two MaterialButton lookups come first, so a missing btnCamera is reported before any
    // other absent view.
    missingId: {
      id = R.id.btnCamera;
      MaterialButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      MaterialButton btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.rowSelected;
      LinearLayout rowSelected = ViewBindings.findChildViewById(rootView, id);
      if (rowSelected == null) {
        break missingId;
      }

      id = R.id.tvDocTitle;
      TextView tvDocTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocTitle == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // Each argument matches a constructor parameter of the same name, and the root is cast to
      // LinearLayout here.
      return new RowLicDocumentUploadBinding((LinearLayout) rootView, btnCamera, btnGallery,
          btnRemove, rowSelected, tvDocTitle, tvFileName);
    }
    // Reached only after a break; id identifies which of the six lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
