package com.teltevel.courseworks.customview.wiperefreshlistview.swipe.interfaces;

/**
 * Adapters whose rows are swipe layouts implement this per adapter position.
 */
public interface SwipeAdapterInterface {
	/*
	 * Return the swipe layout resource id for the given position.
	 */
	public int getSwipeLayoutResourceId(int position);
}
