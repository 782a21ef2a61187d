/*
 * Callback that receives the file path of a confirmed voice recording.
 */
package com.brilelix.driver.main.problem;

public interface FileSavedListener {
    void onRecorded(String filepath);
}
