package app.dictionary;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import net.welvitia.spellchecker.MainActivity;
import net.welvitia.spellchecker.R;

/**
 * Long-pressing a line opens a dialog for editing that line's text in place.
 */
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
        androidx.appcompat.widget.l_2 editText = new androidx.appcompat.widget.l_2(mainActivity.activityContext,
                null);
        final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(-1, -2);
        // Converts 10 dp to pixels, rounded to the nearest pixel; at density 2.0 this gives 20 px.
        int _10padding = (int) (10 * scale + 0.5f);
        editText.setPadding(_10padding, _10padding, _10padding, _10padding);
        // The text is prefilled from lines[position], so the list must show lines in the same
        // order.
        editText.setText(mainActivity.lines.get(position));
        editText.setLayoutParams(layoutParam);

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.activityContext);
        AlertController.AlertParams params = builder.a;
        params.p = editText;
        params.l = false;
        params.c = R.mipmap.ic_launcher;
        params.e = "Edit text";

        AlertDialog dialogBox = builder.a();
        EditConfirmListener editConfirmListener = new EditConfirmListener(activity, editText, position, dialogBox);
        NoOpClickListener cancelListener = NoOpClickListener.INSTANCE;
        dialogBox.t.e(-1, "Ok", editConfirmListener);
        dialogBox.t.e(-2, "Cancel", cancelListener);
        dialogBox.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
