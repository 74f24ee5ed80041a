/*
 * Shows a check box per language and switches entries of the form name.position on and off in
 * Utils.langueges, saving the list after each tap. The position suffix is the row index, so rows
 * with the same name stay separate entries. For example, row 3, Arabic, is stored as Arabic.3.
 */
package com.melratix.myphotokeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melratix.myphotokeyboard.R;
import com.melratix.myphotokeyboard.Utils;

import java.util.ArrayList;

/**
 * A row per language with a check box; a tap switches the language on or off in Utils.langueges.
 */
public class LangAdapter extends ArrayAdapter<String> {

    public LangAdapter(Context context, ArrayList<String> langs) {
        super(context, 0, langs);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_lang, parent, false);
        final String entry = getItem(position) + "." + position;
        ((TextView) convertView.findViewById(R.id.tvLangForRowLang)).setText(getItem(position));
        ((CheckBox) convertView.findViewById(R.id.cbLangForRowLang)).setChecked(Utils.langueges.contains(entry));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the entry is absent, so one call both tests for the
                // entry and removes it. A missing entry is then added at the end, which keeps the
                // list free of duplicates.
                if (!Utils.langueges.remove(entry))
                    Utils.langueges.add(entry);
                // Saved on every tap, so the stored string matches the in-memory list.
                Utils.setLangAdapter(getContext());
                // Rebinds the rows so this row's check box shows its new state.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
