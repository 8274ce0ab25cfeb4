// Stand-in for PLog's LogsPublishWorker (PLog is not served here): WorkScheduler builds it with the
// context and its input, and it publishes the deferred message.
package com.blackbox.plog.pLogs.workers;

import android.content.Context;

import androidx.work.Data;

import app.util.AppUtils;

import common.Helpers;

import mqtt.MqttCallbacks;

import reactive.Completion;

import rxfunctions.ErrorHandlers;

public class LogsPublishWorker implements Runnable {
    public static final String KEY_LOG_MESSAGE = "log_message";
    private final Context context;
    private final Data input;

    public LogsPublishWorker(Context context, Data input) {
        this.context = context;
        this.input = input;
    }

    @Override
    public void run() {
        Completion task = AppUtils.createSendTask(input.getString(KEY_LOG_MESSAGE), context);
        if (task != null) {
            Helpers.subscribe(task, MqttCallbacks.onSuccess, ErrorHandlers.onError, MqttCallbacks.onComplete);
        }
    }
}
