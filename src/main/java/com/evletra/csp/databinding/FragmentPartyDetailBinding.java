/*
 * Binds the fragment_party_detail layout to sixteen typed view references under a LinearLayout
 * root. Both inflate methods produce the tree and pass it to bind. bind resolves each id in turn
 * and calls the private constructor only when all are found, so a built object never holds a null
 * view. The first absent id stops the lookups and becomes the message of a thrown
 * NullPointerException. Each field's declared type is the type the matching lookup in bind assigns
 * to, so a view of a different class under that id fails with a ClassCastException during bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

/**
 * Constructed only through bind, because the constructor is private; every public field is final
 * and non-null after that.
 */
public final class FragmentPartyDetailBinding implements ViewBinding {
  /**
   * The layout's top view, cast from the View given to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountsContainer;

  @NonNull
  public final FrameLayout btnCall;

  @NonNull
  public final LinearLayout btnFilter;

  @NonNull
  public final FrameLayout btnWhatsapp;

  @NonNull
  public final ImageView imgWallet;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout rowAadhar;

  @NonNull
  public final TextView txtAadhar;

  @NonNull
  public final TextView txtAvatar;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtFilterLabel;

  @NonNull
  public final TextView txtMobile;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNet;

  @NonNull
  public final TextView txtWalletLabel;

  @NonNull
  public final LinearLayout walletBanner;

  /**
   * Stores the references bind found and performs no checks of its own.
   */
  private FragmentPartyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountsContainer, @NonNull FrameLayout btnCall,
      @NonNull LinearLayout btnFilter, @NonNull FrameLayout btnWhatsapp,
      @NonNull ImageView imgWallet, @NonNull RecyclerView recycler, @NonNull LinearLayout rowAadhar,
      @NonNull TextView txtAadhar, @NonNull TextView txtAvatar, @NonNull TextView txtEmpty,
      @NonNull TextView txtFilterLabel, @NonNull TextView txtMobile, @NonNull TextView txtName,
      @NonNull TextView txtNet, @NonNull TextView txtWalletLabel,
      @NonNull LinearLayout walletBanner) {
    this.rootView = rootView;
    this.accountsContainer = accountsContainer;
    this.btnCall = btnCall;
    this.btnFilter = btnFilter;
    this.btnWhatsapp = btnWhatsapp;
    this.imgWallet = imgWallet;
    this.recycler = recycler;
    this.rowAadhar = rowAadhar;
    this.txtAadhar = txtAadhar;
    this.txtAvatar = txtAvatar;
    this.txtEmpty = txtEmpty;
    this.txtFilterLabel = txtFilterLabel;
    this.txtMobile = txtMobile;
    this.txtName = txtName;
    this.txtNet = txtNet;
    this.txtWalletLabel = txtWalletLabel;
    this.walletBanner = walletBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container-derived layout
    // params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned tree is the layout's root; the parent, when
    // given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_party_detail, parent, false);
    // When attaching is requested, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartyDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The sixteen ids are checked in the order listed and control leaves at the first miss. For
    // example, if everything through txtFilterLabel is found but txtMobile is absent, id is
    // R.id.txtMobile and no later ids are tried, so txtName and the rest are never reported even
    // if they are absent as well.
    missingId: {
      id = R.id.accountsContainer;
      LinearLayout accountsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountsContainer == null) {
        break missingId;
      }

      id = R.id.btnCall;
      FrameLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      LinearLayout btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      FrameLayout btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.imgWallet;
      // findChildViewById returns null for an absent id. A view of a different class under this id
      // would instead fail at this assignment.
      ImageView imgWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgWallet == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rowAadhar;
      LinearLayout rowAadhar = ViewBindings.findChildViewById(rootView, id);
      if (rowAadhar == null) {
        break missingId;
      }

      id = R.id.txtAadhar;
      TextView txtAadhar = ViewBindings.findChildViewById(rootView, id);
      if (txtAadhar == null) {
        break missingId;
      }

      id = R.id.txtAvatar;
      TextView txtAvatar = ViewBindings.findChildViewById(rootView, id);
      if (txtAvatar == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtFilterLabel;
      TextView txtFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterLabel == null) {
        break missingId;
      }

      id = R.id.txtMobile;
      TextView txtMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtMobile == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNet;
      TextView txtNet = ViewBindings.findChildViewById(rootView, id);
      if (txtNet == null) {
        break missingId;
      }

      id = R.id.txtWalletLabel;
      TextView txtWalletLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtWalletLabel == null) {
        break missingId;
      }

      id = R.id.walletBanner;
      LinearLayout walletBanner = ViewBindings.findChildViewById(rootView, id);
      if (walletBanner == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root must be a LinearLayout for the
      // cast to pass.
      return new FragmentPartyDetailBinding((LinearLayout) rootView, accountsContainer, btnCall,
          btnFilter, btnWhatsapp, imgWallet, recycler, rowAadhar, txtAadhar, txtAvatar, txtEmpty,
          txtFilterLabel, txtMobile, txtName, txtNet, txtWalletLabel, walletBanner);
    }
    // The numeric id of the first missing view is converted to its resource name, such as
    // package:id/txtMobile, so the message identifies the view by its layout id rather than by a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
