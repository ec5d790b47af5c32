/*
 * Handles the ignore-all button: it removes the current word's entry from the mistakes, however
 * many times the word occurs. It then moves on to the next mistake and rebuilds the list and
 * adapter.
 */
package app.dictionary;

import android.view.View;

import java.util.Iterator;

import net.welvitia.spellchecker.MainActivity;
import net.welvitia.spellchecker.ResultAdapter;

public final class IgnoreAllClickListener implements android.view.View.OnClickListener {
        public final MainActivity activity;

        public IgnoreAllClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            MainActivity mainActivity = activity;
            // The entry is removed through the list rather than the iterator, which is only safe
            // because the loop breaks at once afterwards; going on iterating would throw
            // ConcurrentModificationException.
            Iterator iterator = mainActivity.mistakes.iterator();
            do {
                if (!iterator.hasNext())
                    break;

                MainActivity.WordCount wordCount = (MainActivity.WordCount) iterator.next();
                if (wordCount.word.equals(mainActivity.currentWord)) {
                    mainActivity.mistakes.remove(wordCount);
                    break;
                }
            } while (true);
            // The search restarts just past the ignored occurrence, at its offset plus the word
            // length.
            mainActivity.findNextMistake(mainActivity.lines, mainActivity.currentLineIndex, mainActivity.currentWordOffset + mainActivity.currentWord.length());
            mainActivity.updateMistakeList(mainActivity.mistakesSpinner.getSelectedItemPosition());
            // A new adapter is built over the updated mistakes rather than reusing the old one,
            // and the list scrolls back to the current line.
            mainActivity.resultAdapter = new ResultAdapter(mainActivity, mainActivity.lines, mainActivity.mistakes, mainActivity.unicodeMode);
            mainActivity.resultList.setAdapter(mainActivity.resultAdapter);
            MainActivity.scrollToPosition(mainActivity.resultList, mainActivity.currentLineIndex);
        }

}
