/*
 * Callback that hands a dialog's confirmed result to its owner as an Object.
 */
package com.norberix.monroe_rewards.view.dialogs;

public interface IDialogButtonClickListener {
    public void buttonOkClick(Object object);
}
