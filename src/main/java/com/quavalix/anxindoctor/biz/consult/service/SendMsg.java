/*
 * Callback contract for sending one Message, given the row's progress bar, send-state icon and
 * position index.
 */
package com.quavalix.anxindoctor.biz.consult.service;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavalix.anxindoctor.db.entity.Message;

public interface SendMsg {
    void sendMessage(ProgressBar progressBar, ImageView sendState, Message message, int index);
}
