/*
 * Immutable progress snapshot: bytes loaded so far, the expected total, and the finished file,
 * which HttpUtils sets only in its last report.
 */
package com.example.api;

import java.io.File;

public class Download {

    private final float load;
    private final float total;
    private final File file;

    public Download(float load, float total, File file) {
        this.load = load;
        this.total = total;
        this.file = file;
    }

    public float getLoad() {
        return load;
    }

    public float getTotal() {
        return total;
    }

    public File getFile() {
        return file;
    }
}
