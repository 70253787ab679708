/*
 * Looks up an appsettings entry by its formato text in the XML file whose path is held in
 * Variables.pathProp, returning "formato?ubicacion" for the first match or "Error". The path must
 * already be set, which the compute nodes do on their first message; while it is null, new File
 * throws a NullPointerException. main1 wraps the lookup, printing any exception's message and
 * returning an empty string in that case.
 */
package com.ibm.vyg;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UtilidadesXml 
{
	public String getNodos(String nomFormato) throws Exception{
        String nameFormato = "";
        String nameUbicacion = "";
        String Decision = "";
        
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder documentBuilder = docBuilderFactory.newDocumentBuilder();
        
        // Read at call time, so the file used is whichever path the first node to run stored.
        String path = Variables.pathProp;
        
        File xmlFile = new File(path);
        
        Document doc = documentBuilder.parse(xmlFile);
        doc.getDocumentElement().normalize();
        NodeList listNode =  doc.getElementsByTagName("appsettings");
        int totalListAppSet = listNode.getLength();
        
        for (int indice=0; indice < totalListAppSet;indice++)
        {
        	Node appsettings = listNode.item(indice);
        	if (appsettings.getNodeType() == Node.ELEMENT_NODE)
        	{
        		Element primerElemento = (Element) appsettings;
        		NodeList primerElementoLista = primerElemento.getElementsByTagName("formato");
                Element primerNombreElemento = (Element) primerElementoLista.item(0);
                NodeList primerNombre = primerNombreElemento.getChildNodes();
                // An entry without a formato or ubicacion element, or one with no text, makes
                // item(0) null and throws here, ending the whole scan.
                nameFormato = primerNombre.item(0).getNodeValue().toString();                               
        		
                NodeList segundoElementoLista = primerElemento.getElementsByTagName("ubicacion");
                Element segundoNombreElemento = (Element) segundoElementoLista.item(0);
                NodeList segundoNombre = segundoNombreElemento.getChildNodes();
                nameUbicacion = segundoNombre.item(0).getNodeValue().toString();                               
                
                // The match is exact and case-sensitive, and no entry after the first match is
                // read.
                if (nomFormato.equals(nameFormato))
        		{
        			Decision = nameFormato + "?" + nameUbicacion;
        			break;
        		}
                
        	}
        	
        }
        
        if (Decision.equals(""))
        	Decision = "Error";
        
        return Decision;    	
    	
    }

    public static String main1(String nameArchivo){
    	UtilidadesXml util = new UtilidadesXml();
    	String formato ="";
    	String nomFormato = "";
    	try
        {
    		// On any exception formato keeps its initial "", so callers get "" for a failure and
    		// "Error" for a lookup that simply found nothing.
    		formato = util.getNodos(nomFormato);

        }
        catch(Exception e)
        {
            System.out.println("Error : "+e.getMessage());
        }
    	return formato;
    }
}
