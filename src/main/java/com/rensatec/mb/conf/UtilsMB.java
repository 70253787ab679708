package com.rensatec.mb.conf;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class UtilsMB {
	
	/**
	 * Desc: Metodo que realiza una copia cruda de las cabeceras de un mensaje a otro
	 * 		 (todos los hijos de la raiz salvo el ultimo, que es el cuerpo).
	 * 
	 * @param inMessage
	 * @param outMessage
	 * @throws MbException
	 */
	public static void copyMessageHeaders(MbMessage inMessage, MbMessage outMessage) throws MbException {
		MbElement outRoot = outMessage.getRootElement();
		
		// Iterate though the headers starting with the first child of the root element
		MbElement header = inMessage.getRootElement().getFirstChild();
		// The loop stops at the element that has no next sibling, so the last child of the root
		// (the body) is never copied. A root with only one child copies nothing. Copies are
		// appended after any children outRoot already has, in input order.
		while(header != null && header.getNextSibling() != null) {
			// Copy the header and add it to the new message
			outRoot.addAsLastChild(header.copy());

			// Move onto next header
			header = header.getNextSibling();
		}
	}
	
	/**
	 * Desc: Metodo para obtener el valor de una variable definida.
	 * 
	 * @param variable
	 * @param env
	 * @return
	 * @throws MbException
	 */
	public static String getValorVariable (String variable, MbElement env) throws MbException{
		
		// The path is relative to env. A missing variable gives "" instead of null.
		MbElement primero = env.getFirstElementByPath("Variables/"+variable);
		String dato="";
		if (primero!=null)
		{						
			dato = primero.getValue().toString();
		}
				
		return dato;
	}
	
	/**
	 * Desc: Metodo para armar una variable  dentro de un tag que es pasado 
	 * por parametros.
	 * @param variable (nombre de la variable)
	 * @param tag (nombre del tag a insertar)
	 * @param env
	 * @return
	 * @throws MbException
	 */
	public static String getVariableByTag (String variable, String tag, MbElement env) throws MbException{
		
		// A missing variable gives an empty tag.
		String dato = getValorVariable(variable, env);
		dato = "<"+tag+">"+dato+"</"+tag+">";				
		
		return dato;
	}
	
	/**
	 * Desc: Creador de variables solicitado con las variables pasadas por parametro
	 * @param newLocEnv (Es el ambiente definido en una variable de mensaje)
	 * @param params (Parametros con el mapeo de las variables a crear)
	 * @throws MbException
	 */
	public static void createVariables(MbMessage newLocEnv, Hashtable params) throws MbException
	{		 
		// Each call adds a new "Variables" folder. Lookups by path only find the first one, so
		// values in later folders are not seen by getValorVariable.
		MbElement variables = newLocEnv.getRootElement().createElementAsLastChild(MbElement.TYPE_NAME, "Variables", null);
		// Hashtable key order is unspecified, so the created children do not follow insertion
		// order.
		Enumeration<String> e = params.keys();						
		
        //iterate through Hashtable keys Enumeration
        while(e.hasMoreElements())
        {            
            String key = e.nextElement();            
            String valor = "";
            // Dates become zero-padded text with milliseconds. Any value that is neither a Date
            // nor a String fails the cast below with ClassCastException.
            if (params.get(key) instanceof Date)
            {           
            	SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            	Date fecha = (Date) params.get(key);
            	valor = format.format(fecha);
            }
            else
            {
            	valor = (String) params.get(key);
            }
            setValorVariable(variables, key, valor);
        }
	}
	
	/**
	 * Desc: Metodo para setear los valores del elemento con el nombre y valor por parametro
	 * @param elemento
	 * @param nombre
	 * @param valor
	 * @throws MbException
	 */
	public static void setValorVariable(MbElement elemento, String nombre, String valor) throws MbException {
		elemento.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, nombre, valor);
	}
	
	/**
	 * Desc: Metodo para setear el valor de una variable
	 * 
	 * @param localEnvironment
	 * @param nombre
	 * @param valor
	 * @throws MbException
	 */
	public static void setDatoVariable (MbMessage localEnvironment, String nombre, String valor) throws MbException{
		MbElement env = localEnvironment.getRootElement();
		// The root must already have a "Variables" child, for example one made by createVariables.
		// The value is added under the first such child.
		MbElement primero = env.getFirstElementByPath("Variables");
		primero.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, nombre, valor);
	}
	
	public static String getMensaje(MbElement inputRoot) throws MbException
	{
		// Returns "" when there is no BLOB/BLOB element. The bytes are decoded with the platform
		// default charset.
		if (inputRoot.getFirstElementByPath("/BLOB/BLOB")==null)
			return "";
		byte[] MessageBodyByteArray = (byte[]) inputRoot.getFirstElementByPath("/BLOB/BLOB").getValue();
		return new String(MessageBodyByteArray);
	}
	
	

	public static String getMensaje(MbMessage inMessage) throws MbException {
		// Joins the values of every direct child of requestTransaccion in document order, with no
		// separator. No matches gives "".
		List<MbElement> elms = (List<MbElement>) inMessage.evaluateXPath("/requestTransaccion/*");
		String mensaje="";
		for (int i=0;i<elms.size();i++)
		{
			MbElement msg = elms.get(i);
			mensaje+=msg.getValueAsString();
		}
		return mensaje;
	}

}
