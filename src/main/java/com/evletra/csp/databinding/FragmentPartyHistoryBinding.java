/*
 * Gives typed, non-null access to the views of the party history screen layout so callers never
 * look them up by ID themselves. Control runs from either inflate overload, which builds the view
 * tree and may add it to a parent, into bind, which finds each required child in a fixed order and
 * builds the holder only when every one is present. The first missing child stops binding with a
 * NullPointerException naming that resource. getRoot later hands back the same top LinearLayout
 * that bind received.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class FragmentPartyHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClearSearch;

  @NonNull
  public final TextView chip7;

  @NonNull
  public final LinearLayout chipCustom;

  @NonNull
  public final TextView chipMonth;

  @NonNull
  public final TextView chipToday;

  @NonNull
  public final TextView chipYesterday;

  @NonNull
  public final ImageView imgFilterIcon;

  @NonNull
  public final EditText inSearch;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFilterLbl;

  @NonNull
  public final TextView txtSumCount;

  @NonNull
  public final TextView txtSumNet;

  @NonNull
  public final TextView txtSumNetLbl;

  @NonNull
  public final TextView txtSumPaid;

  @NonNull
  public final TextView txtSumReceived;

  /**
   * Private, so bind is the only way to build an instance, which is what lets every field be
   * declared non-null.
   */
  private FragmentPartyHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClearSearch, @NonNull TextView chip7,
      @NonNull LinearLayout chipCustom, @NonNull TextView chipMonth, @NonNull TextView chipToday,
      @NonNull TextView chipYesterday, @NonNull ImageView imgFilterIcon, @NonNull EditText inSearch,
      @NonNull RecyclerView recycler, @NonNull TextView txtEmpty, @NonNull TextView txtFilterLbl,
      @NonNull TextView txtSumCount, @NonNull TextView txtSumNet, @NonNull TextView txtSumNetLbl,
      @NonNull TextView txtSumPaid, @NonNull TextView txtSumReceived) {
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
    this.chip7 = chip7;
    this.chipCustom = chipCustom;
    this.chipMonth = chipMonth;
    this.chipToday = chipToday;
    this.chipYesterday = chipYesterday;
    this.imgFilterIcon = imgFilterIcon;
    this.inSearch = inSearch;
    this.recycler = recycler;
    this.txtEmpty = txtEmpty;
    this.txtFilterLbl = txtFilterLbl;
    this.txtSumCount = txtSumCount;
    this.txtSumNet = txtSumNet;
    this.txtSumNetLbl = txtSumNetLbl;
    this.txtSumPaid = txtSumPaid;
    this.txtSumReceived = txtSumReceived;
  }

  /**
   * Returns the stored root as-is; no lookup or inflation happens here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater cannot give the root its layout_* attributes, and
    // false means nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, because LayoutInflater
    // would otherwise return the parent instead of the layout's own root, and bind needs the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_party_history, parent, false);
    // Precondition: attachToParent true with a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the root is already in the parent when a missing view
    // makes bind throw.
    return bind(root);
  }

  @NonNull
  public static FragmentPartyHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first missing ID.
    // Example: btnClearSearch found, chip7 absent, so id equals R.id.chip7 and later lookups are
    // skipped.
    missingId: {
      id = R.id.btnClearSearch;
      // findChildViewById returns null rather than throwing when no view under rootView has this
      // ID, which is what the null checks rely on.
      ImageView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.chip7;
      TextView chip7 = ViewBindings.findChildViewById(rootView, id);
      if (chip7 == null) {
        break missingId;
      }

      id = R.id.chipCustom;
      LinearLayout chipCustom = ViewBindings.findChildViewById(rootView, id);
      if (chipCustom == null) {
        break missingId;
      }

      id = R.id.chipMonth;
      TextView chipMonth = ViewBindings.findChildViewById(rootView, id);
      if (chipMonth == null) {
        break missingId;
      }

      id = R.id.chipToday;
      TextView chipToday = ViewBindings.findChildViewById(rootView, id);
      if (chipToday == null) {
        break missingId;
      }

      id = R.id.chipYesterday;
      TextView chipYesterday = ViewBindings.findChildViewById(rootView, id);
      if (chipYesterday == null) {
        break missingId;
      }

      id = R.id.imgFilterIcon;
      ImageView imgFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgFilterIcon == null) {
        break missingId;
      }

      id = R.id.inSearch;
      EditText inSearch = ViewBindings.findChildViewById(rootView, id);
      if (inSearch == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtFilterLbl;
      TextView txtFilterLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterLbl == null) {
        break missingId;
      }

      id = R.id.txtSumCount;
      TextView txtSumCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSumCount == null) {
        break missingId;
      }

      id = R.id.txtSumNet;
      TextView txtSumNet = ViewBindings.findChildViewById(rootView, id);
      if (txtSumNet == null) {
        break missingId;
      }

      id = R.id.txtSumNetLbl;
      TextView txtSumNetLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtSumNetLbl == null) {
        break missingId;
      }

      id = R.id.txtSumPaid;
      TextView txtSumPaid = ViewBindings.findChildViewById(rootView, id);
      if (txtSumPaid == null) {
        break missingId;
      }

      id = R.id.txtSumReceived;
      TextView txtSumReceived = ViewBindings.findChildViewById(rootView, id);
      if (txtSumReceived == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with ClassCastException.
      return new FragmentPartyHistoryBinding((LinearLayout) rootView, btnClearSearch, chip7,
          chipCustom, chipMonth, chipToday, chipYesterday, imgFilterIcon, inSearch, recycler,
          txtEmpty, txtFilterLbl, txtSumCount, txtSumNet, txtSumNetLbl, txtSumPaid, txtSumReceived);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
