/*
 * Exports the checked text as an HTML page with misspelt words shown in red. Each line is
 * normalized, split at word boundaries and HTML-encoded, and every segment the spell checker flags
 * is wrapped in a red font tag. The page is written next to the saved file with a suffix added to
 * its name. The UI steps at the end are posted to the main thread.
 */
package app.dictionary;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.text.BreakIterator;
import java.util.ArrayList;

import net.welvitia.spellchecker.MainActivity;
import net.welvitia.spellchecker.SpellChecker;

public final class HtmlExportRunnable implements Runnable {
    public final MainActivity activity;

    public HtmlExportRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Decomposed Bengali sequences and the single characters they are normalized to
        String unicodes[] = new String[] {"\u09AF\u09BC", "\u09A2\u09BC", "\u09A1\u09BC",
                "\u09AC\u09BC", "\u09C7\u09BE"};
        String replacements[] = new String[] {"\u09DF", "\u09DD", "\u09DC",
                "\u09B0", "\u09CB"};
        // The first element carries the doctype and the opening tags; each text line then adds one
        // element.
        ArrayList<String> htmlLines = new ArrayList<>();
        boolean saved = false;
        htmlLines.add("<!DOCTYPE html>" +
                "<html><head><meta charset=\"UTF-8\"><title>Bangla Spell Checker - Checked</title></head><body>");
        if (activity.lines.size() > 0) {
            for (String line : activity.lines) {
                for (int i = 0; i < unicodes.length; i++) {
                    line = line.replace(unicodes[i], replacements[i]);
                }
                StringBuilder sb = new StringBuilder();
                // Word-boundary segments also cover spaces and punctuation, so joining them
                // rebuilds the whole line; e.g. "a b," splits into "a", " ", "b" and ",". Each
                // segment is passed to isMistake.
                BreakIterator boundary = BreakIterator.getWordInstance();
                boundary.setText(line);
                int start = boundary.first();
                for (int end = boundary.next();
                     end != BreakIterator.DONE;
                     start = end, end = boundary.next()) {
                    String word = line.substring(start, end);
                    if (SpellChecker.isMistake(word, activity.dictionaryIndex, activity.dictionaryMap, activity.unicodeMode))
                        sb.append("<font color='#ff0000'>").append(TextUtils.htmlEncode(word)).append("</font>");
                    else
                        sb.append(TextUtils.htmlEncode(word));
                }
                // Each text line ends with a break tag, so line breaks survive in the page.
                htmlLines.add(sb.append("<br/>").toString());
            }
            // savedFile must already be set, as FileSaveListener does. With no lines nothing is
            // written, and saved stays false.
            saved = DictionaryFiles.writeLines(activity.savedFile.getAbsolutePath() + "-SpellChecked.html", htmlLines);
        }
        // A final copy is needed so the anonymous Runnable below can capture the result.
        final boolean isSaved = saved;
        // These view changes and the toast are posted to the UI thread, since a worker thread
        // cannot show a toast; they run even when there are no lines.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.resultList.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity.activityContext,
                        isSaved ? "HTML saved successfully" : "HTML not saved", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
