/*
 * Lists the saved items and filters them by name and by type. The full list and the filtered list
 * are separate copies; rows index the filtered one. applicaFiltri rebuilds it from both stored
 * filters after every filter change and after a deletion. Tapping a row opens DetailActivity with
 * the item's id. A long press offers deletion, which after confirmation runs in the database on a
 * background thread and then updates both lists on the main thread.
 */
package org.solvofen.laundrynotes.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.solvofen.laundrynotes.R;
import org.solvofen.laundrynotes.Utilities;
import org.solvofen.laundrynotes.activities.DetailActivity;
import org.solvofen.laundrynotes.data.ArticoloEntity;
import org.solvofen.laundrynotes.data.LavanderiaDB;
import org.solvofen.laundrynotes.databinding.RecyclerListItemBinding;

/**
 * Adattatore della lista degli articoli: ogni riga mostra l'icona della tipologia e il nome.
 * Both filters apply together; an empty text and position 0 leave every item in.
 */
public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.ArticoloViewHolder> {

    /**
     * Must be an Activity, because confermaElimina casts it.
     */
    private final Context context;
    private final List<ArticoloEntity> listaCompleta;
    /**
     * What the rows show; always a subset of listaCompleta, in the same order.
     */
    private final List<ArticoloEntity> listaFiltrata;
    /**
     * Indexed by tipologia; -1 means no icon.
     */
    private final List<Integer> iconeTipologia;
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private String filtroNome = "";
    private int filtroTipo = 0;

    public MainRecyclerAdapter(Context context, List<ArticoloEntity> articoli) {
        this.context = context;
        // Copies, so changes to the caller's list do not reach the adapter.
        this.listaCompleta = new ArrayList<>(articoli);
        this.listaFiltrata = new ArrayList<>(articoli);
        this.iconeTipologia = Utilities.getArrayListID(context, R.array.tipologia_icone);
    }

    static class ArticoloViewHolder extends RecyclerView.ViewHolder {
        final RecyclerListItemBinding binding;

        ArticoloViewHolder(RecyclerListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ArticoloViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticoloViewHolder(RecyclerListItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArticoloViewHolder holder, int position) {
        // The position counts rows of the filtered list, not of the full one.
        ArticoloEntity articolo = listaFiltrata.get(position);
        holder.binding.txwRilNome.setText(articolo.getNome());
        // The type is the index: tipologia 2 takes the third entry of tipologia_icone.
        int icona = iconeTipologia.get(articolo.getTipologia());
        if (icona != -1) {
            holder.binding.imwRilIcona.setImageResource(icona);
        } else {
            // Holders are recycled, so without clearing, a row would keep the previous item's
            // icon.
            holder.binding.imwRilIcona.setImageDrawable(null);
        }

        // Listeners are set again on each bind so they capture this row's item.
        holder.itemView.setOnClickListener(v -> {
            Intent toDetActivity = new Intent(context, DetailActivity.class);
            toDetActivity.putExtra(DetailActivity.EXTRA_ID_ARTICOLO, articolo.getIdArticolo());
            context.startActivity(toDetActivity);
        });

        holder.itemView.setOnCreateContextMenuListener((menu, v, menuInfo) -> {
            new MenuInflater(context).inflate(R.menu.context_recycler, menu);
            menu.findItem(R.id.cmi_rcw_elimina).setOnMenuItemClickListener(item -> {
                confermaElimina(articolo);
                return true;
            });
        });
    }

    @Override
    public int getItemCount() {
        return listaFiltrata.size();
    }

    public void filtraByNome(String testo) {
        // Names are lowercased the same way, so "Maglia" matches "maglia".
        filtroNome = testo.toLowerCase(Locale.ROOT);
        applicaFiltri();
    }

    /**
     * @param tipo la posizione nella spinner delle tipologie, 0 per tutte
     */
    public void filtraByTipo(int tipo) {
        filtroTipo = tipo;
        applicaFiltri();
    }

    private void applicaFiltri() {
        listaFiltrata.clear();
        for (ArticoloEntity articolo : listaCompleta) {
            // A null name counts as empty and passes only an empty text filter.
            String nome = articolo.getNome() == null ? "" : articolo.getNome().toLowerCase(Locale.ROOT);
            // contains("") is true, so an empty text filter keeps every item. Example: with "cam"
            // and type 2, "Camicia" of type 2 stays and "Camicia" of type 1 goes.
            if (nome.contains(filtroNome) && (filtroTipo == 0 || articolo.getTipologia() == filtroTipo)) {
                listaFiltrata.add(articolo);
            }
        }
        // The filtered contents can change anywhere, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    private void confermaElimina(ArticoloEntity articolo) {
        Activity activity = (Activity) context;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.conferma)
                .setMessage(R.string.conferma_elimina)
                .setPositiveButton(R.string.si, (dialog, which) -> executorService.execute(() -> {
                    // The database delete runs on the adapter's worker thread; the list changes
                    // happen only on the main thread.
                    LavanderiaDB.getInstance(activity.getApplicationContext()).getArticoloDAO().eliminaArticolo(articolo);
                    activity.runOnUiThread(() -> {
                        // Removed from the full list, then the filters are reapplied, so it also
                        // leaves the filtered list.
                        listaCompleta.remove(articolo);
                        applicaFiltri();
                        Snackbar.make(activity.findViewById(android.R.id.content), R.string.articolo_eliminato, Snackbar.LENGTH_SHORT).show();
                    });
                }))
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
