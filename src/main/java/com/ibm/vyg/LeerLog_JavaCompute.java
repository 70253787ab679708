/*
 * Routes each incoming message by a flag read from an XML file. evaluate takes the file path from
 * the node's LOG attribute, and getBandera parses that file and returns the text of the first
 * non-empty log element under a confLog element. That text decides whether the unchanged message
 * goes to the out or the alternate terminal. Variables.pathProp is static state shared with the
 * other nodes, and this node fills it with the LOG path only while it is still null. A parse or
 * read failure sends the message to alternate.
 */
package com.ibm.vyg;

import com.ibm.broker.javacompute.MbJavaComputeNode;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbOutputTerminal;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LeerLog_JavaCompute extends MbJavaComputeNode 
{

    public void evaluate(MbMessageAssembly inAssembly) throws MbException {
        
    	 MbOutputTerminal out = getOutputTerminal("out");
         MbOutputTerminal alt = getOutputTerminal("alternate");
         boolean bandera = false;
         String ubicacion = "";
         
         // pathProp is set only by a caller that finds it null, so it may already hold another
         // node's path; ubicacion, though, always comes from this node's own LOG attribute.
         if (Variables.pathProp==null)
         {
        	 String path = (String) getUserDefinedAttribute("LOG");
        	 Variables.pathProp = path;
        	 ubicacion = path;
         } else {
        	 String path = (String) getUserDefinedAttribute("LOG");
        	 ubicacion = path;
         }
         
         try {
         	
        	// Boolean.valueOf is true only for "true" in any letter case, so "TRUE" goes to out
        	// while "Error", "yes" or "1" go to alternate.
        	bandera = Boolean.valueOf(this.getBandera(ubicacion));
        	if (bandera)
        		out.propagate(inAssembly);
        	else
        		alt.propagate(inAssembly);
			
		} catch (SAXException e1) {
			e1.printStackTrace();
			alt.propagate(inAssembly);
		} catch (IOException e1) {
			e1.printStackTrace();
			alt.propagate(inAssembly);
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			alt.propagate(inAssembly);
		}
        
    	
    }
    
    /**
     * Returns the first non-empty log text, or "Error" when none is found, for example when the
     * file has no confLog element.
     */
    private String getBandera(String ubica) throws SAXException, IOException, ParserConfigurationException{
        String nameLog = "";
        String Decision = "";
                
        File xmlFile = new File(ubica);
        
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        
        DocumentBuilder documentBuilder = docBuilderFactory.newDocumentBuilder();        
                                
        Document doc = documentBuilder.parse(xmlFile);
        doc.getDocumentElement().normalize();
        NodeList listNode =  doc.getElementsByTagName("confLog");
        int totalListAppSet = listNode.getLength();
        
        for (int indice=0; indice < totalListAppSet;indice++)
        {
        	Node confLog = listNode.item(indice);
        	if (confLog.getNodeType() == Node.ELEMENT_NODE)
        	{
        		Element primerElemento = (Element) confLog;
        		// Only the first log element of each confLog is read; if it is missing or has no
        		// child node, item(0) yields null and a NullPointerException, which evaluate does
        		// not catch, leaves the method.
        		NodeList primerElementoLista = primerElemento.getElementsByTagName("log");
                Element primerNombreElemento = (Element) primerElementoLista.item(0);
                NodeList primerNombre = primerNombreElemento.getChildNodes();
                nameLog = primerNombre.item(0).getNodeValue().toString();                               
        		
                if (!nameLog.equals(""))
        		{
        			Decision = nameLog;
        			break;
        		}
        		
        	}
        	
        }
        
        if (Decision.equals(""))
        	Decision = "Error";
        
        return Decision;    	
    	
    }

}
