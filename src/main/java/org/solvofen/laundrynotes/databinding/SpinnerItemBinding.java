/*
 * Gives typed access to the spinner_item layout: one icon and one description under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which finds imw_spi_ico
 * and then txw_spi_desc. bind throws a NullPointerException naming the first id not found. The
 * light-text binding looks up these same two ids, so either bind accepts a view from either layout
 * if the ids and root type match.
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

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imwSpiIco;

  @NonNull
  public final TextView txwSpiDesc;

  private SpinnerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imwSpiIco,
      @NonNull TextView txwSpiDesc) {
    this.rootView = rootView;
    this.imwSpiIco = imwSpiIco;
    this.txwSpiDesc = txwSpiDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no container layout parameters and is
   * not attached.
   */
  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only for layout parameters; attaching is done by addView when
   * attachToParent is true, and a null parent then fails.
   */
  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root containing both ids; any other view leads to an exception
   * rather than a partial binding.
   */
  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imw_spi_ico;
      ImageView imwSpiIco = ViewBindings.findChildViewById(rootView, id);
      if (imwSpiIco == null) {
        break missingId;
      }

      id = R.id.txw_spi_desc;
      TextView txwSpiDesc = ViewBindings.findChildViewById(rootView, id);
      if (txwSpiDesc == null) {
        break missingId;
      }

      return new SpinnerItemBinding((ConstraintLayout) rootView, imwSpiIco, txwSpiDesc);
    }
    // id still holds the id whose lookup failed; its resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
