/*
 * Moves the current position to the previous line that contains the current word and scrolls the
 * result list there. If no other line contains it, the position stays unchanged.
 */
package app.dictionary;

import android.view.View;

import net.welvitia.spellchecker.MainActivity;

public final class PrevMatchClickListener implements android.view.View.OnClickListener {
    public final MainActivity activity;

    public PrevMatchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = activity;
        // Search backwards from the current line, then wrap around from the last line
        boolean found = false;
        for (int i = mainActivity.currentLineIndex - 1; i >= 0; i--) {
            String line = mainActivity.lines.get(i);
            // This is a plain substring test, not a whole-word match, and the current line itself
            // is never searched.
            if (line.contains(mainActivity.currentWord)) {
                mainActivity.currentLineIndex = i;
                // The offset is the word's first occurrence in that line, even when it also
                // appears later in the line.
                mainActivity.currentWordOffset = line.indexOf(mainActivity.currentWord);
                MainActivity.scrollToPosition(mainActivity.resultList, mainActivity.currentLineIndex);
                found = true;
                break;
            }
        }
        if (!found) {
            for (int i = mainActivity.lines.size() - 1; i > mainActivity.currentLineIndex; i--) {
                String line = mainActivity.lines.get(i);
                if (line.contains(mainActivity.currentWord)) {
                    mainActivity.currentLineIndex = i;
                    mainActivity.currentWordOffset = line.indexOf(mainActivity.currentWord);
                    MainActivity.scrollToPosition(mainActivity.resultList, mainActivity.currentLineIndex);
                    return;
                }
            }
        }
    }
}
