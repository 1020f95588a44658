/*
 * Binds the activity_lic_diary layout. inflate builds the view tree, and bind resolves seven
 * required child views by id, then hands them with the root LinearLayout to the private
 * constructor. A missing id aborts with a NullPointerException naming it, so a returned instance
 * never holds a null field.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class ActivityLicDiaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout box;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtError;

  /**
   * Reached only from bind, after all seven lookups have succeeded; the argument order must match
   * bind's call.
   */
  private ActivityLicDiaryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout box,
      @NonNull ImageView btnAdd, @NonNull ImageView btnBack, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView tvCount, @NonNull TextView txtEmpty, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.box = box;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.swipe = swipe;
    this.tvCount = tvCount;
    this.txtEmpty = txtEmpty;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the cast root from bind, the same object the inflate overloads produced.
    return rootView;
  }

  @NonNull
  public static ActivityLicDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the new root rather than the parent is returned; a given
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_lic_diary, parent, false);
    // parent must be non-null when attachToParent is true, or this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicDiaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break jumps past the return to the throw, with id still holding the failed lookup. For
    // example, a layout lacking btnAdd stops at the second lookup and never checks btnBack.
    missingId: {
      id = R.id.box;
      LinearLayout box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the top element of the layout is not a
      // LinearLayout.
      return new ActivityLicDiaryBinding((LinearLayout) rootView, box, btnAdd, btnBack, swipe,
          tvCount, txtEmpty, txtError);
    }
    // Turns the id into its resource name, for example "com.evletra.csp:id/tvCount", so the
    // failure says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
