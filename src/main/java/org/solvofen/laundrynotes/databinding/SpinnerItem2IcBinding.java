/*
 * Gives typed access to the spinner_item_2_ic layout: two ImageViews and a TextView under a
 * ConstraintLayout root. inflate builds the tree, optionally adds it to a parent, and passes it to
 * bind. bind looks up the three children in the order ico1, ico2, desc. It throws a
 * NullPointerException naming the first absent id; otherwise it stores all three once in the
 * private constructor.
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

public final class SpinnerItem2IcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First icon, found by imw_spi2_ico1. It is a separate id from imw_spi2_ico2, so a layout with
   * only one icon fails in bind.
   */
  @NonNull
  public final ImageView imwSpi2Ico1;

  @NonNull
  public final ImageView imwSpi2Ico2;

  @NonNull
  public final TextView txwSpi2Desc;

  private SpinnerItem2IcBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imwSpi2Ico1, @NonNull ImageView imwSpi2Ico2,
      @NonNull TextView txwSpi2Desc) {
    this.rootView = rootView;
    this.imwSpi2Ico1 = imwSpi2Ico1;
    this.imwSpi2Ico2 = imwSpi2Ico2;
    this.txwSpi2Desc = txwSpi2Desc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no container layout parameters and no attachment.
   */
  @NonNull
  public static SpinnerItem2IcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only for layout parameters; addView attaches the root when
   * attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static SpinnerItem2IcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_2_ic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast comes after all lookups, so a missing child is reported before a root of the
   * wrong type would be.
   */
  @NonNull
  public static SpinnerItem2IcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imw_spi2_ico1;
      ImageView imwSpi2Ico1 = ViewBindings.findChildViewById(rootView, id);
      if (imwSpi2Ico1 == null) {
        break missingId;
      }

      id = R.id.imw_spi2_ico2;
      ImageView imwSpi2Ico2 = ViewBindings.findChildViewById(rootView, id);
      if (imwSpi2Ico2 == null) {
        break missingId;
      }

      id = R.id.txw_spi2_desc;
      TextView txwSpi2Desc = ViewBindings.findChildViewById(rootView, id);
      if (txwSpi2Desc == null) {
        break missingId;
      }

      return new SpinnerItem2IcBinding((ConstraintLayout) rootView, imwSpi2Ico1, imwSpi2Ico2,
          txwSpi2Desc);
    }
    // Reached only through a break; id then names the missing view, and its resource name forms
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
