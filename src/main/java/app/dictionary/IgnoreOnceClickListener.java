/*
 * Handles the ignore-once button. It lowers the count for the current word by one, or removes the
 * entry when that was its last occurrence, and then moves on to the next mistake. Afterwards it
 * refreshes the list, adapter and scroll position.
 */
package app.dictionary;

import android.view.View;

import net.welvitia.spellchecker.MainActivity;
import net.welvitia.spellchecker.ResultAdapter;

public final class IgnoreOnceClickListener implements android.view.View.OnClickListener {
    public final MainActivity activity;

    public IgnoreOnceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = activity;
        int i = 0;
        while (true) if (i < mainActivity.mistakes.size()) {
            MainActivity.WordCount wordCount = mainActivity.mistakes.get(i);
            if (wordCount.word.equals(mainActivity.currentWord)) {
                // A count of 3 becomes 2 and the entry stays; a count of 1 removes it. A word with
                // no entry leaves the list unchanged.
                if (wordCount.count > 1) {
                    --wordCount.count;
                    // The same object is stored back, so this set does not alter the list's
                    // contents.
                    mainActivity.mistakes.set(i, wordCount);
                } else
                    mainActivity.mistakes.remove(i);
                break;
            } else
                ++i;
        } else
            break;

        // The search resumes right after the skipped word, e.g. offset 6 and a four-letter word
        // resume at 10.
        mainActivity.findNextMistake(mainActivity.lines, mainActivity.currentLineIndex, mainActivity.currentWordOffset + mainActivity.currentWord.length());
        mainActivity.updateMistakeList(mainActivity.mistakesSpinner.getSelectedItemPosition());
        mainActivity.resultAdapter = new ResultAdapter(mainActivity, mainActivity.lines, mainActivity.mistakes, mainActivity.unicodeMode);
        mainActivity.resultList.setAdapter(mainActivity.resultAdapter);
        MainActivity.scrollToPosition(mainActivity.resultList, mainActivity.currentLineIndex);
    }
}
