/*
 * Stand-in for the broker's Java API: the base class of a JavaCompute node. The host sets the
 * node's user-defined attributes, calls evaluate and takes what reaches its terminals.
 */
package com.ibm.broker.javacompute;

import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbOutputTerminal;

import java.util.HashMap;
import java.util.Map;

public abstract class MbJavaComputeNode {
	
	private final Map<String, Object> atributos = new HashMap<String, Object>();
	private final Map<String, MbOutputTerminal> terminales = new HashMap<String, MbOutputTerminal>();
	
	public abstract void evaluate(MbMessageAssembly assembly) throws MbException;
	
	public MbOutputTerminal getOutputTerminal(String nombre) {
		return terminales.computeIfAbsent(nombre, n -> new MbOutputTerminal());
	}
	
	public Object getUserDefinedAttribute(String nombre) {
		return atributos.get(nombre);
	}
	
	/**
	 * Desc: Lo que el host pone en el nodo segun el flujo, por ejemplo LOG o ENTORNO.
	 */
	public void setUserDefinedAttribute(String nombre, Object valor) {
		atributos.put(nombre, valor);
	}
}
