/*
 * Stand-in for the broker's Java API: an in-memory tree of named elements with values, with only
 * the members that the project's nodes, helpers and FlowRunner call.
 */
package com.ibm.broker.plugin;

import java.util.ArrayList;
import java.util.List;

public class MbElement {
	
	public static final int TYPE_NAME = 0x01000000;
	public static final int TYPE_NAME_VALUE = 0x03000000;
	
	private final String nombre;
	private final Object valor;
	private MbElement padre;
	private final List<MbElement> hijos = new ArrayList<MbElement>();
	/** Marca la raiz de un arbol del ensamble de entrada, que no se puede cambiar. */
	boolean soloLectura;
	
	MbElement(String nombre, Object valor) {
		this.nombre = nombre;
		this.valor = valor;
	}
	
	/**
	 * Desc: Crea un elemento con el nombre y valor por parametro y lo agrega como ultimo hijo.
	 * El tipo no cambia nada aqui: un elemento sin valor hace de carpeta.
	 * @param tipo
	 * @param nombre
	 * @param valor
	 * @return el elemento creado
	 */
	public MbElement createElementAsLastChild(int tipo, String nombre, Object valor) throws MbException {
		MbElement elemento = new MbElement(nombre, valor);
		addAsLastChild(elemento);
		return elemento;
	}
	
	public void addAsLastChild(MbElement elemento) throws MbException {
		if (getFirstElementByPath("/").soloLectura)
			throw new MbException();
		elemento.padre = this;
		hijos.add(elemento);
	}
	
	/**
	 * Desc: Copia profunda del elemento, sin padre.
	 */
	public MbElement copy() throws MbException {
		MbElement copia = new MbElement(nombre, valor);
		for (MbElement hijo : hijos)
			copia.addAsLastChild(hijo.copy());
		return copia;
	}
	
	public MbElement getFirstChild() throws MbException {
		return hijos.isEmpty() ? null : hijos.get(0);
	}
	
	public MbElement getNextSibling() throws MbException {
		if (padre == null)
			return null;
		int indice = padre.hijos.indexOf(this) + 1;
		return indice < padre.hijos.size() ? padre.hijos.get(indice) : null;
	}
	
	/**
	 * Desc: Baja por el primer hijo de cada nombre de la ruta: "a/b" desde este elemento, "/a/b"
	 * desde la raiz de su arbol. Devuelve null si un nombre no esta.
	 * @param ruta
	 */
	public MbElement getFirstElementByPath(String ruta) throws MbException {
		MbElement actual = this;
		if (ruta.startsWith("/"))
			while (actual.padre != null)
				actual = actual.padre;
		for (String nombre : ruta.split("/")) {
			if (nombre.isEmpty())
				continue;
			MbElement siguiente = null;
			for (MbElement hijo : actual.hijos)
				if (hijo.nombre.equals(nombre)) {
					siguiente = hijo;
					break;
				}
			if (siguiente == null)
				return null;
			actual = siguiente;
		}
		return actual;
	}
	
	public String getName() throws MbException {
		return nombre;
	}
	
	public Object getValue() throws MbException {
		return valor;
	}
	
	public String getValueAsString() throws MbException {
		return valor == null ? null : valor.toString();
	}
}
