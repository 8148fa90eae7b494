package com.umeng.update;

/**
 * Stands in for the Umeng update SDK's answer to an update check (the newest version); the app only
 * hands it on to the update prompt.
 */
public class UpdateResponse {

    String version;
}
