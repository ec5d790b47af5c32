/*
 * ArrayAdapter that shows strings in simple_list_item_1 rows using the font loaded from the
 * "SutonnyMJ.ttf" asset, both in the collapsed view and in dropdown rows.
 */
package app.dictionary;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class TypefaceArrayAdapter extends ArrayAdapter<String> {

    public Typeface typeface;

    public TypefaceArrayAdapter(Context context, List<String> strings) {
        super(context, android.R.layout.simple_list_item_1, strings);
        // The font is loaded once per adapter and reused for every row it builds.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "SutonnyMJ.ttf");
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(typeface);
        return view;
    }

    /**
     * Dropdown rows come from getDropDownView, not getView, so without this override a spinner's
     * popup rows would use the default font.
     */
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTypeface(typeface);
        return view;
    }
}
