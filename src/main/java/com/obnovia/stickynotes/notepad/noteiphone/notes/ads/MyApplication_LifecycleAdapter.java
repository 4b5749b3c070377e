package com.obnovia.stickynotes.notepad.noteiphone.notes.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards only ON_START to MyApplication.onMoveToForeground. Every other event is ignored.
 */
public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
    public final MyApplication app;

    public MyApplication_LifecycleAdapter(MyApplication app) {
        this.app = app;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                    MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Skip the call if the logger already recorded it
                // Bit 1 marks the call. The first ON_START records it and runs; a repeat with the
                // same logger returns.
                if (!logger.approveCall("onMoveToForeground", 1)) {
                    return;
                }
            }
            app.onMoveToForeground();
        }
    }
}
