/*
 * Shows the about screen: a title bar with a back icon and the about title, and a text line giving
 * the app's version name.
 */
package com.quavalix.anxindoctor.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.AppEnvironment;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_about);
        titleBar.setup("",getString(R.string.about),"", R.drawable.back_icon,0,0);
        TextView version_tv = (TextView) findViewById(R.id.version_tv);
        // The version name from AppEnvironment fills the placeholder of the visionName format
        // string.
        version_tv.setText(getString(R.string.visionName, AppEnvironment.getInstance().getVersionName()));
    }
}
