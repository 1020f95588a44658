/*
 * Binds one row of the item_company_history layout, rooted in a LinearLayout, to typed fields: a
 * main row, an expandable area with a delete control, an icon, a chevron and five texts. Both
 * inflate overloads build the row and hand it to bind, which resolves each child by id and throws
 * on the first one missing, so no partly bound row is returned. Its fields and lookup order match
 * the bank history row; only the layout resource differs.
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

public final class ItemCompanyHistoryBinding implements ViewBinding {
  /**
   * Private, with getRoot returning it typed as LinearLayout; that type is enforced only by the
   * cast at the end of bind.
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
   * Reached only from bind, after all ten views were found; the argument order there must follow
   * this parameter list, because several neighbouring parameters share a type.
   */
  private ItemCompanyHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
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
    return rootView;
  }

  @NonNull
  public static ItemCompanyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated without a container's layout parameters and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater on purpose; attachment is done by the addView below, which
    // dereferences parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_company_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanyHistoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is updated before every lookup, so at a break it holds the id that returned null; if
    // txtAmount and txtSign are both missing, txtAmount is reported because it comes first.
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

      // By this point every lookup has succeeded; a root that is not a LinearLayout throws
      // ClassCastException here instead of reaching the missing-id message.
      return new ItemCompanyHistoryBinding((LinearLayout) rootView, btnDelete, expandArea,
          iconCircle, imgChevron, rowMain, txtAmount, txtDesc, txtSign, txtSub, txtTitle);
    }
    // Converts the failing id to its resource name, e.g. com.evletra.csp:id/imgChevron, and the
    // message reports it in that form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
