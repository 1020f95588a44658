/*
 * Binds a LinearLayout-rooted row of one chevron image and six text views to final fields.
 * Inflating and binding form one path: inflate builds the tree from the item_lic_policy layout and
 * hands its root to bind. bind searches the children by id in a fixed order and constructs the
 * binding only when every lookup succeeds. The first absent view aborts binding with a
 * NullPointerException naming it.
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
 * Fields are public and final; the root stays private and is reached through getRoot.
 */
public final class ItemLicPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvDueBadge;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPolicyNo;

  /**
   * Private so every binding comes from bind, which has already checked each view.
   */
  private ItemLicPolicyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChevron,
      @NonNull TextView tvAmount, @NonNull TextView tvAvatar, @NonNull TextView tvDueBadge,
      @NonNull TextView tvMeta, @NonNull TextView tvName, @NonNull TextView tvPolicyNo) {
    this.rootView = rootView;
    this.ivChevron = ivChevron;
    this.tvAmount = tvAmount;
    this.tvAvatar = tvAvatar;
    this.tvDueBadge = tvDueBadge;
    this.tvMeta = tvMeta;
    this.tvName = tvName;
    this.tvPolicyNo = tvPolicyNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLicPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLicPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root the parent's layout params without
    // adding it. Adding happens only when attachToParent is true, and then a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_lic_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLicPolicyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block; a break leaves id holding the failed lookup's id. With ivChevron, tvAmount
    // and tvAvatar found but tvDueBadge absent, id is R.id.tvDueBadge and only that name is
    // reported.
    missingId: {
      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvDueBadge;
      TextView tvDueBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDueBadge == null) {
        break missingId;
      }

      id = R.id.tvMeta;
      TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPolicyNo;
      TextView tvPolicyNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyNo == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even though all lookups
      // succeeded.
      return new ItemLicPolicyBinding((LinearLayout) rootView, ivChevron, tvAmount, tvAvatar,
          tvDueBadge, tvMeta, tvName, tvPolicyNo);
    }
    // The resource name, rather than the raw integer id, makes the failing view identifiable in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
