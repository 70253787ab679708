package com.ibm.vyg;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/***
 * Clase Diseñada para cargar propiedades en memoria 
 *
 */
public class Variables {
	private static Properties properties;	
	/**
	 * Shared by every node in the JVM. It is set by the first compute node that runs while it is
	 * null.
	 */
	public static String pathProp = null;
	
	/**
	 * Metodo Diseñado para obtener el valor de una propiedad
	 * @param param, nombre de la propiedad deseada
	 * @return valor de la propiedad buscada
	 */
	public static String getParametoInicio(String param)
	{		
		// Loads lazily. A failed load leaves properties empty, so the next call tries again.
		if(properties==null || properties.size()==0) {
			try {
				loadProp();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return "";
			} catch (IOException e) {
				e.printStackTrace();
				return "";
			}
		}
		// A missing key gives "".
		return properties.getProperty(param,"");		
	}	
	
	/**
	 * Metodo para cargar Propiedades desde la ruta indicada en pathProp
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private static void loadProp() throws FileNotFoundException, IOException {
		properties = new Properties();
		try (FileInputStream entrada = new FileInputStream(pathProp)) {
			properties.load(entrada);
		}
	}
	
	public static void reloadVariables()
	{
		// Forces a reload on the next lookup. pathProp stays as it is.
		properties=null;
	}
}
