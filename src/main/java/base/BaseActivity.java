package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's own base of its screens.
 */
public class BaseActivity extends AppCompatActivity {
}
