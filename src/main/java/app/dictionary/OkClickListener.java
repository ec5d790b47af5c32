/*
 * Positive-button handler: in mode 3 it creates a file named by browser.fileName; in any other
 * mode it calls chooseFile with an empty name.
 */
package app.dictionary;

import android.content.DialogInterface;

import net.welvitia.spellchecker.FileBrowserDialog;

public final class OkClickListener implements DialogInterface.OnClickListener {

    public final FileBrowserDialog browser;

    public OkClickListener(FileBrowserDialog browserDialog) {
        this.browser = browserDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (browser.mode == 3) {
            browser.createFile(browser.fileName);
        } else {
            browser.chooseFile("");
        }
    }
}
