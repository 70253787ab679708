/*
 * Picks a transformation map for each message by its operation. evaluate reads the operation from
 * Variables/Operacion in the local environment, and getMapeo looks it up among the appsettings
 * entries of the XML file named by the ENTORNO attribute. On a match, a WTX element with MapName
 * and MapServerLocation is added to a copy of the local environment that goes out with the
 * original message. When no entry matches or the file cannot be read, the original assembly goes
 * to alternate. Like the log node, it fills the shared Variables.pathProp only while that is null.
 */
package com.ibm.vyg;

import com.rensatec.mb.conf.UtilsMB;
import com.ibm.broker.javacompute.MbJavaComputeNode;
import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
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

public class ResponseProcessor_Appconfig2 extends MbJavaComputeNode {

    public void evaluate(MbMessageAssembly inAssembly) throws MbException {
    	 String ubicacion = "";
    	 MbOutputTerminal out = getOutputTerminal("out");
         MbOutputTerminal alt = getOutputTerminal("alternate");

         // Create a copy of the local environment.

         MbMessage localEnvironment = inAssembly.getLocalEnvironment();
         MbMessage newLocEnv = new MbMessage(localEnvironment);
         MbElement env = newLocEnv.getRootElement();
         
         if (Variables.pathProp==null)
         {
        	 String path = (String) getUserDefinedAttribute("ENTORNO");
        	 Variables.pathProp = path;
        	 ubicacion = path;
         } else {
        	 String path = (String) getUserDefinedAttribute("ENTORNO");
        	 ubicacion = path;
         }
         
         // getValorVariable returns "" when Variables/Operacion is absent; "" never equals
         // "Error", so such a message goes to alternate.
         String operacion = UtilsMB.getValorVariable("Operacion",env);
         String ubicaMapeo = "Error";
         try {
         	
        	ubicaMapeo = this.getMapeo(ubicacion,operacion);
			
		} catch (SAXException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
        
         
         // getMapeo returns "formato?ubicacion" on a match, for example "OP1?loc1" becomes ["OP1",
         // "loc1"], or "Error". After a caught exception ubicaMapeo stays "Error".
         String[] arreglo = ubicaMapeo.split("\\?");
         
         // Without a "?", as in the "Error" case, the location is empty; a location that itself
         // holds a "?" is cut at it, for example "OP1?loc?x" gives "loc".
         String ubicacionMapa = arreglo.length > 1 ? arreglo[1] : "";
         ubicaMapeo = arreglo[0];
         
         // An operation literally named "Error" equals the fallback value itself and so goes to
         // out with an empty MapServerLocation.
         if (operacion.equals(ubicaMapeo)) {         
        	 // The input local environment is read-only: WTX is written into the copy, which goes
        	 // out with the message.
        	 CambiarMapaDinamico (newLocEnv, ubicacionMapa);         	 
        	 out.propagate(new MbMessageAssembly(inAssembly, newLocEnv, inAssembly.getExceptionList(), inAssembly.getMessage()));
         }  else {
        	 alt.propagate(inAssembly);
         }         
    
    }
    
    /**
     * Any exception while adding WTX is passed on, so the message does not go to out without it.
     */
    public void CambiarMapaDinamico(MbMessage localEnvironment, String tipoMapa) throws MbException
    {
         //Create the WTX element holding the map settings
         MbElement wtx = localEnvironment.getRootElement().createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "WTX", null);
         
         // MapName is fixed; only the server location changes with the matched operation.
         setValorVariable(wtx, "MapName", "TransformacionWtx");
         setValorVariable(wtx, "MapServerLocation", tipoMapa);    
    }
    
    /**
	 * Desc: Metodo para setear los valores del elemento con el nombre y valor por parametro
	 * @param elemento
	 * @param nombre
	 * @param valor
	 * @throws MbException
	 */
	private void setValorVariable(MbElement elemento, String nombre, String valor) throws MbException {
		elemento.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, nombre, valor);
	}
	
	/**
	 * Returns "formato?ubicacion" for the first appsettings entry whose formato equals operacionB
	 * exactly (case-sensitive), or "Error" when none matches.
	 */
	private String getMapeo(String ubica, String operacionB) throws SAXException, IOException, ParserConfigurationException{
        String nameFormato = "";
        String nameUbicacion = "";
        String Decision = "";
                
        File xmlFile = new File(ubica);
        
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        
        DocumentBuilder documentBuilder = docBuilderFactory.newDocumentBuilder();        
                                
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
                nameFormato = primerNombre.item(0).getNodeValue().toString();                               
        		
                // Both values are read before the comparison, so any entry scanned before the
                // match that lacks ubicacion or has no text in it fails with a
                // NullPointerException that evaluate does not catch.
                NodeList segundoElementoLista = primerElemento.getElementsByTagName("ubicacion");
                Element segundoNombreElemento = (Element) segundoElementoLista.item(0);
                NodeList segundoNombre = segundoNombreElemento.getChildNodes();
                nameUbicacion = segundoNombre.item(0).getNodeValue().toString();                               
                
                if (operacionB.equals(nameFormato))
        		{
        			// The "?" separator is what evaluate splits on to recover the two values.
        			Decision = nameFormato + "?" + nameUbicacion;
        			break;
        		}
                
        	}
        	
        }
        
        if (Decision.equals(""))
        	Decision = "Error";
        
        return Decision;    	
    	
    }
    
    

}
