/*
 * Handles the replace-all button. It replaces every whole-word occurrence of the current word in
 * all lines with the replacement text and drops the word's mistake entry. It then continues the
 * search from the current position and refreshes the list, adapter and scroll position.
 */
package app.dictionary;

import android.view.View;

import java.util.Iterator;
import java.util.regex.Matcher;

import net.welvitia.spellchecker.MainActivity;
import net.welvitia.spellchecker.ResultAdapter;

public final class ReplaceAllClickListener implements android.view.View.OnClickListener {
    public final MainActivity activity;

    public ReplaceAllClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = activity;
        // The replacement is read once and reused for every line and for the resume offset below.
        String replacement = mainActivity.replaceText.getText().toString();
        for (int i = 0; i < mainActivity.lines.size(); i++) {
            String lineStr = mainActivity.lines.get(i);
            // contains is a quick prefilter; the regex then replaces only matches with no letter,
            // mark or digit on either side.
            if (lineStr.contains(mainActivity.currentWord))
                mainActivity.lines.set(i, lineStr.replaceAll(new StringBuilder("(?<![\\p{L}\\p{M}\\p{N}])").append(mainActivity.currentWord).append("(?![\\p{L}\\p{M}\\p{N}])").toString(), Matcher.quoteReplacement(replacement)));
        }

        // The entry is removed whatever its count; the break right after the list removal keeps
        // the iterator from throwing ConcurrentModificationException.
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
        // The search resumes past the replacement at the current offset, e.g. offset 4 and
        // replacement "dog" resume at 7.
        mainActivity.findNextMistake(mainActivity.lines, mainActivity.currentLineIndex, mainActivity.currentWordOffset + replacement.length());
        mainActivity.updateMistakeList(mainActivity.mistakesSpinner.getSelectedItemPosition());
        mainActivity.resultAdapter = new ResultAdapter(mainActivity, mainActivity.lines, mainActivity.mistakes, mainActivity.unicodeMode);
        mainActivity.resultList.setAdapter(mainActivity.resultAdapter);
        MainActivity.scrollToPosition(mainActivity.resultList, mainActivity.currentLineIndex);
    }
}
