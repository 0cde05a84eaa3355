/*
 * Gives typed access to the views of the activity_main layout. inflate builds the tree and passes
 * it to bind, which resolves seven child views by id in a fixed order. If any lookup fails, bind
 * leaves a labelled block and throws a NullPointerException naming the first missing id. Only a
 * complete set reaches the private constructor, so every public field is non-null and final. The
 * root is cast to ConstraintLayout only after every child lookup has succeeded.
 */
package org.solvofen.laundrynotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.solvofen.laundrynotes.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root view, cast from the view passed to bind; the top level of the layout must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edtMainCerca;

  @NonNull
  public final FloatingActionButton fabMainAdd;

  @NonNull
  public final FloatingActionButton fabMainSet;

  @NonNull
  public final ImageButton imbMainCerca;

  @NonNull
  public final RecyclerView rcwMainLista;

  @NonNull
  public final Spinner spnMainTipo;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The view found under the
   * toolbar id must be of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText edtMainCerca, @NonNull FloatingActionButton fabMainAdd,
      @NonNull FloatingActionButton fabMainSet, @NonNull ImageButton imbMainCerca,
      @NonNull RecyclerView rcwMainLista, @NonNull Spinner spnMainTipo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.edtMainCerca = edtMainCerca;
    this.fabMainAdd = fabMainAdd;
    this.fabMainSet = fabMainSet;
    this.imbMainCerca = imbMainCerca;
    this.rcwMainLista = rcwMainLista;
    this.spnMainTipo = spnMainTipo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent, so no container layout parameters
   * and no attachment.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only for layout parameters. Attaching happens through addView
   * when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child by id. The root is cast only at the return, so a missing id is reported
   * before a wrong root type would surface.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id the exception names when more than one view is
      // missing.
      id = R.id.edt_main_cerca;
      AppCompatEditText edtMainCerca = ViewBindings.findChildViewById(rootView, id);
      if (edtMainCerca == null) {
        break missingId;
      }

      id = R.id.fab_main_add;
      FloatingActionButton fabMainAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabMainAdd == null) {
        break missingId;
      }

      id = R.id.fab_main_set;
      FloatingActionButton fabMainSet = ViewBindings.findChildViewById(rootView, id);
      if (fabMainSet == null) {
        break missingId;
      }

      id = R.id.imb_main_cerca;
      ImageButton imbMainCerca = ViewBindings.findChildViewById(rootView, id);
      if (imbMainCerca == null) {
        break missingId;
      }

      id = R.id.rcw_main_lista;
      RecyclerView rcwMainLista = ViewBindings.findChildViewById(rootView, id);
      if (rcwMainLista == null) {
        break missingId;
      }

      id = R.id.spn_main_tipo;
      Spinner spnMainTipo = ViewBindings.findChildViewById(rootView, id);
      if (spnMainTipo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, edtMainCerca, fabMainAdd,
          fabMainSet, imbMainCerca, rcwMainLista, spnMainTipo, toolbar);
    }
    // id still holds the id of the failed lookup; it is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
