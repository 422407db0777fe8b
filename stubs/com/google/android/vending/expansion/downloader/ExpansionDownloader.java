// Stand-in for Google Play's APK-expansion downloader library, which is not served. A download
// starts only after Google Play's licence check, and this stand-in's check always refuses, so no
// download ever starts here; each call prints what it did.
package com.google.android.vending.expansion.downloader;

import android.content.Context;

public class ExpansionDownloader {
    private final Context context;
    private boolean downloading;

    public ExpansionDownloader(Context context) {
        this.context = context;
    }

    public void start() {
        if (checkLicence()) {
            downloading = true;
        } else {
            System.out.println("[Play downloader] licence check refused for " + context.getPackageName() + ": no download");
        }
    }

    public void stop() {
        downloading = false;
        System.out.println("[Play downloader] stopped");
    }

    public void setDownloadOverCellular(boolean allowed) {
        System.out.println("[Play downloader] download over mobile data " + (allowed ? "allowed" : "not allowed"));
    }

    public void connect() {
        System.out.println("[Play downloader] connected, downloading " + downloading);
    }

    public void disconnect() {
        System.out.println("[Play downloader] disconnected");
    }

    /** Google Play's licence server is not here: the answer is always "not licensed". */
    private boolean checkLicence() {
        return false;
    }
}
