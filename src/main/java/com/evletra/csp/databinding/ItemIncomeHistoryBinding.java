/*
 * Gives typed, non-null access to the ten views of item_income_history under its LinearLayout
 * root. A view tree enters through bind, either directly or after one of the inflate overloads
 * creates it. bind searches for each required child in a fixed order and builds the binding only
 * when none is missing. Otherwise it throws and names the first ID it could not find.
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

public final class ItemIncomeHistoryBinding implements ViewBinding {
  /**
   * The root is not among the searched views; bind takes it as given and casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final LinearLayout expandArea;

  @NonNull
  public final FrameLayout iconCircle;

  @NonNull
  public final ImageView imgChevron;

  @NonNull
  public final LinearLayout rowMain;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtSign;

  @NonNull
  public final TextView txtSub;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so no caller can build a binding with missing or misplaced views; bind is the single
   * place that supplies them.
   */
  private ItemIncomeHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
      @NonNull LinearLayout expandArea, @NonNull FrameLayout iconCircle,
      @NonNull ImageView imgChevron, @NonNull LinearLayout rowMain, @NonNull TextView txtAmount,
      @NonNull TextView txtDesc, @NonNull TextView txtSign, @NonNull TextView txtSub,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.expandArea = expandArea;
    this.iconCircle = iconCircle;
    this.imgChevron = imgChevron;
    this.rowMain = rowMain;
    this.txtAmount = txtAmount;
    this.txtDesc = txtDesc;
    this.txtSign = txtSign;
    this.txtSub = txtSub;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Covariant return: callers get the LinearLayout without casting, while code that uses
    // ViewBinding still sees a View.
    return rootView;
  }

  @NonNull
  public static ItemIncomeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The inflater never attaches here, and that
    // decision is left to attachToParent.
    View root = inflater.inflate(R.layout.item_income_history, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomeHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block is the only way to reach the throw below; on success the return
    // inside it exits. For example, in a layout lacking only txtTitle, nine searches succeed and
    // the tenth breaks with id set to that view's ID.
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.expandArea;
      LinearLayout expandArea = ViewBindings.findChildViewById(rootView, id);
      if (expandArea == null) {
        break missingId;
      }

      id = R.id.iconCircle;
      // A view with this ID whose type is not FrameLayout fails with ClassCastException on this
      // assignment, not with the missing-view error.
      FrameLayout iconCircle = ViewBindings.findChildViewById(rootView, id);
      if (iconCircle == null) {
        break missingId;
      }

      id = R.id.imgChevron;
      ImageView imgChevron = ViewBindings.findChildViewById(rootView, id);
      if (imgChevron == null) {
        break missingId;
      }

      id = R.id.rowMain;
      LinearLayout rowMain = ViewBindings.findChildViewById(rootView, id);
      if (rowMain == null) {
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

      id = R.id.txtSign;
      TextView txtSign = ViewBindings.findChildViewById(rootView, id);
      if (txtSign == null) {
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

      return new ItemIncomeHistoryBinding((LinearLayout) rootView, btnDelete, expandArea, iconCircle,
          imgChevron, rowMain, txtAmount, txtDesc, txtSign, txtSub, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view. Callers of bind or inflate get this exception,
    // never a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
