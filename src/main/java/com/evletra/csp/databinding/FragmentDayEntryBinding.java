/*
 * Holds typed references to the views of the fragment_day_entry layout, whose root is a
 * LinearLayout. Both inflate methods inflate that layout and hand the root to bind. bind looks up
 * ten child views by id and either returns a binding with all of them set or throws, naming the
 * first one it could not find.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evletra.csp.R;

public final class FragmentDayEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText inAmount;

  @NonNull
  public final TextInputEditText inField2;

  @NonNull
  public final RadioButton rbKo;

  @NonNull
  public final RadioButton rbSubko;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RadioGroup rgRole;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextInputLayout wrapField2;

  /**
   * Private and called only from bind. inAmount and inField2 are both TextInputEditText, and rbKo
   * and rbSubko are both RadioButton, so swapping either pair in the call would compile yet bind
   * the wrong view.
   */
  private FragmentDayEntryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText inAmount, @NonNull TextInputEditText inField2,
      @NonNull RadioButton rbKo, @NonNull RadioButton rbSubko, @NonNull RecyclerView recycler,
      @NonNull RadioGroup rgRole, @NonNull TextView txtEmpty, @NonNull TextView txtTotal,
      @NonNull TextInputLayout wrapField2) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.inAmount = inAmount;
    this.inField2 = inField2;
    this.rbKo = rbKo;
    this.rbSubko = rbSubko;
    this.recycler = recycler;
    this.rgRole = rgRole;
    this.txtEmpty = txtEmpty;
    this.txtTotal = txtTotal;
    this.wrapField2 = wrapField2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's root rather than the
    // parent, so bind gets the view it expects. Any attaching is done by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_day_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast in the return assumes rootView is the LinearLayout root of fragment_day_entry. A root
   * of another type throws ClassCastException only after every lookup has already succeeded.
   */
  @NonNull
  public static FragmentDayEntryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    // If both rbKo and rgRole are missing, the lookups stop at rbKo and only that id reaches the
    // error message.
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.inAmount;
      TextInputEditText inAmount = ViewBindings.findChildViewById(rootView, id);
      if (inAmount == null) {
        break missingId;
      }

      id = R.id.inField2;
      TextInputEditText inField2 = ViewBindings.findChildViewById(rootView, id);
      if (inField2 == null) {
        break missingId;
      }

      id = R.id.rbKo;
      RadioButton rbKo = ViewBindings.findChildViewById(rootView, id);
      if (rbKo == null) {
        break missingId;
      }

      id = R.id.rbSubko;
      RadioButton rbSubko = ViewBindings.findChildViewById(rootView, id);
      if (rbSubko == null) {
        break missingId;
      }

      // The same R.id.recycler is used by the other bindings here. The lookup only searches
      // beneath this rootView, so the same id in a separately inflated layout is not matched.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rgRole;
      RadioGroup rgRole = ViewBindings.findChildViewById(rootView, id);
      if (rgRole == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.wrapField2;
      TextInputLayout wrapField2 = ViewBindings.findChildViewById(rootView, id);
      if (wrapField2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view, so every argument is non-null.
      return new FragmentDayEntryBinding((LinearLayout) rootView, btnSave, inAmount, inField2,
          rbKo, rbSubko, recycler, rgRole, txtEmpty, txtTotal, wrapField2);
    }
    // id holds the id whose lookup failed. getResourceName expands it to the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
