/*
 * Shows the about screen. It renders the HTML about text into a TextView and labels another
 * TextView with the installed package's version name. The action bar home item goes back to the
 * previous screen.
 */
package net.welvitia.spellchecker;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import base.BaseActivity;

public class About extends BaseActivity {
    public About self = this;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        String html_text = getString(R.string.about_content);
        final TextView versionView = (TextView) findViewById(R.id.about_version);
        final TextView descriptionTv = (TextView) findViewById(R.id.about_description);

        // From Android N onward the fromHtml overload with flags is used, here with 0; older
        // releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            descriptionTv.setText(Html.fromHtml(html_text, 0));
        } else{
            descriptionTv.setText(Html.fromHtml(html_text));
        }


        PackageInfo pInfo = null;
        // The package manager is asked about this app's own package name with no extra flags.
        PackageManager manager = self.getPackageManager();
        try {
            pInfo = manager.getPackageInfo(self.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;

        // The label is the version name prefixed with v; for example, version name 1.2 shows as
        // v1.2.
        versionView.setText(String.format("v%s", version));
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
}
