package com.umeng.update;

/**
 * Stands in for the Umeng update listener (the app calls it by its short name): the answer to an
 * update check, status 0 = an update exists, 1 = up to date.
 */
public interface d {

    void a(int status, UpdateResponse response);
}
