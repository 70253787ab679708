/*
 * Stand-in for the broker's Java API: a terminal of a node. It keeps what the node propagates
 * for the host to take.
 */
package com.ibm.broker.plugin;

public class MbOutputTerminal {
	
	private MbMessageAssembly propagado;
	
	public void propagate(MbMessageAssembly assembly) throws MbException {
		propagado = assembly;
	}
	
	/**
	 * Desc: Lo ultimo que el nodo propago por este terminal, o null.
	 */
	public MbMessageAssembly getPropagado() {
		return propagado;
	}
}
