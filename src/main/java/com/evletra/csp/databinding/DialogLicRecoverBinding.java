/*
 * Binds the dialog_lic_recover layout to typed fields, so callers reach its EditText and three
 * TextViews without their own findViewById calls. Either inflate overload builds the view tree and
 * hands it to bind. bind finds every required child, casts the root to LinearLayout and returns a
 * holder with final fields. A layout lacking any of the four IDs fails in bind with a
 * NullPointerException that names the first missing ID.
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

public final class DialogLicRecoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRecoverAmount;

  @NonNull
  public final TextView tvRecDone;

  @NonNull
  public final TextView tvRecRemaining;

  @NonNull
  public final TextView tvRecTotal;

  private DialogLicRecoverBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etRecoverAmount, @NonNull TextView tvRecDone,
      @NonNull TextView tvRecRemaining, @NonNull TextView tvRecTotal) {
    this.rootView = rootView;
    this.etRecoverAmount = etRecoverAmount;
    this.tvRecDone = tvRecDone;
    this.tvRecRemaining = tvRecRemaining;
    this.tvRecTotal = tvRecTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root gets no layout params from a
   * container.
   */
  @NonNull
  public static DialogLicRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLicRecoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent,
    // while the step below does the insertion; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_lic_recover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLicRecoverBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // id always holds the last ID tried, so after a break it names the view that was not found;
    // the cast below requires the layout root to be a LinearLayout.
    missingId: {
      id = R.id.etRecoverAmount;
      EditText etRecoverAmount = ViewBindings.findChildViewById(rootView, id);
      if (etRecoverAmount == null) {
        break missingId;
      }

      id = R.id.tvRecDone;
      TextView tvRecDone = ViewBindings.findChildViewById(rootView, id);
      if (tvRecDone == null) {
        break missingId;
      }

      id = R.id.tvRecRemaining;
      TextView tvRecRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRecRemaining == null) {
        break missingId;
      }

      id = R.id.tvRecTotal;
      TextView tvRecTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRecTotal == null) {
        break missingId;
      }

      return new DialogLicRecoverBinding((LinearLayout) rootView, etRecoverAmount, tvRecDone,
          tvRecRemaining, tvRecTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
