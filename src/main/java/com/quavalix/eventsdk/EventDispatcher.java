/*
 * Moves tracked events off the caller's thread and onto one background thread. enqueue wraps an
 * event in a pooled Message with what set to WHAT_TRACK and passes it to the worker. The worker's
 * handler runs on its own HandlerThread and sends each WHAT_TRACK message to
 * EventManager.onWorkerMessage, so events are stored and checked for upload one at a time, in the
 * order they were enqueued. The first getInstance call creates the only instance, and later calls
 * return it whatever context they pass.
 */
package com.quavalix.eventsdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.quavalix.eventsdk.j.AppLog;
import com.quavalix.eventsdk.model.EventModel;

/**
 * 事件分发器，负责队列管理
 */
public class EventDispatcher {
    private static final String TAG = "AnalyticsMessages";

    private static final int WHAT_TRACK = 0x3;
    /**
     * WHAT_FLUSH is 4, one past WHAT_TRACK; handleMessage only acts on WHAT_TRACK.
     */
    private static final int WHAT_FLUSH = WHAT_TRACK + 1;

    private static EventDispatcher instance;

    private final Context context;
    private final EventWorker worker;

    /**
     * 单例模式
     */
    public static EventDispatcher getInstance(Context context, String token) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to a shorter-lived context.
            instance = new EventDispatcher(context.getApplicationContext(), token);
        }
        return instance;
    }


    /**
     * 构造函数
     */
    private EventDispatcher(Context context, String token) {
        this.context = context;
        // The worker starts its thread in its constructor, so the queue can take messages as soon
        // as the dispatcher exists.
        worker = new EventWorker();
    }

    public void enqueue(EventModel event) {
        // The message comes from the shared pool and is recycled by the Looper after handleMessage
        // returns.
        Message msg = Message.obtain();
        msg.obj = event;
        msg.what = WHAT_TRACK;
        worker.enqueue(msg);
    }

    // 异步处理线程类
    class EventWorker {
        private Handler handler;
        private final Object lock = new Object();

        /**
         * Worker构造函数
         */
        public EventWorker() {
            HandlerThread thread = new HandlerThread("AnalyticsMessages.Worker", 1);
            thread.start();
            handler = new WorkerHandler(thread.getLooper());
        }

        class WorkerHandler extends Handler {
            public WorkerHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_TRACK) {
                    EventManager.getInstance().onWorkerMessage(msg);
                }
            }
        }

        /**
         * 处理消息
         *
         * @param msg 消息体
         */
        public void enqueue(Message msg) {
            // The lock serializes all reads of handler by the enqueue methods.
            synchronized (lock) {
                if (handler == null) {
                    AppLog.info(TAG, "Dead worker dropping a message: " + msg.what);
                } else {
                    handler.sendMessage(msg);
                }
            }
        }

        /**
         * 处理延迟消息
         *
         * @param msg 消息体
         */
        public void enqueueDelayed(Message msg, long delay) {
            synchronized (lock) {
                if (handler == null) {
                    AppLog.info(TAG, "Dead worker dropping a message: " + msg.what);
                } else {
                    // A delayed message is posted only when none with the same what is pending, so
                    // repeated calls within the delay produce one message.
                    if (!handler.hasMessages(msg.what)) {
                        handler.sendMessageDelayed(msg, delay);
                    }
                }
            }
        }
    }
}
