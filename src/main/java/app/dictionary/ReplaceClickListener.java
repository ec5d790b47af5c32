/*
 * Handles the replace button for the single occurrence under review. It splices the replacement
 * into the current line and lowers that word's mistake count. It then continues the search after
 * the inserted text and refreshes the list, adapter and scroll position.
 */
package app.dictionary;

import android.view.View;

import net.welvitia.spellchecker.MainActivity;
import net.welvitia.spellchecker.ResultAdapter;

public final class ReplaceClickListener implements android.view.View.OnClickListener {
    public final MainActivity activity;

    public ReplaceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = activity;
        String selectedLine = mainActivity.lines.get(mainActivity.currentLineIndex);
        String replacement = mainActivity.replaceText.getText().toString();
        // currentWordOffset and endIndex must lie within the current line, or substring throws.
        int endIndex = mainActivity.currentWordOffset + mainActivity.currentWord.length();
        if (!mainActivity.currentWord.equals(replacement)) {
            // The line becomes its prefix, the replacement and its suffix: for "the cta sat",
            // offset 4 and word "cta", endIndex is 7 and replacing with "cat" gives "the cat sat".
            mainActivity.lines.set(mainActivity.currentLineIndex,
                    String.format("%s%s%s", selectedLine.substring(0, mainActivity.currentWordOffset), replacement,
                    selectedLine.substring(endIndex)));
            // A count above 1 is lowered by one; otherwise the entry is removed. This step is
            // skipped when the replacement equals the word.
            int i = 0;
            do {
                if (i >= mainActivity.mistakes.size())
                    break;

                MainActivity.WordCount wordCount = mainActivity.mistakes.get(i);
                if (wordCount.word.equals(mainActivity.currentWord)) {
                    if (wordCount.count > 1) {
                        --wordCount.count;
                        mainActivity.mistakes.set(i, wordCount);
                    } else
                        mainActivity.mistakes.remove(i);
                    break;
                }
                ++i;
            } while (true);
        }

        // This runs even when nothing was replaced; with offset 4 and "cat" the search resumes at
        // 7.
        mainActivity.findNextMistake(mainActivity.lines, mainActivity.currentLineIndex, mainActivity.currentWordOffset + replacement.length());
        mainActivity.updateMistakeList(mainActivity.mistakesSpinner.getSelectedItemPosition());
        mainActivity.resultAdapter = new ResultAdapter(mainActivity, mainActivity.lines, mainActivity.mistakes, mainActivity.unicodeMode);
        mainActivity.resultList.setAdapter(mainActivity.resultAdapter);
        MainActivity.scrollToPosition(mainActivity.resultList, mainActivity.currentLineIndex);
    }
}
