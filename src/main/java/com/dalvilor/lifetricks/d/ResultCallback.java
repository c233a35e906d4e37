package com.dalvilor.lifetricks.d;

/**
 * Receives the raw response text of a completed server request.
 */
public interface ResultCallback {
    void onResult(String result);
}
