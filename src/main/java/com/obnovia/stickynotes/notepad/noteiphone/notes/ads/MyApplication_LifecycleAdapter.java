package com.obnovia.stickynotes.notepad.noteiphone.notes.ads;

import i1.e_2;
import i1.f_2;
import i1.j_2;
import i1.o_2;

/**
 * Forwards only ON_START to MyApplication.onMoveToForeground. Every other event is ignored.
 */
public class MyApplication_LifecycleAdapter implements e_2 {
    public final MyApplication app;

    public MyApplication_LifecycleAdapter(MyApplication app) {
        this.app = app;
    }

    @Override
    public void a(j_2 owner, f_2.a event, boolean onAny,
                    o_2 logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == f_2.a.ON_START) {
            if (hasLogger) {
                // Skip the call if the logger already recorded it
                Integer calls = logger.a.get("onMoveToForeground");
                int callMask = calls != null ? calls : 0;
                // Bit 1 marks the call. The first ON_START stores 1 and runs; a repeat with the
                // same logger sees 1 and returns.
                boolean alreadyCalled = (callMask & 1) != 0;
                logger.a.put("onMoveToForeground", callMask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            app.onMoveToForeground();
        }
    }
}
