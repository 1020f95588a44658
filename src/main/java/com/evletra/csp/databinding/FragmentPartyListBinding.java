/*
 * Binds the party list screen layout to typed fields, one per required child view, plus the
 * LinearLayout root. Either inflate overload builds the tree from the layout resource, optionally
 * adds it to a parent, and passes the root to bind. bind looks up each child in a fixed order,
 * stops at the first absent one and throws a NullPointerException carrying that view's resource
 * name. Only when all fifteen children are found does it call the private constructor, so a
 * returned binding never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class FragmentPartyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chipAdvance;

  @NonNull
  public final LinearLayout chipAll;

  @NonNull
  public final LinearLayout chipClear;

  @NonNull
  public final LinearLayout chipDue;

  @NonNull
  public final EditText inSearch;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtCountAdvance;

  @NonNull
  public final TextView txtCountAll;

  @NonNull
  public final TextView txtCountClear;

  @NonNull
  public final TextView txtCountDue;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtSectionTitle;

  @NonNull
  public final TextView txtSeeAll;

  @NonNull
  public final TextView txtTotalAdvance;

  @NonNull
  public final TextView txtTotalBakaya;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   */
  private FragmentPartyListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chipAdvance, @NonNull LinearLayout chipAll,
      @NonNull LinearLayout chipClear, @NonNull LinearLayout chipDue, @NonNull EditText inSearch,
      @NonNull RecyclerView recycler, @NonNull TextView txtCountAdvance, @NonNull TextView txtCountAll,
      @NonNull TextView txtCountClear, @NonNull TextView txtCountDue, @NonNull TextView txtEmpty,
      @NonNull TextView txtSectionTitle, @NonNull TextView txtSeeAll,
      @NonNull TextView txtTotalAdvance, @NonNull TextView txtTotalBakaya) {
    this.rootView = rootView;
    this.chipAdvance = chipAdvance;
    this.chipAll = chipAll;
    this.chipClear = chipClear;
    this.chipDue = chipDue;
    this.inSearch = inSearch;
    this.recycler = recycler;
    this.txtCountAdvance = txtCountAdvance;
    this.txtCountAll = txtCountAll;
    this.txtCountClear = txtCountClear;
    this.txtCountDue = txtCountDue;
    this.txtEmpty = txtEmpty;
    this.txtSectionTitle = txtSectionTitle;
    this.txtSeeAll = txtSeeAll;
    this.txtTotalAdvance = txtTotalAdvance;
    this.txtTotalBakaya = txtTotalBakaya;
  }

  /**
   * Returns the root passed to bind; calling it repeatedly gives the same view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the tree is returned unattached and its root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns this layout's root; with true it would
    // return the parent, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_party_list, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view missing from the layout surfaces here as an exception from bind, after the optional
    // attach has already happened.
    return bind(root);
  }

  @NonNull
  public static FragmentPartyListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns each failed lookup into a jump past the return; id keeps the ID last
    // tried, which is the one that was missing. Example: if chipClear is absent, id equals
    // R.id.chipClear and no later view is checked.
    missingId: {
      id = R.id.chipAdvance;
      // findChildViewById yields null when no view under rootView carries this ID, so absence is
      // detected by the null check instead of an exception.
      LinearLayout chipAdvance = ViewBindings.findChildViewById(rootView, id);
      if (chipAdvance == null) {
        break missingId;
      }

      id = R.id.chipAll;
      LinearLayout chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipClear;
      LinearLayout chipClear = ViewBindings.findChildViewById(rootView, id);
      if (chipClear == null) {
        break missingId;
      }

      id = R.id.chipDue;
      LinearLayout chipDue = ViewBindings.findChildViewById(rootView, id);
      if (chipDue == null) {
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

      id = R.id.txtCountAdvance;
      TextView txtCountAdvance = ViewBindings.findChildViewById(rootView, id);
      if (txtCountAdvance == null) {
        break missingId;
      }

      id = R.id.txtCountAll;
      TextView txtCountAll = ViewBindings.findChildViewById(rootView, id);
      if (txtCountAll == null) {
        break missingId;
      }

      id = R.id.txtCountClear;
      TextView txtCountClear = ViewBindings.findChildViewById(rootView, id);
      if (txtCountClear == null) {
        break missingId;
      }

      id = R.id.txtCountDue;
      TextView txtCountDue = ViewBindings.findChildViewById(rootView, id);
      if (txtCountDue == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtSectionTitle;
      TextView txtSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSectionTitle == null) {
        break missingId;
      }

      id = R.id.txtSeeAll;
      TextView txtSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (txtSeeAll == null) {
        break missingId;
      }

      id = R.id.txtTotalAdvance;
      TextView txtTotalAdvance = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAdvance == null) {
        break missingId;
      }

      id = R.id.txtTotalBakaya;
      TextView txtTotalBakaya = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalBakaya == null) {
        break missingId;
      }

      // The LinearLayout cast holds only if the layout's top element is a LinearLayout; otherwise
      // it throws ClassCastException.
      return new FragmentPartyListBinding((LinearLayout) rootView, chipAdvance, chipAll, chipClear,
          chipDue, inSearch, recycler, txtCountAdvance, txtCountAll, txtCountClear, txtCountDue,
          txtEmpty, txtSectionTitle, txtSeeAll, txtTotalAdvance, txtTotalBakaya);
    }
    // Only the failure path gets here; getResourceName maps the numeric ID to its resource name so
    // the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised instead of returning a partial binding, so a caller never
    // sees a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
