/*
 * Turns each checked line into a read-only EditText row in which every word found among the
 * mistakes gets a tappable SuggestionSpan that holds the row position and the word. The mistake
 * words are copied into a set once, in the constructor. getView recomputes the spans on each bind.
 */
package net.welvitia.spellchecker;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashSet;

import app.dictionary.SuggestionSpan;

/**
 * The result list: one row per line, an EditText that shows the line with each of its mistakes
 * as a SuggestionSpan that a tap reaches. Rows are read, not typed in; a long press on one goes on
 * to the list's own long-click listener. Bijoy mode draws in the SutonnyMJ.ttf typeface.
 */
public final class ResultAdapter extends ArrayAdapter<String> {
    public final MainActivity activity;
    public final Context context;
    /**
     * Holds only the words, without counts, so the lookup for each word segment is a hash check.
     */
    public final HashSet<String> mistakeWords = new HashSet<>();
    /**
     * Stays null in Unicode mode, so rows keep the default typeface.
     */
    public Typeface typeface;

    public ResultAdapter(MainActivity activity, ArrayList<String> lines, ArrayList<MainActivity.WordCount> mistakes,
                         boolean unicodeMode) {
        super(activity, 0, lines);
        this.activity = activity;
        this.context = activity;
        for (MainActivity.WordCount mistake : mistakes) mistakeWords.add(mistake.word);
        if (!unicodeMode) typeface = Typeface.createFromAsset(activity.getAssets(), "SutonnyMJ.ttf");
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        EditText row;
        // Only a recycled EditText is reused; its read-only setup and typeface were applied when
        // it was created.
        if (convertView instanceof EditText) {
            row = (EditText) convertView;
        } else {
            row = new EditText(context);
            row.setKeyListener(null);
            row.setMovementMethod(LinkMovementMethod.getInstance());
            row.setBackground(null);
            if (typeface != null) row.setTypeface(typeface);
        }
        String line = getItem(position);
        SpannableString text = new SpannableString(line);
        BreakIterator boundary = BreakIterator.getWordInstance();
        boundary.setText(line);
        // Walks the word boundaries. For example, "আমি মানুস" with মানুস a mistake splits into
        // "আমি" (0-3), " " (3-4) and "মানুস" (4-9), and only 4-9 is spanned.
        for (int start = boundary.first(), end = boundary.next(); end != BreakIterator.DONE;
             start = end, end = boundary.next()) {
            String word = line.substring(start, end);
            if (mistakeWords.contains(word))
                text.setSpan(new SuggestionSpan(this, position, word), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        row.setText(text);
        // Set on every bind because it captures position; a recycled row would otherwise report
        // its old row. The position is passed as the id too.
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AdapterView<?> list = (AdapterView<?>) parent;
                return list.getOnItemLongClickListener().onItemLongClick(list, view, position, position);
            }
        });
        return row;
    }
}
