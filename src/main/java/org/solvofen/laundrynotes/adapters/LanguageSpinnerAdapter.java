package org.solvofen.laundrynotes.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Locale;

/**
 * Adattatore della Spinner delle lingue: ogni voce è un codice lingua (es. "it") e mostra il
 * nome della lingua nella lingua stessa.
 */
public class LanguageSpinnerAdapter extends ArrayAdapter<String> {

    public LanguageSpinnerAdapter(@NonNull Context context, @NonNull List<String> languageCodes) {
        super(context, android.R.layout.simple_spinner_item, languageCodes);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return showName((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return showName((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    private TextView showName(TextView textView, int position) {
        Locale locale = Locale.forLanguageTag(getItem(position));
        textView.setText(locale.getDisplayLanguage(locale));
        return textView;
    }

    /**
     * Selects the entry of the given code; a code the adapter does not hold changes nothing.
     */
    public void setSelectionByCode(Spinner spinner, String code) {
        int position = getPosition(code);
        if (position >= 0) spinner.setSelection(position);
    }
}
