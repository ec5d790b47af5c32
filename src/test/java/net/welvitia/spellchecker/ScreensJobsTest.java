/*
 * Exercises the remaining screens under Robolectric, mostly by building activities, clicking views
 * or menu items and waiting with Host.settle. The drawer tests also need drawFrames, since the
 * drawer slides only while the window is drawn; back combines a full key press with both waits.
 * Stored settings and user lists live in the "data" preferences that Host.data edits, so tests
 * seed them before building a screen. The last two tests call static helpers directly, without any
 * screen.
 */
package net.welvitia.spellchecker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.SnackbarContentLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import arrays.ArraysCopyKt;

/**
 * The drawer, the back key, the user dictionary editor, settings, about, the snackbar and the
 * push receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    static void back(MainActivity activity) {
        // A down and an up event make one full back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.settle(activity);
        drawFrames(activity);
    }

    /** The host draws no frames, and the drawer slides only while it is drawn. */
    static void drawFrames(MainActivity activity) {
        // A throwaway 100 by 100 bitmap; only the act of drawing matters.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Sixty 16 ms steps advance the clock by 960 ms, drawing after each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * The tag extra chooses which stored list the editor shows.
     */
    static EditUserDictionaryActivity editor(String tag) {
        EditUserDictionaryActivity editor = Robolectric.buildActivity(EditUserDictionaryActivity.class,
                new Intent().putExtra("tag", tag)).setup().get();
        Host.settle(editor);
        return editor;
    }

    @Test
    public void theDrawerOpensTheEditorsAndAboutThenCloses() {
        MainActivity activity = Host.start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // The About item starts a screen without a tag, so its expected extra is null.
        String[] expected = {"userDict", "userAutoCorrect", null};
        int[] items = {R.id.nav_user_dictionary, R.id.nav_auto_correct, R.id.nav_about};
        for (int i = 0; i < items.length; i++) {
            // Opened without animation, so the item action starts from a fully open drawer.
            drawer.openDrawer(GravityCompat.START, false);
            navigation.getMenu().performIdentifierAction(items[i], 0);
            drawFrames(activity);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[i] == null ? About.class.getName() : EditUserDictionaryActivity.class.getName(),
                    started.getComponent().getClassName());
            assertEquals(expected[i], started.getStringExtra("tag"));
            // Each item also closes the drawer, which needs the frames drawn above.
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void backClosesTheDrawerThenBringsThePanelThenAsksToExit() {
        MainActivity activity = Host.start();
        Host.check(activity, "আমি মানুস");
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the drawer; the panel stays hidden.
        back(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.controlPanelShown);

        back(activity);
        // The second back brings back the control panel without finishing.
        assertTrue(activity.controlPanelShown);
        assertFalse(activity.isFinishing());

        // The third back asks for confirmation, and Yes finishes the activity.
        back(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to EXIT?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Host.click(activity, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEditorListsSearchesAndDeletesWords() {
        Host.data().edit().putString("userDict", "কি").commit();
        // A stored string without a comma gives a single word.
        assertEquals(Arrays.asList("কি"), editor("userDict").filteredWords);

        Host.data().edit().putString("userDict", "থাকি,কোথায়,বন্দু").commit();
        EditUserDictionaryActivity editor = editor("userDict");
        assertEquals("Total 3", editor.counterView.getText().toString());
        editor.searchField.setText("থা");
        // The search keeps words that contain the text anywhere, not only at the start, so কোথায়
        // matches too.
        assertEquals(Arrays.asList("থাকি", "কোথায়"), editor.filteredWords);
        assertEquals(View.VISIBLE, editor.clearButton.getVisibility());

        // The words that the search hides stay.
        editor.wordList.performItemClick(null, 1, 1);
        Host.menu(editor, R.id.action_delete);
        assertEquals("Changes saved Successfully", ShadowToast.getTextOfLatestToast());
        // The stored string keeps বন্দু, which the search hid, and ends each word with a comma.
        assertEquals("বন্দু,থাকি,", Host.data().getString("userDict", null));
        editor.clearButton.performClick();
        // Clearing the search shows the whole list again, now two words.
        assertEquals("Total 2", editor.counterView.getText().toString());

        Host.menu(editor, R.id.action_share);
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share sends the stored string as it is.
        assertEquals("বন্দু,থাকি,", send.getStringExtra(Intent.EXTRA_TEXT));

        Host.menu(editor, R.id.action_delete_all);
        assertEquals("Total 0", editor.counterView.getText().toString());
        // delete_all stores an empty string; delete on the empty list then only shows a toast.
        assertEquals("", Host.data().getString("userDict", null));
        Host.menu(editor, R.id.action_delete);
        assertEquals("List is empty", ShadowToast.getTextOfLatestToast());

        Host.menu(editor, android.R.id.home);
        // The up button finishes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void settingsShowTheStoredChoicesAndSaveThemOnPause() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // With no stored choices, go-to-text and Unicode are the checked defaults.
        assertTrue(settings.gotoTextButton.isChecked());
        assertTrue(settings.unicodeButton.isChecked());
        settings.gotoListButton.performClick();
        settings.bijoyButton.performClick();
        // Choices are saved on pause, not on click; the second settings screen and MainActivity
        // read the saved values.
        controller.pause();

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(again.gotoListButton.isChecked());
        assertTrue(again.bijoyButton.isChecked());
        MainActivity activity = Host.start();
        assertFalse(activity.goToTextEnabled);
        assertFalse(activity.unicodeMode);
    }

    @Test
    public void aboutShowsItsTextAndVersion() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.about_description)).getText().toString()
                .startsWith("Bangla Spell Checker"));
    }

    @Test
    public void theFloatingButtonShowsASnackbar() {
        MainActivity activity = Host.start();
        Host.click(activity, activity.findViewById(R.id.fab));
        SnackbarContentLayout snackbar = Host.find(activity.getWindow().getDecorView(), SnackbarContentLayout.class);
        assertEquals("Replace with your own action", snackbar.getMessageView().getText().toString());
    }

    @Test
    public void thePushReceiverListensWhileResumed() {
        // The manager is one for the process: drop the receivers of the other tests' activities.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(controller.get());
        // sendBroadcast returns true only when a registered receiver matches, so while resumed
        // both actions have receivers.
        assertTrue(manager.sendBroadcast(new Intent("pushNotification")));
        assertTrue(manager.sendBroadcast(new Intent("registrationComplete")));
        controller.pause();
        // After pause both receivers are gone.
        assertFalse(manager.sendBroadcast(new Intent("pushNotification")));
        assertFalse(manager.sendBroadcast(new Intent("registrationComplete")));
        // Lets any work started by the broadcasts finish.
        Host.settle(controller.get());
    }

    @Test
    public void copyIntoCopiesTheRangeItsFlagsGive() {
        Object[] source = {1, 2, 3, 4, 5};
        // Elements 1 to 3 land at the same indexes, leaving both ends null.
        assertArrayEquals(new Object[]{null, 2, 3, 4, null}, ArraysCopyKt.copyInto(source, new Object[5], 1, 1, 4, 0));
        // With this last argument all five elements are copied, whatever the other numbers are.
        assertArrayEquals(new Object[]{1, 2, 3, 4, 5}, ArraysCopyKt.copyInto(source, new Object[5], 3, 2, 0, 0xe));
        // A null source throws NullPointerException.
        assertThrows(NullPointerException.class, () -> ArraysCopyKt.copyInto(null, new Object[1], 0, 0, 0, 0));
    }

    @Test
    public void capitalizeWordsCapitalisesTheFirstLetterOfEachWord() {
        // The first letter and each letter after "(", a space or a tab are capitalised.
        assertEquals("(Abc Def\tGhi", MainActivity.capitalizeWords("(abc def\tghi"));
        // Empty input gives an empty result.
        assertEquals("", MainActivity.capitalizeWords(""));
    }
}
