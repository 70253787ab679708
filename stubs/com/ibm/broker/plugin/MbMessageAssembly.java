/*
 * Stand-in for the broker's Java API: what travels between the nodes of a flow, the message and
 * its local environment.
 */
package com.ibm.broker.plugin;

public class MbMessageAssembly {
	
	private final MbMessage mensaje;
	private final MbMessage localEnvironment;
	
	public MbMessageAssembly(MbMessage mensaje, MbMessage localEnvironment) {
		this.mensaje = mensaje;
		this.localEnvironment = localEnvironment;
	}
	
	public MbMessage getLocalEnvironment() {
		return localEnvironment;
	}
}
