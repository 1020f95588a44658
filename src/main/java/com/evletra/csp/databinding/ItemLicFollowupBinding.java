/*
 * Binds a LinearLayout-rooted row holding three MaterialButtons and six text views to final
 * fields, so callers use them directly. Each inflate overload builds the tree from the same layout
 * and delegates to bind. bind finds the nine children by id in a fixed order and stops at the
 * first one absent, reporting it by resource name. Only after all nine are found does it call the
 * private constructor, so no field of a binding is ever null.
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

/**
 * Button fields are typed MaterialButton rather than plain Button, so the views carrying those ids
 * must be MaterialButton or a subclass.
 */
public final class ItemLicFollowupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCall;

  @NonNull
  public final MaterialButton btnNote;

  @NonNull
  public final MaterialButton btnWhatsapp;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private; bind is the sole caller and has already found every view passed in.
   */
  private ItemLicFollowupBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCall,
      @NonNull MaterialButton btnNote, @NonNull MaterialButton btnWhatsapp,
      @NonNull TextView tvAvatar, @NonNull TextView tvDate, @NonNull TextView tvDesc,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnNote = btnNote;
    this.btnWhatsapp = btnWhatsapp;
    this.tvAvatar = tvAvatar;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLicFollowupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLicFollowupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the view is added to it below when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_lic_followup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLicFollowupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block whose breaks skip the constructor call. The variable id always holds the id of
    // the lookup that failed, so the throw after the block names it.
    missingId: {
      id = R.id.btnCall;
      // findChildViewById is generic, so the assignment casts the result; a view with this id of
      // another class throws ClassCastException rather than breaking out.
      MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnNote;
      MaterialButton btnNote = ViewBindings.findChildViewById(rootView, id);
      if (btnNote == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      MaterialButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the root cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new ItemLicFollowupBinding((LinearLayout) rootView, btnCall, btnNote, btnWhatsapp,
          tvAvatar, tvDate, tvDesc, tvName, tvPhone, tvStatus);
    }
    // Example: with every view present except tvStatus, id is R.id.tvStatus here and the message
    // carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
