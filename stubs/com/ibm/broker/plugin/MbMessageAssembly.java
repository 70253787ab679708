/*
 * Stand-in for the broker's Java API: what travels between the nodes of a flow, the message and
 * its local environment.
 */
package com.ibm.broker.plugin;

public class MbMessageAssembly {
	
	private final MbMessage mensaje;
	private final MbMessage localEnvironment;
	private final MbMessage exceptionList;
	
	/**
	 * Desc: Ensamble de entrada que arma el host. Como en el broker, sus arboles son de solo
	 * lectura: el nodo cambia una copia.
	 */
	public MbMessageAssembly(MbMessage mensaje, MbMessage localEnvironment) {
		this(null, localEnvironment, new MbMessage(), mensaje);
		mensaje.getRootElement().soloLectura = true;
		localEnvironment.getRootElement().soloLectura = true;
	}
	
	/**
	 * Desc: Ensamble de salida con el local environment, la lista de excepciones y el mensaje dados.
	 */
	public MbMessageAssembly(MbMessageAssembly ensamble, MbMessage localEnvironment, MbMessage exceptionList, MbMessage mensaje) {
		this.mensaje = mensaje;
		this.localEnvironment = localEnvironment;
		this.exceptionList = exceptionList;
	}
	
	public MbMessage getMessage() {
		return mensaje;
	}
	
	public MbMessage getExceptionList() {
		return exceptionList;
	}
	
	public MbMessage getLocalEnvironment() {
		return localEnvironment;
	}
}
