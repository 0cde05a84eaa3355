package org.solvofen.laundrynotes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import org.solvofen.laundrynotes.R;

/**
 * Adattatore per gli elementi di uno Spinner con descrizione e icona
 */
public class DetailSpinnerAdapter extends ArrayAdapter<String> {

    protected final Context context;
    protected final String[] descriptions;
    /**
     * One entry per position, in step with descriptions. An entry of -1 means no icon.
     */
    protected final List<Integer> iconIDs;
    private final int dropDownResourceId;
    private final int selectedResourceId;

    public DetailSpinnerAdapter(@NonNull Context context, @NonNull String[] descriptions, @NonNull List<Integer> iconIDs, int IDtextViewResourceId) {
        this(context, descriptions, iconIDs, IDtextViewResourceId, IDtextViewResourceId);
    }

    /**
     * The first layout shows the entries of the open list, the second the chosen entry, as in a
     * toolbar that wants light text.
     */
    public DetailSpinnerAdapter(@NonNull Context context, @NonNull String[] descriptions, @NonNull List<Integer> iconIDs, int IDtextViewResourceId, int IDselectedViewResourceId) {
        super(context, IDtextViewResourceId, descriptions);
        this.context = context;
        this.descriptions = descriptions;
        this.iconIDs = iconIDs;
        this.dropDownResourceId = IDtextViewResourceId;
        this.selectedResourceId = IDselectedViewResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return createView(position, parent, selectedResourceId);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return createView(position, parent, dropDownResourceId);
    }

    protected View createView(int position, ViewGroup parent, int IDtextViewResourceId) {
        View itemView = LayoutInflater.from(context).inflate(IDtextViewResourceId, parent, false);

        TextView txt_desc = itemView.findViewById(R.id.txw_spi_desc);
        ImageView img = itemView.findViewById(R.id.imw_spi_ico);

        // la prima voce viene mostrata come suggerimento
        if (position == 0) {
            txt_desc.setText("");
            txt_desc.setHint(descriptions[position]);
        } else {
            txt_desc.setText(descriptions[position]);
        }

        // -1 indica che non c'è icona
        if (iconIDs.get(position) != -1) {
            img.setImageResource(iconIDs.get(position));
        }

        return itemView;
    }
}
