/*
 * Dialog button listener that finishes MainActivity, whatever button index it receives.
 */
package app.dictionary;

import android.content.DialogInterface;

import net.welvitia.spellchecker.MainActivity;

public final class FinishClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public FinishClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
