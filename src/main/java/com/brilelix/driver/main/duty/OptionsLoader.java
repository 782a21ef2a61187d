/*
 * Defers the duty fragment's confirmDutyOn call with the given names until this runnable is run.
 */
package com.brilelix.driver.main.duty;

class OptionsLoader implements Runnable {

	final DutyFragment outer;

	private final String[] names;

	OptionsLoader(final DutyFragment outer, final String[] names) {
		this.outer = outer;
		this.names = names;
	}

	@Override
	public void run() {
		outer.confirmDutyOn(names);
	}
}
