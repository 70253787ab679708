package com.ibm.vyg;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilidadesXmlTest {
	
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	
	@Before
	public void limpiar() {
		Variables.pathProp = null;
	}
	
	@Test
	public void getNodosBuscaElFormato() throws Exception {
		File archivo = carpeta.newFile();
		Files.write(archivo.toPath(), ("<conf>"
				+ "<appsettings><formato>CONSULTA</formato><ubicacion>/mapas/consulta</ubicacion></appsettings>"
				+ "<appsettings><formato>PAGO</formato><ubicacion>/mapas/pago</ubicacion></appsettings></conf>").getBytes("UTF-8"));
		Variables.pathProp = archivo.getPath();
		assertEquals("PAGO?/mapas/pago", new UtilidadesXml().getNodos("PAGO"));
		assertEquals("Error", new UtilidadesXml().getNodos("OTRA"));
		assertEquals("Error", UtilidadesXml.main1("ignorado"));
	}
	
	@Test
	public void main1SinRutaDevuelveVacio() {
		assertEquals("", UtilidadesXml.main1("ignorado"));
	}
}
