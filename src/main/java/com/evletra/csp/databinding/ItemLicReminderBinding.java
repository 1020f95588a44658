/*
 * Binds a LinearLayout-rooted row of three image views and five text views to final fields. Both
 * inflate overloads inflate the item_lic_reminder layout and then call bind, the one route to the
 * private constructor. bind looks up the eight children by id in a fixed order and stops at the
 * first one absent, throwing a NullPointerException with that id's resource name. Every binding
 * that is returned therefore holds eight non-null views.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

/**
 * Each field is final and set once, so the binding stays tied to the views of one inflated tree.
 */
public final class ItemLicReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCall;

  @NonNull
  public final ImageView btnOpenDetail;

  @NonNull
  public final ImageView btnWhatsapp;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvDue;

  @NonNull
  public final TextView tvDueBadge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPolicy;

  /**
   * Reached only from bind after all eight lookups returned views.
   */
  private ItemLicReminderBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCall,
      @NonNull ImageView btnOpenDetail, @NonNull ImageView btnWhatsapp, @NonNull TextView tvAvatar,
      @NonNull TextView tvDue, @NonNull TextView tvDueBadge, @NonNull TextView tvName,
      @NonNull TextView tvPolicy) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnOpenDetail = btnOpenDetail;
    this.btnWhatsapp = btnWhatsapp;
    this.tvAvatar = tvAvatar;
    this.tvDue = tvDue;
    this.tvDueBadge = tvDueBadge;
    this.tvName = tvName;
    this.tvPolicy = tvPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLicReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLicReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root joins it below solely when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_lic_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLicReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On a null result the break leaves id at the failed lookup's id. For example, with btnCall
    // found but btnOpenDetail missing, id is R.id.btnOpenDetail and the remaining six lookups
    // never run.
    missingId: {
      id = R.id.btnCall;
      // The generic lookup casts on assignment, so a view with this id that is not an ImageView
      // throws ClassCastException rather than being reported missing.
      ImageView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnOpenDetail;
      ImageView btnOpenDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDetail == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      ImageView btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvDue;
      TextView tvDue = ViewBindings.findChildViewById(rootView, id);
      if (tvDue == null) {
        break missingId;
      }

      id = R.id.tvDueBadge;
      TextView tvDueBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDueBadge == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException at this cast.
      return new ItemLicReminderBinding((LinearLayout) rootView, btnCall, btnOpenDetail, btnWhatsapp,
          tvAvatar, tvDue, tvDueBadge, tvName, tvPolicy);
    }
    // Only reached through a break, so id names the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
