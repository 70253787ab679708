/*
 * Stand-in for the broker's Java API: a message is the root of an element tree whose last child
 * is the body. Only the members that the project's files call.
 */
package com.ibm.broker.plugin;

import java.util.ArrayList;
import java.util.List;

public class MbMessage {
	
	private final MbElement raiz;
	
	public MbMessage() {
		raiz = new MbElement("Root", null);
	}
	
	/**
	 * Desc: Copia profunda de otro mensaje.
	 */
	public MbMessage(MbMessage mensaje) throws MbException {
		raiz = mensaje.raiz.copy();
	}
	
	public MbElement getRootElement() {
		return raiz;
	}
	
	/**
	 * Desc: Evalua una ruta de nombres y "*". Con "/" al inicio parte del cuerpo (el ultimo hijo
	 * de la raiz), si no de la raiz. Devuelve la lista de elementos encontrados.
	 * @param ruta
	 */
	public Object evaluateXPath(String ruta) throws MbException {
		MbElement inicio = raiz;
		if (ruta.startsWith("/")) {
			inicio = null;
			for (MbElement hijo = raiz.getFirstChild(); hijo != null; hijo = hijo.getNextSibling())
				inicio = hijo;
		}
		List<MbElement> actuales = new ArrayList<MbElement>();
		if (inicio != null)
			actuales.add(inicio);
		for (String nombre : ruta.split("/")) {
			if (nombre.isEmpty())
				continue;
			List<MbElement> siguientes = new ArrayList<MbElement>();
			for (MbElement actual : actuales)
				for (MbElement hijo = actual.getFirstChild(); hijo != null; hijo = hijo.getNextSibling())
					if (nombre.equals("*") || nombre.equals(hijo.getName()))
						siguientes.add(hijo);
			actuales = siguientes;
		}
		return actuales;
	}
}
