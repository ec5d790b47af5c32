/*
 * Clickable span over a flagged word in a ResultAdapter row. A click records the row position,
 * caret offset and word on MainActivity, collapses the control panel if it is shown, shows the
 * word in a toast, and selects the first spinner entry with that word. The span is drawn in the
 * colorHighlight color.
 */
package app.dictionary;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import net.welvitia.spellchecker.MainActivity;
import net.welvitia.spellchecker.R;
import net.welvitia.spellchecker.ResultAdapter;

public final class SuggestionSpan extends ClickableSpan {
    public final ResultAdapter owner;
    public final int position;
    public final String word;

    public SuggestionSpan(ResultAdapter holder, int position, String word) {
        this.owner = holder;
        this.position = position;
        this.word = word;
    }

    @Override
    public final void onClick(View widget) {
        // The offset is the EditText's selection start at click time, not the span's own start.
        // The widget must be an EditText, or this cast throws.
        int start = ((EditText) widget).getSelectionStart();
        MainActivity activity = owner.activity;
        activity.currentLineIndex = position;
        activity.currentWordOffset = start;
        activity.currentWord = word;
        // The flag is cleared together with the animation and icon change, so a second click does
        // not collapse the panel again.
        if (activity.controlPanelShown) {
            activity.controlPanelShown = false;
            activity.animateControlPanel(false);
            activity.showHideItem.setIcon(R.drawable.ic_expand_less_black_24dp);
        }
        Toast.makeText(activity.activityContext, word, Toast.LENGTH_SHORT).show();
        // Only the first matching mistake is selected; if none matches, the spinner keeps its
        // selection.
        for (int i = 0; i < activity.mistakes.size(); i++) {
            if (activity.mistakes.get(i).word.equals(activity.currentWord)) {
                activity.mistakesSpinner.setSelection(i);
                break;
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // super applies the default clickable styling, link color and underline, and the text
        // color is then overridden with colorHighlight.
        super.updateDrawState(paint);
        paint.setColor(owner.context.getResources().getColor(R.color.colorHighlight));
    }
}
