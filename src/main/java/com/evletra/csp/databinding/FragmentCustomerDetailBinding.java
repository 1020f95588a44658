/*
 * Gives typed, final access to the views of the customer detail layout, so callers can use them
 * without looking each one up. A caller either uses an inflate method, which inflates the layout
 * and passes its root to bind, or calls bind directly on a root that is already inflated. bind
 * looks up each required id under that root in a fixed order. The first id it cannot find stops
 * the binding with a NullPointerException that names the id. Only when every lookup succeeds does
 * bind call the private constructor, so each public field of a returned binding is set and
 * non-null.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.evletra.csp.R;

/**
 * Holds one final reference per required view id and the layout root. The fields are never
 * reassigned after construction, so a binding stays tied to the one view tree it was built from.
 */
public final class FragmentCustomerDetailBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot. bind casts the root to
   * NestedScrollView, so the layout's top element must be that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Although named as a button, this is typed as a FrameLayout, as is btnWhatsapp. The field type
   * is what bind asks findChildViewById for, so the layout element must be assignable to it.
   */
  @NonNull
  public final FrameLayout btnCall;

  @NonNull
  public final ImageView btnCopyAccount;

  @NonNull
  public final ImageView btnCopyCif;

  @NonNull
  public final ImageView btnCopyRef;

  /**
   * A LinearLayout rather than a Button. Its type matches the element in the layout, not its role.
   */
  @NonNull
  public final LinearLayout btnToggleAadhar;

  @NonNull
  public final FrameLayout btnWhatsapp;

  @NonNull
  public final LinearLayout cardInfo;

  /**
   * The four dividers are held as plain View, so bind accepts any view class under these ids. It
   * checks only that each one is present.
   */
  @NonNull
  public final View dividerAadhar;

  @NonNull
  public final View dividerAddress;

  @NonNull
  public final View dividerEnteredBy;

  @NonNull
  public final View dividerPan;

  @NonNull
  public final ImageView imgAadharEye;

  /**
   * Declared as the Material ShapeableImageView. If the layout element with this id were a plain
   * ImageView, the generic result assigned in bind would fail with ClassCastException instead of a
   * missing-view error.
   */
  @NonNull
  public final ShapeableImageView imgPhoto;

  /**
   * A FrameLayout container, not a progress widget, because the field type follows the layout
   * element.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final LinearLayout refBlock;

  @NonNull
  public final LinearLayout rowAadhar;

  @NonNull
  public final LinearLayout rowAccount;

  @NonNull
  public final LinearLayout rowAddress;

  @NonNull
  public final LinearLayout rowCif;

  @NonNull
  public final LinearLayout rowEnteredBy;

  @NonNull
  public final LinearLayout rowFather;

  @NonNull
  public final LinearLayout rowMobile;

  @NonNull
  public final LinearLayout rowPan;

  @NonNull
  public final LinearLayout sectionBank;

  @NonNull
  public final LinearLayout sectionContact;

  @NonNull
  public final LinearLayout sectionOther;

  @NonNull
  public final TextView txtAadhar;

  @NonNull
  public final TextView txtAadharToggle;

  @NonNull
  public final TextView txtAccount;

  @NonNull
  public final TextView txtActiveBadge;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtAvatar;

  @NonNull
  public final TextView txtCif;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtEnteredBy;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtFather;

  @NonNull
  public final TextView txtMobile;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPan;

  @NonNull
  public final TextView txtPassbookStatus;

  @NonNull
  public final TextView txtRefChip;

  /**
   * Private, so bind is the only way in. That guarantees each argument has already passed its null
   * check before it is stored.
   */
  private FragmentCustomerDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout btnCall, @NonNull ImageView btnCopyAccount,
      @NonNull ImageView btnCopyCif, @NonNull ImageView btnCopyRef,
      @NonNull LinearLayout btnToggleAadhar, @NonNull FrameLayout btnWhatsapp,
      @NonNull LinearLayout cardInfo, @NonNull View dividerAadhar, @NonNull View dividerAddress,
      @NonNull View dividerEnteredBy, @NonNull View dividerPan, @NonNull ImageView imgAadharEye,
      @NonNull ShapeableImageView imgPhoto, @NonNull FrameLayout progress,
      @NonNull LinearLayout refBlock, @NonNull LinearLayout rowAadhar,
      @NonNull LinearLayout rowAccount, @NonNull LinearLayout rowAddress,
      @NonNull LinearLayout rowCif, @NonNull LinearLayout rowEnteredBy,
      @NonNull LinearLayout rowFather, @NonNull LinearLayout rowMobile,
      @NonNull LinearLayout rowPan, @NonNull LinearLayout sectionBank,
      @NonNull LinearLayout sectionContact, @NonNull LinearLayout sectionOther,
      @NonNull TextView txtAadhar, @NonNull TextView txtAadharToggle,
      @NonNull TextView txtAccount, @NonNull TextView txtActiveBadge, @NonNull TextView txtAddress,
      @NonNull TextView txtAvatar, @NonNull TextView txtCif, @NonNull TextView txtDate,
      @NonNull TextView txtEnteredBy, @NonNull TextView txtError, @NonNull TextView txtFather,
      @NonNull TextView txtMobile, @NonNull TextView txtName, @NonNull TextView txtPan,
      @NonNull TextView txtPassbookStatus, @NonNull TextView txtRefChip) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnCopyAccount = btnCopyAccount;
    this.btnCopyCif = btnCopyCif;
    this.btnCopyRef = btnCopyRef;
    this.btnToggleAadhar = btnToggleAadhar;
    this.btnWhatsapp = btnWhatsapp;
    this.cardInfo = cardInfo;
    this.dividerAadhar = dividerAadhar;
    this.dividerAddress = dividerAddress;
    this.dividerEnteredBy = dividerEnteredBy;
    this.dividerPan = dividerPan;
    this.imgAadharEye = imgAadharEye;
    this.imgPhoto = imgPhoto;
    this.progress = progress;
    this.refBlock = refBlock;
    this.rowAadhar = rowAadhar;
    this.rowAccount = rowAccount;
    this.rowAddress = rowAddress;
    this.rowCif = rowCif;
    this.rowEnteredBy = rowEnteredBy;
    this.rowFather = rowFather;
    this.rowMobile = rowMobile;
    this.rowPan = rowPan;
    this.sectionBank = sectionBank;
    this.sectionContact = sectionContact;
    this.sectionOther = sectionOther;
    this.txtAadhar = txtAadhar;
    this.txtAadharToggle = txtAadharToggle;
    this.txtAccount = txtAccount;
    this.txtActiveBadge = txtActiveBadge;
    this.txtAddress = txtAddress;
    this.txtAvatar = txtAvatar;
    this.txtCif = txtCif;
    this.txtDate = txtDate;
    this.txtEnteredBy = txtEnteredBy;
    this.txtError = txtError;
    this.txtFather = txtFather;
    this.txtMobile = txtMobile;
    this.txtName = txtName;
    this.txtPan = txtPan;
    this.txtPassbookStatus = txtPassbookStatus;
    this.txtRefChip = txtRefChip;
  }

  /**
   * Returns the same NestedScrollView that bind received, so adding it to a parent or setting it
   * as content uses the inflated layout's own root.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with no parent and no attach. The root is therefore inflated
   * without parent layout params, and the caller must place it in a container.
   */
  @NonNull
  public static FragmentCustomerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one call. When attachToParent is true, parent must be non-null, because
   * the code calls parent.addView on it directly.
   */
  @NonNull
  public static FragmentCustomerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag, even when a parent is given. With a non-null parent
    // and true, LayoutInflater returns the parent rather than the layout root. bind would then
    // search from the wrong view and cast the parent to NestedScrollView. Passing the parent still
    // lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.fragment_customer_detail, parent, false);
    // Attaching happens by hand after inflation, so root always refers to the inflated layout's
    // top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id makes bind throw. An attached root then stays in the parent even though no
    // binding is returned.
    return bind(root);
  }

  /**
   * Accepts a root that is already inflated, for example one created by a fragment elsewhere. It
   * either returns a complete binding or throws. It never returns a partial one.
   */
  @NonNull
  public static FragmentCustomerDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID so it can be reported.
    int id;
    // A labelled block used as a single exit. Any failed lookup breaks out with id still holding
    // the id that failed, and control falls through to the throw below. Success returns from
    // inside the block, so the code after it runs only on failure.
    missingId: {
      // id is assigned before each lookup, not after, so at a break it always names the view that
      // was just found missing.
      id = R.id.btnCall;
      FrameLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnCopyAccount;
      ImageView btnCopyAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyAccount == null) {
        break missingId;
      }

      id = R.id.btnCopyCif;
      ImageView btnCopyCif = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCif == null) {
        break missingId;
      }

      id = R.id.btnCopyRef;
      ImageView btnCopyRef = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyRef == null) {
        break missingId;
      }

      id = R.id.btnToggleAadhar;
      LinearLayout btnToggleAadhar = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleAadhar == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      FrameLayout btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.cardInfo;
      LinearLayout cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.dividerAadhar;
      View dividerAadhar = ViewBindings.findChildViewById(rootView, id);
      if (dividerAadhar == null) {
        break missingId;
      }

      id = R.id.dividerAddress;
      View dividerAddress = ViewBindings.findChildViewById(rootView, id);
      if (dividerAddress == null) {
        break missingId;
      }

      id = R.id.dividerEnteredBy;
      View dividerEnteredBy = ViewBindings.findChildViewById(rootView, id);
      if (dividerEnteredBy == null) {
        break missingId;
      }

      id = R.id.dividerPan;
      View dividerPan = ViewBindings.findChildViewById(rootView, id);
      if (dividerPan == null) {
        break missingId;
      }

      id = R.id.imgAadharEye;
      ImageView imgAadharEye = ViewBindings.findChildViewById(rootView, id);
      if (imgAadharEye == null) {
        break missingId;
      }

      // The local's type sets what findChildViewById returns. A view found under this id but of
      // another class fails at this assignment, before the null check.
      id = R.id.imgPhoto;
      ShapeableImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.refBlock;
      LinearLayout refBlock = ViewBindings.findChildViewById(rootView, id);
      if (refBlock == null) {
        break missingId;
      }

      id = R.id.rowAadhar;
      LinearLayout rowAadhar = ViewBindings.findChildViewById(rootView, id);
      if (rowAadhar == null) {
        break missingId;
      }

      id = R.id.rowAccount;
      LinearLayout rowAccount = ViewBindings.findChildViewById(rootView, id);
      if (rowAccount == null) {
        break missingId;
      }

      id = R.id.rowAddress;
      LinearLayout rowAddress = ViewBindings.findChildViewById(rootView, id);
      if (rowAddress == null) {
        break missingId;
      }

      id = R.id.rowCif;
      LinearLayout rowCif = ViewBindings.findChildViewById(rootView, id);
      if (rowCif == null) {
        break missingId;
      }

      id = R.id.rowEnteredBy;
      LinearLayout rowEnteredBy = ViewBindings.findChildViewById(rootView, id);
      if (rowEnteredBy == null) {
        break missingId;
      }

      id = R.id.rowFather;
      LinearLayout rowFather = ViewBindings.findChildViewById(rootView, id);
      if (rowFather == null) {
        break missingId;
      }

      id = R.id.rowMobile;
      LinearLayout rowMobile = ViewBindings.findChildViewById(rootView, id);
      if (rowMobile == null) {
        break missingId;
      }

      id = R.id.rowPan;
      LinearLayout rowPan = ViewBindings.findChildViewById(rootView, id);
      if (rowPan == null) {
        break missingId;
      }

      id = R.id.sectionBank;
      LinearLayout sectionBank = ViewBindings.findChildViewById(rootView, id);
      if (sectionBank == null) {
        break missingId;
      }

      id = R.id.sectionContact;
      LinearLayout sectionContact = ViewBindings.findChildViewById(rootView, id);
      if (sectionContact == null) {
        break missingId;
      }

      id = R.id.sectionOther;
      LinearLayout sectionOther = ViewBindings.findChildViewById(rootView, id);
      if (sectionOther == null) {
        break missingId;
      }

      // Lookups run in the order of the field declarations, which are alphabetical, so that order
      // decides which id is reported when several are missing. For example, with both rowPan and
      // txtCif absent, the rowPan check comes first, its break fires, and only rowPan appears in
      // the message.
      id = R.id.txtAadhar;
      TextView txtAadhar = ViewBindings.findChildViewById(rootView, id);
      if (txtAadhar == null) {
        break missingId;
      }

      id = R.id.txtAadharToggle;
      TextView txtAadharToggle = ViewBindings.findChildViewById(rootView, id);
      if (txtAadharToggle == null) {
        break missingId;
      }

      id = R.id.txtAccount;
      TextView txtAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txtActiveBadge;
      TextView txtActiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveBadge == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtAvatar;
      TextView txtAvatar = ViewBindings.findChildViewById(rootView, id);
      if (txtAvatar == null) {
        break missingId;
      }

      id = R.id.txtCif;
      TextView txtCif = ViewBindings.findChildViewById(rootView, id);
      if (txtCif == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtEnteredBy;
      TextView txtEnteredBy = ViewBindings.findChildViewById(rootView, id);
      if (txtEnteredBy == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtFather;
      TextView txtFather = ViewBindings.findChildViewById(rootView, id);
      if (txtFather == null) {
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

      id = R.id.txtPan;
      TextView txtPan = ViewBindings.findChildViewById(rootView, id);
      if (txtPan == null) {
        break missingId;
      }

      id = R.id.txtPassbookStatus;
      TextView txtPassbookStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPassbookStatus == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means every lookup above produced a
      // non-null view of the expected type.
      id = R.id.txtRefChip;
      TextView txtRefChip = ViewBindings.findChildViewById(rootView, id);
      if (txtRefChip == null) {
        break missingId;
      }

      // The cast of rootView happens only after all lookups pass. A root that is not a
      // NestedScrollView therefore fails here with ClassCastException, not with the missing-view
      // message.
      return new FragmentCustomerDetailBinding((NestedScrollView) rootView, btnCall, btnCopyAccount,
          btnCopyCif, btnCopyRef, btnToggleAadhar, btnWhatsapp, cardInfo, dividerAadhar,
          dividerAddress, dividerEnteredBy, dividerPan, imgAadharEye, imgPhoto, progress, refBlock,
          rowAadhar, rowAccount, rowAddress, rowCif, rowEnteredBy, rowFather, rowMobile, rowPan,
          sectionBank, sectionContact, sectionOther, txtAadhar, txtAadharToggle, txtAccount,
          txtActiveBadge, txtAddress, txtAvatar, txtCif, txtDate, txtEnteredBy, txtError, txtFather,
          txtMobile, txtName, txtPan, txtPassbookStatus, txtRefChip);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in package:type/entry form, so the error reads as the layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException naming the first missing id. Callers see one
    // unchecked exception type for any incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
