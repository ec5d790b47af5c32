/*
 * Forwards a button click to the activity's checkCurrentMistake, keeping no state of its own.
 */
package app.dictionary;

import android.view.View;

import net.welvitia.spellchecker.MainActivity;

public final class CheckClickListener implements android.view.View.OnClickListener {
    public final MainActivity activity;

    public CheckClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.checkCurrentMistake();
    }
}
