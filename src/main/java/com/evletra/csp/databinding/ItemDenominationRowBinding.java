/*
 * Binds the item_denomination_row layout. Inflation, or an existing view, goes through bind, which
 * must find etQty, tvDenomLabel and tvSubtotal under the root before the private constructor
 * stores them. Callers then read those three views from final fields, and getRoot gives the
 * LinearLayout that holds them.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class ItemDenominationRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etQty;

  @NonNull
  public final TextView tvDenomLabel;

  @NonNull
  public final TextView tvSubtotal;

  private ItemDenominationRowBinding(@NonNull LinearLayout rootView, @NonNull EditText etQty,
      @NonNull TextView tvDenomLabel, @NonNull TextView tvSubtotal) {
    this.rootView = rootView;
    this.etQty = etQty;
    this.tvDenomLabel = tvDenomLabel;
    this.tvSubtotal = tvSubtotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDenominationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for callers with no parent; the result must be added to a container separately.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDenominationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attachment happens below so that the returned binding
    // always wraps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_denomination_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDenominationRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block. Control then skips the constructor and
    // falls through to the throw, with id set to the view that was missing.
    missingId: {
      id = R.id.etQty;
      EditText etQty = ViewBindings.findChildViewById(rootView, id);
      if (etQty == null) {
        break missingId;
      }

      id = R.id.tvDenomLabel;
      TextView tvDenomLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDenomLabel == null) {
        break missingId;
      }

      id = R.id.tvSubtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      return new ItemDenominationRowBinding((LinearLayout) rootView, etQty, tvDenomLabel,
          tvSubtotal);
    }
    // The label and this String share the name missingId; Java keeps labels in a separate
    // namespace, so the two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
