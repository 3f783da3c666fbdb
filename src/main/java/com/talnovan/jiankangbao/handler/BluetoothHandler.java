/*
 * Singleton Handler on the main looper that forwards every message to one replaceable listener; a
 * message that arrives with no listener set is dropped.
 */
package com.talnovan.jiankangbao.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 全进程共用的一个主线程 Handler：权限结果、检测进度等消息都交给当前设置的监听者
 */
public class BluetoothHandler extends Handler {

    private static BluetoothHandler instance;
    /**
     * 只保留最后一次设置的监听者，后打开的页面接管消息
     */
    private MessageListener messageListener;

    private BluetoothHandler() {
        // Bound to the main looper, so handleMessage always runs on the main thread, whatever
        // thread sends.
        super(Looper.getMainLooper());
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized BluetoothHandler getInstance() {
        if (instance == null) {
            instance = new BluetoothHandler();
        }
        return instance;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * 页面销毁时调用：它仍是监听者时才清空，不影响已接管消息的页面
     */
    public void removeMessageListener(MessageListener messageListener) {
        if (this.messageListener == messageListener) {
            this.messageListener = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (messageListener != null) {
            messageListener.handleMessage(msg);
        }
    }

    public interface MessageListener {
        void handleMessage(Message msg);
    }
}
