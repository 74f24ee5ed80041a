/*
 * Shows each font name with a radio button. A row tap stores that row's index as the int
 * "FontStyle" in the default preferences and redraws the list. Every row compares its own position
 * against that one stored value, so only one row is marked. While nothing is stored, position 0
 * counts as chosen.
 */
package com.melratix.myphotokeyboard.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melratix.myphotokeyboard.R;

import java.util.ArrayList;

/**
 * A row per font, the chosen one marked; a tap makes that font the keyboard's font.
 */
public class FontsAdapter extends ArrayAdapter<String> {

    /**
     * Read on every bind, so the mark always follows the stored value.
     */
    final SharedPreferences prefs;

    public FontsAdapter(Context context, ArrayList<String> fonts) {
        super(context, 0, fonts);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. The text, the mark and the listener are all set
        // again below, so a row never keeps another position's state.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_font, parent, false);
        ((TextView) convertView.findViewById(R.id.tvFontForRowFont)).setText(getItem(position));
        ((RadioButton) convertView.findViewById(R.id.rbFontForRowFont))
                .setChecked(prefs.getInt("FontStyle", 0) == position);
        // A new listener on every bind captures this position. Taps store the index, not the font
        // name.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("FontStyle", position).commit();
                // Redraws every row so the old mark clears and the new one shows.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
