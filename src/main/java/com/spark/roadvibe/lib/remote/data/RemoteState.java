/*
 * Four states of the remote side, from Unavailable through Uploading to UploadFailed.
 */
package com.spark.roadvibe.lib.remote.data;

public enum RemoteState {
    Unavailable,
    Available,
    Uploading,
    UploadFailed
}
