/*
 * Ties the item_mutual_history layout to typed references so callers reach its ten child views
 * without looking them up again. Either inflate overload builds the view tree and hands it to
 * bind. bind resolves each child by id, stops with an error at the first one that is absent, and
 * passes the root plus every found child to the private constructor. bind can also be called
 * directly on a view that was already inflated from this layout.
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

public final class ItemMutualHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAction;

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
   * Private, so bind is the only way to get an instance, and it only calls this once every child
   * has been found.
   */
  private ItemMutualHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAction,
      @NonNull LinearLayout expandArea, @NonNull FrameLayout iconCircle,
      @NonNull ImageView imgChevron, @NonNull LinearLayout rowMain, @NonNull TextView txtAmount,
      @NonNull TextView txtDesc, @NonNull TextView txtSign, @NonNull TextView txtSub,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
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
    return rootView;
  }

  @NonNull
  public static ItemMutualHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached and the caller must add it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMutualHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout params and attaching
    // happens separately below. With attachToParent true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.item_mutual_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child still throws while the root stays attached
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ItemMutualHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    // Views are checked in the order below, and the first absent one ends the search. If txtDesc
    // and txtSub are both missing, only txtDesc is reported.
    missingId: {
      id = R.id.btnAction;
      // The result is cast to the declared field type. If the id sits on a view of another class,
      // this throws ClassCastException instead of reporting a missing view.
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.expandArea;
      LinearLayout expandArea = ViewBindings.findChildViewById(rootView, id);
      if (expandArea == null) {
        break missingId;
      }

      id = R.id.iconCircle;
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

      // The cast assumes the root is a LinearLayout. A root of any other type throws
      // ClassCastException here, even after every child was found.
      return new ItemMutualHistoryBinding((LinearLayout) rootView, btnAction, expandArea,
          iconCircle, imgChevron, rowMain, txtAmount, txtDesc, txtSign, txtSub, txtTitle);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // names the view as it is declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
