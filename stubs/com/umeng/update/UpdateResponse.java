package com.umeng.update;

/**
 * Stands in for the Umeng update SDK's answer to an update check; the app only hands it on.
 */
public class UpdateResponse {
}
