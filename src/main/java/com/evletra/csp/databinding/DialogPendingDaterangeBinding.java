/*
 * Holds typed references to the views of the dialog_pending_daterange layout, so callers avoid
 * repeated ID lookups. Either inflate overload builds the layout and passes its root to bind. Bind
 * finds nine required children by ID, casts the root to LinearLayout and hands everything to the
 * private constructor. Bind can also be called directly on a view tree inflated elsewhere. Every
 * field is final and set once, so a binding reflects the tree it was built from and never queries
 * it again.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evletra.csp.R;

public final class DialogPendingDaterangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDateApply;

  @NonNull
  public final ImageView btnDateClose;

  @NonNull
  public final MaterialButton btnDateReset;

  @NonNull
  public final MaterialButton btnDateSave;

  /**
   * Only the container itself is bound; any views placed inside it must be reached through this
   * reference.
   */
  @NonNull
  public final LinearLayout calendarMonthsContainer;

  @NonNull
  public final ProgressBar progressDateApply;

  @NonNull
  public final ProgressBar progressDateSave;

  @NonNull
  public final TextView txtRangeEnd;

  @NonNull
  public final TextView txtRangeStart;

  /**
   * Private so that instances come only from bind, which guarantees that every argument was
   * actually found in the tree.
   */
  private DialogPendingDaterangeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDateApply, @NonNull ImageView btnDateClose,
      @NonNull MaterialButton btnDateReset, @NonNull MaterialButton btnDateSave,
      @NonNull LinearLayout calendarMonthsContainer, @NonNull ProgressBar progressDateApply,
      @NonNull ProgressBar progressDateSave, @NonNull TextView txtRangeEnd,
      @NonNull TextView txtRangeStart) {
    this.rootView = rootView;
    this.btnDateApply = btnDateApply;
    this.btnDateClose = btnDateClose;
    this.btnDateReset = btnDateReset;
    this.btnDateSave = btnDateSave;
    this.calendarMonthsContainer = calendarMonthsContainer;
    this.progressDateApply = progressDateApply;
    this.progressDateSave = progressDateSave;
    this.txtRangeEnd = txtRangeEnd;
    this.txtRangeStart = txtRangeStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is not attached, so the
   * caller must add it to a window or view itself.
   */
  @NonNull
  public static DialogPendingDaterangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPendingDaterangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given, so the parent only supplies layout params.
    // Attaching happens below so that bind receives the inflated root; with true, the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_pending_daterange, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPendingDaterangeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // A failed lookup breaks out of this block and skips the return, while id still holds the ID
    // just tried. For example, if both btnDateReset and txtRangeEnd are absent, the break happens
    // at btnDateReset and only that name is reported.
    missingId: {
      id = R.id.btnDateApply;
      MaterialButton btnDateApply = ViewBindings.findChildViewById(rootView, id);
      if (btnDateApply == null) {
        break missingId;
      }

      id = R.id.btnDateClose;
      ImageView btnDateClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDateClose == null) {
        break missingId;
      }

      id = R.id.btnDateReset;
      MaterialButton btnDateReset = ViewBindings.findChildViewById(rootView, id);
      if (btnDateReset == null) {
        break missingId;
      }

      id = R.id.btnDateSave;
      MaterialButton btnDateSave = ViewBindings.findChildViewById(rootView, id);
      if (btnDateSave == null) {
        break missingId;
      }

      id = R.id.calendarMonthsContainer;
      LinearLayout calendarMonthsContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthsContainer == null) {
        break missingId;
      }

      id = R.id.progressDateApply;
      ProgressBar progressDateApply = ViewBindings.findChildViewById(rootView, id);
      if (progressDateApply == null) {
        break missingId;
      }

      id = R.id.progressDateSave;
      ProgressBar progressDateSave = ViewBindings.findChildViewById(rootView, id);
      if (progressDateSave == null) {
        break missingId;
      }

      id = R.id.txtRangeEnd;
      TextView txtRangeEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtRangeEnd == null) {
        break missingId;
      }

      id = R.id.txtRangeStart;
      TextView txtRangeStart = ViewBindings.findChildViewById(rootView, id);
      if (txtRangeStart == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type makes
      // this line throw ClassCastException.
      return new DialogPendingDaterangeBinding((LinearLayout) rootView, btnDateApply, btnDateClose,
          btnDateReset, btnDateSave, calendarMonthsContainer, progressDateApply, progressDateSave,
          txtRangeEnd, txtRangeStart);
    }
    // getResourceName returns the full package:type/entry name, which makes the exception message
    // readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
