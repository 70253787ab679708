/*
 * Covers the UtilsMB helpers on in-memory message trees. These include copying headers between
 * messages, writing and reading variables in the local environment, and extracting the body text
 * with getMensaje.
 */
package com.rensatec.mb.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbMessage;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import org.junit.Test;

public class UtilsMBTest {
	
	@Test
	public void copyMessageHeadersCopiaTodoMenosElCuerpo() throws Exception {
		MbMessage entrada = new MbMessage();
		MbElement raiz = entrada.getRootElement();
		raiz.createElementAsLastChild(MbElement.TYPE_NAME, "Properties", null).createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "Topic", "t");
		raiz.createElementAsLastChild(MbElement.TYPE_NAME, "MQMD", null);
		raiz.createElementAsLastChild(MbElement.TYPE_NAME, "BLOB", null);
		MbMessage salida = new MbMessage();
		// The output already has a child, to show that the copied headers are appended after
		// existing content instead of replacing it.
		salida.getRootElement().createElementAsLastChild(MbElement.TYPE_NAME, "Previo", null);
		
		UtilsMB.copyMessageHeaders(entrada, salida);
		MbElement hijo = salida.getRootElement().getFirstChild();
		assertEquals("Previo", hijo.getName());
		assertEquals("t", hijo.getNextSibling().getFirstElementByPath("Topic").getValue());
		assertEquals("MQMD", hijo.getNextSibling().getNextSibling().getName());
		// The last child of the input is treated as the body and is not copied: Previo is followed
		// only by Properties and MQMD.
		assertNull(hijo.getNextSibling().getNextSibling().getNextSibling());
		// The input keeps its own children, so copying does not move or remove them.
		assertEquals("MQMD", raiz.getFirstChild().getNextSibling().getName());
	}
	
	@Test
	public void variablesDelAmbienteLocal() throws Exception {
		MbMessage localEnvironment = new MbMessage();
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("Nombre", "Ana");
		// A Date value is expected to be read back as yyyy/MM/dd HH:mm:ss.SSS text. For example, 5
		// March 2024 07:08:09 becomes 2024/03/05 07:08:09.000.
		params.put("Fecha", new GregorianCalendar(2024, Calendar.MARCH, 5, 7, 8, 9).getTime());
		UtilsMB.createVariables(localEnvironment, params);
		UtilsMB.setDatoVariable(localEnvironment, "Extra", "x");
		
		MbElement env = localEnvironment.getRootElement();
		assertEquals("Ana", UtilsMB.getValorVariable("Nombre", env));
		assertEquals("2024/03/05 07:08:09.000", UtilsMB.getValorVariable("Fecha", env));
		assertEquals("x", UtilsMB.getValorVariable("Extra", env));
		// A variable that is missing reads as an empty string, never null.
		assertEquals("", UtilsMB.getValorVariable("Falta", env));
		assertEquals("<n>Ana</n>", UtilsMB.getVariableByTag("Nombre", "n", env));
		// getVariableByTag wraps the value in the given tag and still emits an empty tag when the
		// variable is missing.
		assertEquals("<n></n>", UtilsMB.getVariableByTag("Falta", "n", env));
	}
	
	@Test
	public void getMensajeLeeElCuerpo() throws Exception {
		MbMessage mensaje = new MbMessage();
		// A message with no body gives "" whether the root element or the message itself is
		// passed.
		assertEquals("", UtilsMB.getMensaje(mensaje.getRootElement()));
		assertEquals("", UtilsMB.getMensaje(mensaje));
		
		mensaje.getRootElement().createElementAsLastChild(MbElement.TYPE_NAME, "BLOB", null)
				.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "BLOB", "hola".getBytes());
		// A BLOB body's bytes are returned as text: the bytes of hola come back as "hola".
		assertEquals("hola", UtilsMB.getMensaje(mensaje.getRootElement().getFirstChild()));
		
		mensaje = new MbMessage();
		mensaje.getRootElement().createElementAsLastChild(MbElement.TYPE_NAME, "Properties", null);
		MbElement peticion = mensaje.getRootElement().createElementAsLastChild(MbElement.TYPE_NAME, "XMLNSC", null)
				.createElementAsLastChild(MbElement.TYPE_NAME, "requestTransaccion", null);
		peticion.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "a", "01");
		peticion.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "b", "02");
		// With an XMLNSC body, the values of its leaves are concatenated in document order: 01 and
		// 02 give 0102.
		assertEquals("0102", UtilsMB.getMensaje(mensaje));
	}
}
