/*
 * Gives typed access to the icon and name views of the recycler_list_item layout, under a
 * ConstraintLayout root. inflate may pass a parent to the inflater, but only to compute layout
 * parameters; it attaches the row itself only on request. bind resolves both children by id and
 * throws a NullPointerException naming the first one missing, so every binding it returns has both
 * fields set.
 */
package org.solvofen.laundrynotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.solvofen.laundrynotes.R;

public final class RecyclerListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imwRilIcona;

  @NonNull
  public final TextView txwRilNome;

  private RecyclerListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imwRilIcona, @NonNull TextView txwRilNome) {
    this.rootView = rootView;
    this.imwRilIcona = imwRilIcona;
    this.txwRilNome = txwRilNome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the row receives no layout parameters from a
   * container.
   */
  @NonNull
  public static RecyclerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent but attach set to false gives the row the parent's layout parameters.
   * addView runs only when attachToParent is true and then needs a non-null parent.
   */
  @NonNull
  public static RecyclerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up imw_ril_icona first, then txw_ril_nome; if both are missing, only imw_ril_icona is
   * named in the exception.
   */
  @NonNull
  public static RecyclerListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imw_ril_icona;
      ImageView imwRilIcona = ViewBindings.findChildViewById(rootView, id);
      if (imwRilIcona == null) {
        break missingId;
      }

      id = R.id.txw_ril_nome;
      TextView txwRilNome = ViewBindings.findChildViewById(rootView, id);
      if (txwRilNome == null) {
        break missingId;
      }

      // Casts the root only after both lookups succeed, so the root must be a ConstraintLayout.
      return new RecyclerListItemBinding((ConstraintLayout) rootView, imwRilIcona, txwRilNome);
    }
    // id still holds the failed lookup's id, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
