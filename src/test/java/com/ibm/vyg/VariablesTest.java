/*
 * Covers Variables.getParametoInicio, which reads a key from the properties file at pathProp and
 * caches the values until reloadVariables is called. A missing key or an unreadable file gives "".
 */
package com.ibm.vyg;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VariablesTest {
	
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	
	@Before
	public void limpiar() {
		Variables.pathProp = null;
		// Clears the cache so that values loaded by an earlier test cannot answer this one.
		Variables.reloadVariables();
	}
	
	@Test
	public void leeLaPropiedadYRecargaElArchivo() throws Exception {
		File archivo = carpeta.newFile();
		Files.write(archivo.toPath(), "cola=ENTRADA\n".getBytes("UTF-8"));
		Variables.pathProp = archivo.getPath();
		assertEquals("ENTRADA", Variables.getParametoInicio("cola"));
		assertEquals("", Variables.getParametoInicio("otra"));
		
		Files.write(archivo.toPath(), "cola=SALIDA\n".getBytes("UTF-8"));
		// The file has changed, but the cached value is still returned until the reload.
		assertEquals("ENTRADA", Variables.getParametoInicio("cola"));
		Variables.reloadVariables();
		assertEquals("SALIDA", Variables.getParametoInicio("cola"));
	}
	
	@Test
	public void archivoIlegibleDaVacio() {
		Variables.pathProp = new File(carpeta.getRoot(), "no-existe.properties").getPath();
		assertEquals("", Variables.getParametoInicio("cola"));
	}
}
