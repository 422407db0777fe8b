package com.bramevel.xhzfxo.ovrgt.gdgyf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Keeps what is printed (where the Unity and downloader stand-ins report) while still printing it. */
public class StdoutCapture implements AutoCloseable {
    private final PrintStream original = System.out;
    private final ByteArrayOutputStream copy = new ByteArrayOutputStream();

    public StdoutCapture() {
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                original.write(b);
                copy.write(b);
            }
        }, true));
    }

    public synchronized String text() {
        System.out.flush();
        return copy.toString();
    }

    /** The argument of the last message that Unity received for method, or null. */
    public String lastUnityMessage(String method) {
        String printed = text();
        String start = "[Unity] SDK_Object." + method + "(";
        int at = printed.lastIndexOf(start);
        return at < 0 ? null : printed.substring(at + start.length(), printed.indexOf(")\n", at));
    }

    @Override
    public void close() {
        System.setOut(original);
    }
}
