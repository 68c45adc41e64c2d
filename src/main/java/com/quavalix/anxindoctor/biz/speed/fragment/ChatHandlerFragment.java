package com.quavalix.anxindoctor.biz.speed.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.event.SendMessageEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown in place of the input bar while a speed chat waits for the doctor (status 1): accept
 * (handleType 1) or refuse (handleType 2). The answer is handed on as SendMessageEvent type 6,
 * on which the revisit chat reloads (the quick chat's polling picks it up too); request errors are
 * shown by ApiRequest.
 */
public class ChatHandlerFragment extends Fragment {
    private String speedChatId;

    public static ChatHandlerFragment getInstance(String speedChatId) {
        ChatHandlerFragment fragment = new ChatHandlerFragment();
        Bundle args = new Bundle();
        args.putString("speedChatId", speedChatId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        speedChatId = getArguments() == null ? null : getArguments().getString("speedChatId");
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setGravity(Gravity.CENTER);
        layout.addView(button(layout, "拒绝", 2), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(button(layout, "接诊", 1), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return layout;
    }

    private Button button(LinearLayout layout, String text, final int handleType) {
        final Button button = new Button(layout.getContext());
        button.setText(text);
        button.setOnClickListener(v -> handle(button, handleType));
        return button;
    }

    private void handle(final Button button, int handleType) {
        button.setEnabled(false);
        ApiRequest<String> request = new StringApiRequest(getContext(), ApiUrls.speedDocHandleChat);
        request.put("speedChatId", speedChatId);
        request.put("handleType", handleType);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String result) {
                button.setEnabled(true);
                if (error == null) {
                    EventBus.getDefault().post(new SendMessageEvent(speedChatId, 6));
                }
            }
        });
    }
}
