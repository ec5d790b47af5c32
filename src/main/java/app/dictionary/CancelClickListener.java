/*
 * Dialog button listener that cancels the FileBrowserDialog it holds, whatever button index it
 * receives.
 */
package app.dictionary;

import android.content.DialogInterface;

import net.welvitia.spellchecker.FileBrowserDialog;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final FileBrowserDialog browser;

    public CancelClickListener(FileBrowserDialog browserDialog) {
        browser = browserDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        browser.cancel();
    }
}
