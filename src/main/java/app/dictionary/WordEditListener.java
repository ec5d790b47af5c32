/*
 * Long-pressing a row of the result list opens a dialog for editing that line. The dialog holds an
 * edit field prefilled with the line's text, with a confirm button that writes the edit back
 * through EditConfirmListener and a cancel button that changes nothing.
 */
package app.dictionary;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import net.welvitia.spellchecker.MainActivity;
import net.welvitia.spellchecker.R;

public final class WordEditListener implements AdapterView.OnItemLongClickListener {
    public final MainActivity activity;

    public WordEditListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        MainActivity mainActivity = activity;
        float scale = mainActivity.activityContext.
                getResources().getDisplayMetrics().density;
        // The field fills the dialog's width (-1 is MATCH_PARENT) and wraps its height (-2 is
        // WRAP_CONTENT).
        AppCompatEditText editText = new AppCompatEditText(mainActivity.activityContext,
                null);
        final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(-1, -2);
        // Ten density-independent pixels are turned into pixels with rounding: at density 2.0, 10
        // * 2 + 0.5 = 20.5 truncates to 20.
        int _10padding = (int) (10 * scale + 0.5f);
        editText.setPadding(_10padding, _10padding, _10padding, _10padding);
        editText.setText(mainActivity.lines.get(position));
        editText.setLayoutParams(layoutParam);

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.activityContext);
        builder.setView(editText);
        // Not cancelable, so back presses and outside touches do not close it; only the two
        // buttons do.
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Edit text");

        AlertDialog dialogBox = builder.create();
        // The dialog is created first because the confirm listener needs it in order to dismiss
        // it.
        EditConfirmListener editConfirmListener = new EditConfirmListener(activity, editText, position, dialogBox);
        NoOpClickListener cancelListener = NoOpClickListener.INSTANCE;
        dialogBox.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", editConfirmListener);
        dialogBox.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", cancelListener);
        dialogBox.show();
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
