/*
 * Passes a dialog's cancel event on to the held FileBrowserDialog's cancel method, ignoring which
 * dialog raised it.
 */
package app.dictionary;

import android.content.DialogInterface;

import net.welvitia.spellchecker.FileBrowserDialog;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final FileBrowserDialog host;

    public CancelListener(FileBrowserDialog browserDialog) {
        host = browserDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        host.cancel();
    }
}
