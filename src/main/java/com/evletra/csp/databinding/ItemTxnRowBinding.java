/*
 * Wraps the item_txn_row layout, exposing three text views from a LinearLayout root as final
 * fields. inflate and bind are the only ways to build an instance, and bind refuses layouts
 * missing any of the three IDs.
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

import com.evletra.csp.R;

public final class ItemTxnRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtSub;

  @NonNull
  public final TextView txtTitle;

  private ItemTxnRowBinding(@NonNull LinearLayout rootView, @NonNull TextView txtAmount,
      @NonNull TextView txtSub, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtAmount = txtAmount;
    this.txtSub = txtSub;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTxnRowBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and never attaches the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTxnRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is handled by the branch below so that
    // bind receives the item itself.
    View root = inflater.inflate(R.layout.item_txn_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTxnRowBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The order of these three lookups decides which ID is reported when more than one is
      // absent; txtAmount comes first.
      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtSub;
      TextView txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All three references are non-null at this point, matching the NonNull annotations on the
      // fields.
      return new ItemTxnRowBinding((LinearLayout) rootView, txtAmount, txtSub, txtTitle);
    }
    // Building the message needs the root's Resources; the exception then stops the bind call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
