/*
 * Wraps the views of the fragment_cash_denomination layout so callers reach each widget through a
 * typed field. Either inflate overload builds the tree and passes its root to bind, which finds
 * each required child by id in a fixed order and builds the object only when all are present. The
 * root ScrollView is exposed twice, through getRoot and through scrollRoot, and both give the same
 * object. References are set once in the private constructor and never change.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class FragmentCashDenominationBinding implements ViewBinding {
  /**
   * Reached only through getRoot; it is the same ScrollView object that scrollRoot holds.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout btnClear;

  @NonNull
  public final LinearLayout btnCopy;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout btnWhatsapp;

  @NonNull
  public final LinearLayout cardBottomSummary;

  @NonNull
  public final LinearLayout cardRows;

  @NonNull
  public final LinearLayout chipTabCoins;

  @NonNull
  public final LinearLayout chipTabNotes;

  @NonNull
  public final LinearLayout containerCoins;

  @NonNull
  public final LinearLayout containerNotes;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final ImageView imgBottomIcon;

  /**
   * Not a separate descendant: bind fills it by casting the root itself, so it always equals
   * getRoot().
   */
  @NonNull
  public final ScrollView scrollRoot;

  @NonNull
  public final TextView tvTabCoins;

  @NonNull
  public final TextView tvTabNotes;

  @NonNull
  public final TextView txtBottomAmount;

  @NonNull
  public final TextView txtBottomCount;

  @NonNull
  public final TextView txtBottomLabelAmount;

  @NonNull
  public final TextView txtBottomLabelCount;

  @NonNull
  public final TextView txtCoinCount;

  @NonNull
  public final TextView txtGrandTotal;

  @NonNull
  public final TextView txtHint;

  @NonNull
  public final TextView txtNoteCount;

  /**
   * Only bind calls this; rootView and scrollRoot receive the same object, and the many TextView
   * parameters in a row mean a swapped argument compiles but crosses fields.
   */
  private FragmentCashDenominationBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout btnClear, @NonNull LinearLayout btnCopy, @NonNull LinearLayout btnSave,
      @NonNull LinearLayout btnWhatsapp, @NonNull LinearLayout cardBottomSummary,
      @NonNull LinearLayout cardRows, @NonNull LinearLayout chipTabCoins,
      @NonNull LinearLayout chipTabNotes, @NonNull LinearLayout containerCoins,
      @NonNull LinearLayout containerNotes, @NonNull LinearLayout contentRoot,
      @NonNull ImageView imgBottomIcon, @NonNull ScrollView scrollRoot,
      @NonNull TextView tvTabCoins, @NonNull TextView tvTabNotes,
      @NonNull TextView txtBottomAmount, @NonNull TextView txtBottomCount,
      @NonNull TextView txtBottomLabelAmount, @NonNull TextView txtBottomLabelCount,
      @NonNull TextView txtCoinCount, @NonNull TextView txtGrandTotal, @NonNull TextView txtHint,
      @NonNull TextView txtNoteCount) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnCopy = btnCopy;
    this.btnSave = btnSave;
    this.btnWhatsapp = btnWhatsapp;
    this.cardBottomSummary = cardBottomSummary;
    this.cardRows = cardRows;
    this.chipTabCoins = chipTabCoins;
    this.chipTabNotes = chipTabNotes;
    this.containerCoins = containerCoins;
    this.containerNotes = containerNotes;
    this.contentRoot = contentRoot;
    this.imgBottomIcon = imgBottomIcon;
    this.scrollRoot = scrollRoot;
    this.tvTabCoins = tvTabCoins;
    this.tvTabNotes = tvTabNotes;
    this.txtBottomAmount = txtBottomAmount;
    this.txtBottomCount = txtBottomCount;
    this.txtBottomLabelAmount = txtBottomLabelAmount;
    this.txtBottomLabelCount = txtBottomLabelCount;
    this.txtCoinCount = txtCoinCount;
    this.txtGrandTotal = txtGrandTotal;
    this.txtHint = txtHint;
    this.txtNoteCount = txtNoteCount;
  }

  /**
   * Returns the same root on every call, for a host to place on screen.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashDenominationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root whose layout parameters are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashDenominationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the inflater derive layout parameters
    // from the parent, while bind still receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_cash_denomination, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException, before any
      // view lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated view. It throws NullPointerException naming the first missing child, or
   * ClassCastException if the root is not a ScrollView.
   */
  @NonNull
  public static FragmentCashDenominationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends the block with its id.
    int id;
    // The only normal exit is the return at the end; each break skips to the throw below with id
    // set to the lookup that failed.
    missingId: {
      // For example, if btnClear is present but btnCopy is absent, the break leaves id at
      // R.id.btnCopy and the message names btnCopy; nothing after it is checked.
      id = R.id.btnClear;
      FrameLayout btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      LinearLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnSave;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      LinearLayout btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.cardBottomSummary;
      LinearLayout cardBottomSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomSummary == null) {
        break missingId;
      }

      id = R.id.cardRows;
      LinearLayout cardRows = ViewBindings.findChildViewById(rootView, id);
      if (cardRows == null) {
        break missingId;
      }

      id = R.id.chipTabCoins;
      LinearLayout chipTabCoins = ViewBindings.findChildViewById(rootView, id);
      if (chipTabCoins == null) {
        break missingId;
      }

      id = R.id.chipTabNotes;
      LinearLayout chipTabNotes = ViewBindings.findChildViewById(rootView, id);
      if (chipTabNotes == null) {
        break missingId;
      }

      id = R.id.containerCoins;
      LinearLayout containerCoins = ViewBindings.findChildViewById(rootView, id);
      if (containerCoins == null) {
        break missingId;
      }

      id = R.id.containerNotes;
      LinearLayout containerNotes = ViewBindings.findChildViewById(rootView, id);
      if (containerNotes == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.imgBottomIcon;
      ImageView imgBottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomIcon == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById looks only beneath the root and never at the root itself,
      // so the root is taken by a direct cast with no null check. id is not reassigned here, but
      // no break follows, so the value it still holds is never reported. A root of the wrong type
      // throws here, ahead of the remaining lookups.
      ScrollView scrollRoot = (ScrollView) rootView;

      id = R.id.tvTabCoins;
      TextView tvTabCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCoins == null) {
        break missingId;
      }

      id = R.id.tvTabNotes;
      TextView tvTabNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvTabNotes == null) {
        break missingId;
      }

      id = R.id.txtBottomAmount;
      TextView txtBottomAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomAmount == null) {
        break missingId;
      }

      id = R.id.txtBottomCount;
      TextView txtBottomCount = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomCount == null) {
        break missingId;
      }

      id = R.id.txtBottomLabelAmount;
      TextView txtBottomLabelAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomLabelAmount == null) {
        break missingId;
      }

      id = R.id.txtBottomLabelCount;
      TextView txtBottomLabelCount = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomLabelCount == null) {
        break missingId;
      }

      id = R.id.txtCoinCount;
      TextView txtCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCoinCount == null) {
        break missingId;
      }

      id = R.id.txtGrandTotal;
      TextView txtGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtGrandTotal == null) {
        break missingId;
      }

      id = R.id.txtHint;
      TextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      id = R.id.txtNoteCount;
      TextView txtNoteCount = ViewBindings.findChildViewById(rootView, id);
      if (txtNoteCount == null) {
        break missingId;
      }

      // Casts the root again; by this point the earlier cast has already succeeded, so this one
      // cannot fail.
      return new FragmentCashDenominationBinding((ScrollView) rootView, btnClear, btnCopy, btnSave,
          btnWhatsapp, cardBottomSummary, cardRows, chipTabCoins, chipTabNotes, containerCoins,
          containerNotes, contentRoot, imgBottomIcon, scrollRoot, tvTabCoins, tvTabNotes,
          txtBottomAmount, txtBottomCount, txtBottomLabelAmount, txtBottomLabelCount, txtCoinCount,
          txtGrandTotal, txtHint, txtNoteCount);
    }
    // The resource name has the form "package:type/entry", for example
    // "com.evletra.csp:id/txtHint". The exception names the first required view the inflated
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind throws rather than returning a partial object, callers never see a binding with
    // a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
