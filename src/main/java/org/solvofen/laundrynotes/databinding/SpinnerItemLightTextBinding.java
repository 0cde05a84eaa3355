/*
 * Gives typed access to the spinner_item_light_text layout: an icon and a description under a
 * ConstraintLayout root. The ids it resolves, imw_spi_ico and txw_spi_desc, are the same ones the
 * spinner_item binding uses, so the two bindings differ only in the layout that inflate loads.
 * bind finds both children in order and throws a NullPointerException naming the first one
 * missing. Otherwise it stores them once in final fields.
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

public final class SpinnerItemLightTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imwSpiIco;

  @NonNull
  public final TextView txwSpiDesc;

  private SpinnerItemLightTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imwSpiIco, @NonNull TextView txwSpiDesc) {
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
   * Same as inflate(inflater, null, false): no parent, so no container layout parameters and no
   * attachment.
   */
  @NonNull
  public static SpinnerItemLightTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Loads spinner_item_light_text rather than spinner_item. parent supplies only layout
   * parameters, and addView runs when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static SpinnerItemLightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_light_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds both ids under a ConstraintLayout root, including one
   * inflated from spinner_item.
   */
  @NonNull
  public static SpinnerItemLightTextBinding bind(@NonNull View rootView) {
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

      return new SpinnerItemLightTextBinding((ConstraintLayout) rootView, imwSpiIco, txwSpiDesc);
    }
    // Reached only after a break, when id names the missing view; it is resolved to a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
