/*
 * Binds item_diary_entry, giving typed access to btnDelete, txtDate, txtNote and txtRemind under a
 * LinearLayout root. Both inflate methods end in bind, which checks every child before building
 * the object. A binding exists only when the layout supplies all four views.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class ItemDiaryEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtRemind;

  /**
   * Private so that bind is the only way in, which is what keeps every field non-null.
   */
  private ItemDiaryEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
      @NonNull TextView txtDate, @NonNull TextView txtNote, @NonNull TextView txtRemind) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.txtDate = txtDate;
    this.txtNote = txtNote;
    this.txtRemind = txtRemind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaryEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiaryEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent says; attaching by hand keeps inflate
    // returning this layout's root.
    View root = inflater.inflate(R.layout.item_diary_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiaryEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnDelete;
      // findChildViewById searches only the views beneath rootView and returns null when rootView
      // is not a ViewGroup. Such a view therefore fails at this first check, and rootView's own ID
      // is never matched.
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtRemind;
      TextView txtRemind = ViewBindings.findChildViewById(rootView, id);
      if (txtRemind == null) {
        break missingId;
      }

      return new ItemDiaryEntryBinding((LinearLayout) rootView, btnDelete, txtDate, txtNote,
          txtRemind);
    }
    // Only the first missing ID reaches the message, because no later view is looked up once one
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
