/*
 * Forwards each BankinCallback event unchanged to the BankinFragment held by the
 * ListRefreshUpdater that created it. That is how selection changes made in the adapter reach the
 * fragment's total and selection strings.
 */
package com.brilelix.driver.main.bankin;

class BankinCallbackImpl implements BankinCallback {
	/**
	 * Read afresh on every call, so events go to whatever fragment the updater holds at that
	 * moment.
	 */
	final ListRefreshUpdater owner;
	
	BankinCallbackImpl(ListRefreshUpdater owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void updateAmount(Double total) {
		owner.fragment.updateTotal(total);
	}
	
	@Override
	public void appendSelectedId(String id) {
		owner.fragment.appendSelectedId(id);
	}
	
	@Override
	public void removeSelectedId(String id) {
		owner.fragment.removeSelectedId(id);
	}
	
	@Override
	public void appendSelectedRef(String ref) {
		owner.fragment.appendSelectedRef(ref);
	}
	
	@Override
	public void removeSelectedRef(String ref) {
		owner.fragment.removeSelectedRef(ref);
	}
}
