/*
 * Shows the About screen with its title, the version name and a text whose two fixed character
 * ranges become clickable WebLinkSpan links.
 */
package com.quavalix.anxindoctor.biz.me;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.AppManager;
import com.quavalix.anxindoctor.util.WebLinkSpan;

@Route(path = "/me/view/about")
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_text1)
    TextView tv_text1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_about);
        titleBar.setTitle(getString(R.string.about));
        ((TextView) findViewById(R.id.version_tv)).setText(getString(R.string.visionName, AppManager.getInstance().getVersionName()));

        // tv_text1 must already be bound here. Its text must be at least 17 characters long,
        // because the spans cover indexes 0 to 10 and 11 to 17 and setSpan rejects ranges past the
        // end. The character at index 10 is left unlinked.
        SpannableString spannableString = new SpannableString(tv_text1.getText().toString());
        spannableString.setSpan(new WebLinkSpan(this, 1), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new WebLinkSpan(this, 2), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_text1.setText(spannableString);
        // Needed so that taps on the spans are delivered to them.
        tv_text1.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
