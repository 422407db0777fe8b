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

    @Override
    public void close() {
        System.setOut(original);
    }
}
