/*
 * Checks three pieces that read XML settings files: the LeerLog node, the Appconfig2 node and
 * UtilidadesXml.getNodos. Each test writes its XML to a temporary file and passes that path as the
 * node's user-defined attribute. It then runs evaluate the way the broker does and reports which
 * output terminal received the message. Variables.pathProp is static state that connects the
 * pieces: the tests expect LeerLog to set it, and getNodos and main1 read it. For that reason it
 * is reset before every test.
 */
package com.ibm.vyg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.broker.javacompute.MbJavaComputeNode;
import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.rensatec.mb.conf.UtilsMB;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NodosTest {
	
	/**
	 * The two appsettings entries are keyed by formato. The tests expect the operation PAGO to
	 * resolve to /mapas/pago. An operation with no matching formato should find nothing.
	 */
	private static final String APPCONFIG = "<conf>"
			+ "<appsettings><formato>CONSULTA</formato><ubicacion>/mapas/consulta</ubicacion></appsettings>"
			+ "<appsettings><formato>PAGO</formato><ubicacion>/mapas/pago</ubicacion></appsettings></conf>";
	
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	
	@Before
	public void limpiar() {
		// pathProp is static and would otherwise carry over from the previous test.
		// main1SinRutaDevuelveVacio relies on it starting as null.
		Variables.pathProp = null;
	}
	
	/**
	 * Writes the content as UTF-8 into a new file and returns its path. TemporaryFolder deletes
	 * the file after each test, so paths are never shared between tests.
	 */
	private String archivo(String contenido) throws Exception {
		File archivo = carpeta.newFile();
		Files.write(archivo.toPath(), contenido.getBytes("UTF-8"));
		return archivo.getPath();
	}
	
	/**
	 * Desc: Evalua el nodo como lo hace el broker y devuelve el terminal que recibio el mensaje.
	 */
	private String evaluar(MbJavaComputeNode nodo, String atributo, String ruta, MbMessage localEnvironment) throws Exception {
		// The path is set before evaluate because the node reads its attribute during evaluation.
		nodo.setUserDefinedAttribute(atributo, ruta);
		nodo.evaluate(new MbMessageAssembly(new MbMessage(), localEnvironment));
		// out is checked before alternate, and the result is "ninguno" when neither terminal was
		// reached. A terminal keeps the last assembly propagated through it, so each node instance
		// is meant to be evaluated once.
		return nodo.getOutputTerminal("out").getPropagado() != null ? "out"
				: nodo.getOutputTerminal("alternate").getPropagado() != null ? "alternate" : "ninguno";
	}
	
	private String leerLog(String logs) throws Exception {
		// Wraps the given fragments in a conf root and evaluates a new LeerLog node against them.
		return evaluar(new LeerLog_JavaCompute(), "LOG", archivo("<conf>" + logs + "</conf>"), new MbMessage());
	}
	
	@Test
	public void leerLogEnviaAOutConLogTrue() throws Exception {
		String ruta = archivo("<conf><confLog><log>true</log></confLog></conf>");
		assertEquals("out", evaluar(new LeerLog_JavaCompute(), "LOG", ruta, new MbMessage()));
		assertEquals(ruta, Variables.pathProp);
	}
	
	@Test
	public void leerLogDecideConElPrimerLogYMantienePathProp() throws Exception {
		// The log value is compared without regard to case: TrUe goes to out, while si, a missing
		// confLog or an unreadable file go to alternate. Only the first confLog counts, so no
		// followed by true still goes to alternate.
		assertEquals("out", leerLog("<confLog><log>TrUe</log></confLog>"));
		String primero = Variables.pathProp;
		assertEquals("alternate", leerLog("<confLog><log>si</log></confLog>"));
		assertEquals("alternate", leerLog("<otro/>"));
		assertEquals("alternate", leerLog("<confLog><log>no</log></confLog><confLog><log>true</log></confLog>"));
		assertEquals("alternate", evaluar(new LeerLog_JavaCompute(), "LOG", primero + ".falta", new MbMessage()));
		// After the first successful read, later calls with other paths, including a missing file,
		// are expected to leave pathProp unchanged.
		assertEquals(primero, Variables.pathProp);
	}
	
	@Test
	public void appconfigEligeElMapaDeLaOperacion() throws Exception {
		String ruta = archivo(APPCONFIG);
		ResponseProcessor_Appconfig2 nodo = new ResponseProcessor_Appconfig2();
		assertEquals("out", evaluar(nodo, "ENTORNO", ruta, operacion("PAGO")));
		// The mapping has to appear in the local environment of the propagated assembly. The input
		// trees are read-only, so the node must write into its own copy.
		MbElement env = nodo.getOutputTerminal("out").getPropagado().getLocalEnvironment().getRootElement();
		assertEquals("TransformacionWtx", env.getFirstElementByPath("WTX/MapName").getValue());
		assertEquals("/mapas/pago", env.getFirstElementByPath("WTX/MapServerLocation").getValue());
		
		// A new instance is needed because the previous node's out terminal still holds its
		// assembly.
		nodo = new ResponseProcessor_Appconfig2();
		assertEquals("alternate", evaluar(nodo, "ENTORNO", ruta, operacion("OTRA")));
		assertNull(nodo.getOutputTerminal("alternate").getPropagado().getLocalEnvironment().getRootElement().getFirstElementByPath("WTX"));
	}
	
	@Test
	public void getNodosBuscaElFormato() throws Exception {
		Variables.pathProp = archivo(APPCONFIG);
		// A match returns formato and ubicacion joined by "?", for example PAGO?/mapas/pago. No
		// match returns "Error".
		assertEquals("PAGO?/mapas/pago", new UtilidadesXml().getNodos("PAGO"));
		assertEquals("Error", new UtilidadesXml().getNodos("OTRA"));
		// main1 ignores its argument and uses pathProp, so here it finds no match. With pathProp
		// null it returns "".
		assertEquals("Error", UtilidadesXml.main1("ignorado"));
	}
	
	@Test
	public void main1SinRutaDevuelveVacio() {
		assertEquals("", UtilidadesXml.main1("ignorado"));
	}
	
	/**
	 * Builds a local environment with a Variables entry Operacion, which is where Appconfig2 looks
	 * for the operation.
	 */
	private MbMessage operacion(String operacion) throws Exception {
		MbMessage localEnvironment = new MbMessage();
		Hashtable<String, String> variables = new Hashtable<String, String>();
		variables.put("Operacion", operacion);
		UtilsMB.createVariables(localEnvironment, variables);
		return localEnvironment;
	}
}
