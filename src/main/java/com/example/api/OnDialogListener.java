/*
 * Single callback run when the agreement dialog's accept button is pressed.
 */
package com.example.api;

public interface OnDialogListener {

    void onOk();
}
