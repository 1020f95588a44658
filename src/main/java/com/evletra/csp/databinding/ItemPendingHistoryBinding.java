/*
 * Wraps the item_pending_history layout, exposing five child views (an image, its surrounding
 * frame and three text views) as final fields on one object. Inflation and binding are split so
 * that callers that already hold an inflated view can call bind directly, while both inflate
 * overloads delegate to it. Binding succeeds only when every ID is present.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class ItemPendingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconWrap;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtName;

  private ItemPendingHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout iconWrap, @NonNull TextView txtAmount, @NonNull TextView txtDesc,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconWrap = iconWrap;
    this.txtAmount = txtAmount;
    this.txtDesc = txtDesc;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is equivalent to passing a null parent and false, so the result is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent forced to false keeps the returned view as the item's
    // LinearLayout. Attachment, when requested, happens separately through addView.
    View root = inflater.inflate(R.layout.item_pending_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block exists so that any failed lookup can jump straight to the shared error
    // path with id still set.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconWrap;
      FrameLayout iconWrap = ViewBindings.findChildViewById(rootView, id);
      if (iconWrap == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Only reached when all five lookups returned views; the root must also be a LinearLayout.
      return new ItemPendingHistoryBinding((LinearLayout) rootView, icon, iconWrap, txtAmount,
          txtDesc, txtName);
    }
    // The message names the resource, not the integer ID, so a missing iconWrap shows its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
