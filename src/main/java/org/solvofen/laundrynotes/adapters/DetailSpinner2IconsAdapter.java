/*
 * Builds spinner rows that show a description and two icons, passing descriptions and first icons
 * to the parent constructor and keeping a second icon list of its own. Each call to createView
 * inflates a new row and fills it from all three lists at the same position. Every list must
 * therefore be at least as long as the descriptions, or get(position) throws.
 */
package org.solvofen.laundrynotes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import org.solvofen.laundrynotes.R;

/**
 * Adattatore per gli elementi di uno Spinner con descrizione e due icone
 */
public class DetailSpinner2IconsAdapter extends DetailSpinnerAdapter {

    /**
     * Icon resource for the second image at each position; -1 leaves that image empty.
     */
    private final List<Integer> icon2IDs;

    public DetailSpinner2IconsAdapter(@NonNull Context context, @NonNull String[] descriptions, @NonNull List<Integer> iconIDs, @NonNull List<Integer> icon2IDs, int IDtextViewResourceId) {
        super(context, descriptions, iconIDs, IDtextViewResourceId);
        this.icon2IDs = icon2IDs;
    }


    /**
     * Builds a new row on every call rather than reusing an old view, so the row state depends
     * only on position.
     */
    @Override
    protected View createView(int position, ViewGroup parent, int IDtextViewResourceId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.spinner_item_2_ic, parent, false);

        TextView txt_desc = itemView.findViewById(R.id.txw_spi2_desc);
        ImageView img1 = itemView.findViewById(R.id.imw_spi2_ico1);
        ImageView img2 = itemView.findViewById(R.id.imw_spi2_ico2);

        // la prima voce viene mostrata come suggerimento
        if (position == 0) {
            // Clearing the text is what lets the hint show, so position 0 reads as a placeholder
            // rather than as a chosen value.
            txt_desc.setText("");
            txt_desc.setHint(descriptions[position]);
        } else {
            txt_desc.setText(descriptions[position]);
        }

        // -1 indica che non c'è icona
        if (iconIDs.get(position) != -1) {
            img1.setImageResource(iconIDs.get(position));
        }

        if (icon2IDs.get(position) != -1) {
            img2.setImageResource(icon2IDs.get(position));
        }

        return itemView;
    }
}
