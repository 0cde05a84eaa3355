/*
 * Gives typed access to four child views of the activity_settings layout plus its ConstraintLayout
 * root. inflate creates the tree and delegates to bind, which looks up each view by id. At the
 * first view not found, bind throws a NullPointerException naming it; otherwise the private
 * constructor stores every view once. Callers keep the binding and reach the views through its
 * final fields.
 */
package org.solvofen.laundrynotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.solvofen.laundrynotes.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imbSetExp;

  @NonNull
  public final ImageButton imbSetImp;

  @NonNull
  public final ProgressBar prbSetLoad;

  @NonNull
  public final Spinner spnSetLng;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imbSetExp, @NonNull ImageButton imbSetImp,
      @NonNull ProgressBar prbSetLoad, @NonNull Spinner spnSetLng) {
    this.rootView = rootView;
    this.imbSetExp = imbSetExp;
    this.imbSetImp = imbSetImp;
    this.prbSetLoad = prbSetLoad;
    this.spnSetLng = spnSetLng;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is neither given container layout parameters
   * nor attached.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters only; the root is added to it by addView when attachToParent
   * is true, so parent must then be non-null.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in the order imb_set_exp, imb_set_imp, prb_set_load, spn_set_lng and reports
   * only the first one missing.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imb_set_exp;
      ImageButton imbSetExp = ViewBindings.findChildViewById(rootView, id);
      if (imbSetExp == null) {
        break missingId;
      }

      id = R.id.imb_set_imp;
      ImageButton imbSetImp = ViewBindings.findChildViewById(rootView, id);
      if (imbSetImp == null) {
        break missingId;
      }

      id = R.id.prb_set_load;
      ProgressBar prbSetLoad = ViewBindings.findChildViewById(rootView, id);
      if (prbSetLoad == null) {
        break missingId;
      }

      id = R.id.spn_set_lng;
      Spinner spnSetLng = ViewBindings.findChildViewById(rootView, id);
      if (spnSetLng == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, imbSetExp, imbSetImp,
          prbSetLoad, spnSetLng);
    }
    // Reached only through a break, when id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
