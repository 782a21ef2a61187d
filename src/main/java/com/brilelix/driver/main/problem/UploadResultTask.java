/*
 * Reports an upload outcome on Act_Main. Success shows a message and then either opens page 15
 * when targetId is empty or passes problemData to onResult. Failure only shows the failure
 * message.
 */
package com.brilelix.driver.main.problem;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

class UploadResultTask implements Runnable {

	private final boolean success;

	UploadResultTask(ProblemFragment owner, boolean success) {
		this.owner = owner;
		this.success = success;
	}

	final ProblemFragment owner;

	@Override
	public void run() {
		if(success) {
			((Act_Main)owner.activity).showMessage(owner.context.getString(R.string.noti_upload_success));
			if("".equals(owner.targetId)) {
				((Act_Main)owner.activity).showPage(15);
			} else {
				((Act_Main)owner.activity).onResult(owner.problemData);
			}
			// resetForm runs only after the page change or the onResult call has been made.
			owner.resetForm();
		} else {
			((Act_Main)owner.activity).showMessage(owner.context.getString(R.string.noti_upload_fail));
		}
	}
}
