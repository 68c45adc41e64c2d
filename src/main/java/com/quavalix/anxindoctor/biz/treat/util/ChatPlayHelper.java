/*
 * Plays a chat voice message from a file path through one shared MediaPlayer and animates the
 * tapped ImageView while it plays. Three pieces of state tie the methods together: the player, the
 * last view that started playing (chatVoice) and the list position of that playback. Tapping the
 * item that is already playing stops it, and tapping a different item stops the current one and
 * starts the new one. stopPlayer puts the static icon back, and updateStatus lets any row view
 * bring its icon in line with the current playback. Each view needs a chat_from tag, where "user"
 * selects the patient drawables.
 */
package com.quavalix.anxindoctor.biz.treat.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.util.Logger;

public class ChatPlayHelper {

    private static final String TAG ="ChatPlayHelper";
    /**
     * A single player is reused for every message and reset before each new data source.
     */
    private MediaPlayer player =new MediaPlayer();
    private ImageView chatVoice;
    /**
     * -1 means nothing has played yet, so it never matches a real position on the first tap.
     */
    private int playingPosition = -1;

    public void playOrStopVoiceFromPath(String path, ImageView imageView, int position) {
        // The position goes into the view's default tag so that updateStatus can read it back from
        // chatVoice and match rows.
        imageView.setTag(position);
        Logger.info(TAG, "playOrStopVoiceFromPath path=" +path);
        if(player==null){
            player = new MediaPlayer();
        }
        // The listener is installed again on every call; when playback finishes it restores
        // chatVoice's static icon.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayer(null);
            }
        });
        // Playback that is running is stopped first. If the same position was tapped, this acts as
        // a toggle: tapping row 3 twice stops it, while row 3 then row 5 stops 3 and plays 5.
        if(player.isPlaying()){
            stopPlayer();
            if (playingPosition == position) {
                return;
            }
        }
        try{
            // reset returns the player to idle so that setDataSource is legal after an earlier
            // play; prepare blocks until the file is ready, so a bad path fails here before the
            // icon changes.
            player.reset();
            player.setDataSource(path);
            player.prepare();
            if (TextUtils.equals(imageView.getTag(R.id.chat_from).toString(),"user")){
                imageView.setImageResource(R.drawable.chat_from_voice_animation);
            } else {
                imageView.setImageResource(R.drawable.chat_to_voice_animation);
            }
            // The cast relies on both animation resources being animation drawables.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            // 动画资源文件,用作MediaPlayer播放的时候
            animationDrawable.start();
            player.start();
            // chatVoice is recorded only after start succeeds, so a later stopPlayer(null) resets
            // this view.
            setChatVoice(imageView);
            playingPosition = position;
        }catch (Exception e){
            Logger.error(TAG, "e="+e.getMessage());
        }
    }

    public void setChatVoice(ImageView chatVoice) {
        this.chatVoice = chatVoice;
    }

    public void stopPlayer() {
        stopPlayer(null);
    }

    /**
     * Called with a view and its position; the animation keeps running only when the player is
     * playing and chatVoice's tag equals that position, and otherwise the view gets its static
     * icon.
     */
    public void updateStatus(int position, ImageView iv) {
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        if (chatVoice != null) {
            // This cast relies on the integer tag that playOrStopVoiceFromPath stored.
            int pos = (int) chatVoice.getTag();
            if(player!=null && player.isPlaying() && pos==position){
                animationDrawable.start();
            } else {
                animationDrawable.stop();
                // String.valueOf turns a missing chat_from tag into "null", which picks the
                // non-user icon.
                iv.setImageResource(TextUtils.equals(String.valueOf(iv.getTag(R.id.chat_from)), "user") ? R.drawable.voice_patient_play_pic : R.drawable.voice_play_pic);
            }
        } else {
            animationDrawable.stop();
            iv.setImageResource(TextUtils.equals(String.valueOf(iv.getTag(R.id.chat_from)), "user") ? R.drawable.voice_patient_play_pic : R.drawable.voice_play_pic);
        }
    }

    /**
     * A null argument falls back to the last started view. The instanceof check covers a view that
     * already shows a static icon, and the player is stopped only if it is playing.
     */
    public void stopPlayer(ImageView imageView) {
        if(imageView == null){
            imageView = chatVoice;
        }
        if (imageView != null) {
            String from = imageView.getTag(R.id.chat_from).toString();
            Drawable compoundDrawable = imageView.getDrawable();
            if(compoundDrawable instanceof AnimationDrawable){
                AnimationDrawable animationDrawable = (AnimationDrawable) compoundDrawable;
                animationDrawable.stop();
            }
            if (TextUtils.equals(from, "user")){
                imageView.setImageResource(R.drawable.voice_patient_play_pic);
            } else {
                imageView.setImageResource(R.drawable.voice_play_pic);

            }
        }

        if(player!=null && player.isPlaying()){
            player.stop();
        }
    }


}
