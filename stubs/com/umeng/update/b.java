package com.umeng.update;

/**
 * Stands in for the Umeng update download listener (the app calls it by its short name): download
 * started, progress in percent, finished with a result and the file.
 */
public interface b {

    void a();

    void a(int progress);

    void a(int result, String file);
}
