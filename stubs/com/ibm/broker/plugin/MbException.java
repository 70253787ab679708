/*
 * Stand-in for the broker's Java API: the checked exception of its calls.
 */
package com.ibm.broker.plugin;

public class MbException extends Exception {
	
	private static final long serialVersionUID = 1L;
}
