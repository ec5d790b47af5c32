/*
 * Shows two radio-button choices, text or list and Unicode or Bijoy, checked from the data shared
 * preferences. Both flags default to true. The checked states are written back as isGoToText and
 * isUnicode whenever the activity pauses, and the home item returns to the previous screen.
 */
package net.welvitia.spellchecker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioButton;

import base.BaseActivity;

public class SettingActivity extends BaseActivity {
    public SharedPreferences prefs;
    public boolean goToText;
    public RadioButton gotoTextButton, gotoListButton, unicodeButton, bijoyButton;
    public boolean unicode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        gotoTextButton = (RadioButton) findViewById(R.id.rb_goto_text);
        gotoListButton = (RadioButton) findViewById(R.id.rb_goto_list);
        unicodeButton = (RadioButton) findViewById(R.id.rb_unicode);
        bijoyButton = (RadioButton) findViewById(R.id.rb_bijoy);

        prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        // With no saved values, both flags default to true, so the text and Unicode buttons start
        // checked.
        goToText = prefs.getBoolean("isGoToText", true);
        unicode = prefs.getBoolean("isUnicode", true);

        // Only one button of each pair is checked here; the other keeps the state set by the
        // layout.
        if(goToText) {
            gotoTextButton.setChecked(true);
        }
        else {
            gotoListButton.setChecked(true);
        }

        if(unicode) {
            unicodeButton.setChecked(true);
        }
        else {
            bijoyButton.setChecked(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) { // Handle item selection
        switch (item.getItemId()) {
            // Only the home item is handled here; every other item goes to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Saving on every pause keeps the choice however the screen is left. Each flag stores only
        // whether the first button of its pair is checked, so it is false whenever the other
        // button is chosen.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isGoToText", gotoTextButton.isChecked());
        editor.putBoolean("isUnicode", unicodeButton.isChecked());
        // apply writes in the background, so the new values may not yet be on disk when
        // super.onPause returns.
        editor.apply();
        super.onPause();
    }
}
