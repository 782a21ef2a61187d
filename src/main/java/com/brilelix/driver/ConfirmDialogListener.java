package com.brilelix.driver;

import android.app.Dialog;

/**
 * Implementations must dismiss the dialog themselves; neither button closes it.
 */
public interface ConfirmDialogListener {

	void onCancel( Dialog dialog );
	void onConfirm( Dialog dialog );

}
