/*
 * Callback that receives a non-null ChatRecord once a result is ready.
 */
package com.jaldario.taxi.ui;

import com.jaldario.taxi.data.ChatRecord;

public interface OnResultListener {
    void onResult(@org.jetbrains.annotations.NotNull ChatRecord result);
}
