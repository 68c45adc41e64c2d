/*
 * Fills tv_service with a prompt and the service number stored by ConfigDao, and makes a tap open
 * the dialer with that number; if the view or the number is missing, the screen is left as it was.
 */
package com.quavalix.anxindoctor.biz.login.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.common.db.ConfigDao;

/** The "contact customer service" line of the claim screens: shows the service number and dials it on tap. */
public class ServicView {

    public ServicView(final Activity activity) {
        TextView serviceTv = (TextView) activity.findViewById(R.id.tv_service);
        final String phone = ConfigDao.getServiceCall();
        if (serviceTv == null || TextUtils.isEmpty(phone)) {
            return;
        }
        serviceTv.setText("如有疑问请联系客服：" + phone);
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-digits are removed before dialing, so "12-34 56" dials 123456; ACTION_DIAL
                // only fills in the dialer and does not place the call.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replaceAll("[^0-9]", ""))));
            }
        });
    }
}
