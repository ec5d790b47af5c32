package app.dictionary;

import android.content.DialogInterface;

/**
 * Shared, stateless dialog-button listener that does nothing; pressing such a dialog button still
 * dismisses the dialog.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
