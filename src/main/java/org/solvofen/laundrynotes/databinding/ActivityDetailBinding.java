/*
 * Gives typed access to the views of the activity_detail layout, so callers read fields instead of
 * looking up ids again and again. Either inflate overload builds the view tree and passes it to
 * bind. bind finds each required child by id; at the first one that is absent, it throws a
 * NullPointerException naming that id. When every lookup succeeds, bind hands all the views to the
 * private constructor, so every public field is set once and never changes. The root must be a
 * ConstraintLayout, and that one object serves as both getRoot and cnlDet1.
 */
package org.solvofen.laundrynotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.solvofen.laundrynotes.R;

public final class ActivityDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is the same instance as cnlDet1, because bind casts the single root
   * view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id but taken from the root view itself, so it is always the object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout cnlDet1;

  @NonNull
  public final EditText etmDetNote;

  @NonNull
  public final EditText etxDetNome;

  @NonNull
  public final FloatingActionButton fabDetSalva;

  @NonNull
  public final Guideline gdlDet1;

  @NonNull
  public final Guideline gdlDet2;

  @NonNull
  public final ImageView imwDetImage;

  @NonNull
  public final LinearLayout lnlDetNome;

  @NonNull
  public final ScrollView scwDetScroll;

  /**
   * Each Spinner below has its own id lookup in bind. If a layout lacks any one of them, bind
   * throws instead of leaving the field null.
   */
  @NonNull
  public final Spinner spnDetAsciugatrice;

  @NonNull
  public final Spinner spnDetAsciugatura;

  @NonNull
  public final Spinner spnDetCand;

  @NonNull
  public final Spinner spnDetLavAcqua;

  @NonNull
  public final Spinner spnDetLavAvv;

  @NonNull
  public final Spinner spnDetLavSecco;

  @NonNull
  public final Spinner spnDetStir;

  @NonNull
  public final Spinner spnDetTemp;

  @NonNull
  public final Spinner spnDetTipo;

  @NonNull
  public final TextView txwDetAggImm;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. Arguments are stored as given, in the order bind passes them.
   */
  private ActivityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cnlDet1, @NonNull EditText etmDetNote,
      @NonNull EditText etxDetNome, @NonNull FloatingActionButton fabDetSalva,
      @NonNull Guideline gdlDet1, @NonNull Guideline gdlDet2, @NonNull ImageView imwDetImage,
      @NonNull LinearLayout lnlDetNome, @NonNull ScrollView scwDetScroll,
      @NonNull Spinner spnDetAsciugatrice, @NonNull Spinner spnDetAsciugatura,
      @NonNull Spinner spnDetCand, @NonNull Spinner spnDetLavAcqua, @NonNull Spinner spnDetLavAvv,
      @NonNull Spinner spnDetLavSecco, @NonNull Spinner spnDetStir, @NonNull Spinner spnDetTemp,
      @NonNull Spinner spnDetTipo, @NonNull TextView txwDetAggImm) {
    this.rootView = rootView;
    this.cnlDet1 = cnlDet1;
    this.etmDetNote = etmDetNote;
    this.etxDetNome = etxDetNome;
    this.fabDetSalva = fabDetSalva;
    this.gdlDet1 = gdlDet1;
    this.gdlDet2 = gdlDet2;
    this.imwDetImage = imwDetImage;
    this.lnlDetNome = lnlDetNome;
    this.scwDetScroll = scwDetScroll;
    this.spnDetAsciugatrice = spnDetAsciugatrice;
    this.spnDetAsciugatura = spnDetAsciugatura;
    this.spnDetCand = spnDetCand;
    this.spnDetLavAcqua = spnDetLavAcqua;
    this.spnDetLavAvv = spnDetLavAvv;
    this.spnDetLavSecco = spnDetLavSecco;
    this.spnDetStir = spnDetStir;
    this.spnDetTemp = spnDetTemp;
    this.spnDetTipo = spnDetTipo;
    this.txwDetAggImm = txwDetAggImm;
  }

  /**
   * Returns the root stored at construction; this is the view to place on screen for the whole
   * layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout parameters from a container
   * and is not attached anywhere.
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent with attach set to false, so parent only supplies layout parameters.
   * The root is then added by addView when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts an already inflated view. It must be a ConstraintLayout, or the first cast throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the missing view, which
    // the error message then reports.
    int id;
    // Labelled block: any failed lookup breaks out to the throw below and skips the constructor.
    // Reaching the return means all eighteen lookups succeeded.
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException even when every child exists.
      ConstraintLayout cnlDet1 = (ConstraintLayout) rootView;

      // Lookups run in a fixed order. If several views are missing, only the first in this order
      // is reported; for example, etm_det_note is named even if spn_det_tipo is also absent.
      id = R.id.etm_det_note;
      EditText etmDetNote = ViewBindings.findChildViewById(rootView, id);
      if (etmDetNote == null) {
        break missingId;
      }

      id = R.id.etx_det_nome;
      EditText etxDetNome = ViewBindings.findChildViewById(rootView, id);
      if (etxDetNome == null) {
        break missingId;
      }

      id = R.id.fab_det_salva;
      FloatingActionButton fabDetSalva = ViewBindings.findChildViewById(rootView, id);
      if (fabDetSalva == null) {
        break missingId;
      }

      id = R.id.gdl_det_1;
      Guideline gdlDet1 = ViewBindings.findChildViewById(rootView, id);
      if (gdlDet1 == null) {
        break missingId;
      }

      id = R.id.gdl_det_2;
      Guideline gdlDet2 = ViewBindings.findChildViewById(rootView, id);
      if (gdlDet2 == null) {
        break missingId;
      }

      id = R.id.imw_det_image;
      ImageView imwDetImage = ViewBindings.findChildViewById(rootView, id);
      if (imwDetImage == null) {
        break missingId;
      }

      id = R.id.lnl_det_nome;
      LinearLayout lnlDetNome = ViewBindings.findChildViewById(rootView, id);
      if (lnlDetNome == null) {
        break missingId;
      }

      id = R.id.scw_det_scroll;
      ScrollView scwDetScroll = ViewBindings.findChildViewById(rootView, id);
      if (scwDetScroll == null) {
        break missingId;
      }

      id = R.id.spn_det_asciugatrice;
      Spinner spnDetAsciugatrice = ViewBindings.findChildViewById(rootView, id);
      if (spnDetAsciugatrice == null) {
        break missingId;
      }

      id = R.id.spn_det_asciugatura;
      Spinner spnDetAsciugatura = ViewBindings.findChildViewById(rootView, id);
      if (spnDetAsciugatura == null) {
        break missingId;
      }

      id = R.id.spn_det_cand;
      Spinner spnDetCand = ViewBindings.findChildViewById(rootView, id);
      if (spnDetCand == null) {
        break missingId;
      }

      id = R.id.spn_det_lav_acqua;
      Spinner spnDetLavAcqua = ViewBindings.findChildViewById(rootView, id);
      if (spnDetLavAcqua == null) {
        break missingId;
      }

      id = R.id.spn_det_lav_avv;
      Spinner spnDetLavAvv = ViewBindings.findChildViewById(rootView, id);
      if (spnDetLavAvv == null) {
        break missingId;
      }

      id = R.id.spn_det_lav_secco;
      Spinner spnDetLavSecco = ViewBindings.findChildViewById(rootView, id);
      if (spnDetLavSecco == null) {
        break missingId;
      }

      id = R.id.spn_det_stir;
      Spinner spnDetStir = ViewBindings.findChildViewById(rootView, id);
      if (spnDetStir == null) {
        break missingId;
      }

      id = R.id.spn_det_temp;
      Spinner spnDetTemp = ViewBindings.findChildViewById(rootView, id);
      if (spnDetTemp == null) {
        break missingId;
      }

      id = R.id.spn_det_tipo;
      Spinner spnDetTipo = ViewBindings.findChildViewById(rootView, id);
      if (spnDetTipo == null) {
        break missingId;
      }

      id = R.id.txw_det_agg_imm;
      TextView txwDetAggImm = ViewBindings.findChildViewById(rootView, id);
      if (txwDetAggImm == null) {
        break missingId;
      }

      // The root is cast a second time here; the result is the same object already held as
      // cnlDet1.
      return new ActivityDetailBinding((ConstraintLayout) rootView, cnlDet1, etmDetNote,
          etxDetNome, fabDetSalva, gdlDet1, gdlDet2, imwDetImage, lnlDetNome, scwDetScroll,
          spnDetAsciugatrice, spnDetAsciugatura, spnDetCand, spnDetLavAcqua, spnDetLavAvv,
          spnDetLavSecco, spnDetStir, spnDetTemp, spnDetTipo, txwDetAggImm);
    }
    // Converts the numeric id into its resource name in package:type/entry form, ending in
    // something like id/spn_det_tipo, to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no caller ever receives a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
