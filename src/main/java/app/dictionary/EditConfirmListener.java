/*
 * Dialog confirm handler for editing one line of the text: it stores the edited text in the
 * activity's lines at the given position and closes its dialog.
 */
package app.dictionary;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import net.welvitia.spellchecker.MainActivity;

public final class EditConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final EditText editText;
    public final int position;
    public final AlertDialog dialog;

    public EditConfirmListener(MainActivity activity, EditText editText, int position, AlertDialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = activity;
        String text = editText.getText().toString();
        // The position must still be a valid index into lines, or set throws
        // IndexOutOfBoundsException.
        mainActivity.lines.set(position, text);
        // Only the displayed rows are redrawn here; no new spell check is started.
        mainActivity.resultAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
