/*
 * Stand-in for the broker's part in a flow: it creates one JavaCompute node, sets its
 * user-defined attributes, calls evaluate and prints where the message went.
 *
 *   java -cp target/classes FlowRunner <node class> [NAME=value ...]
 *
 * A NAME that starts with "Variables." goes into the local environment's Variables folder, as an
 * earlier node of the flow puts it there; any other NAME=value is an attribute of the node.
 */
import com.ibm.broker.javacompute.MbJavaComputeNode;
import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.rensatec.mb.conf.UtilsMB;

import java.util.Hashtable;

public class FlowRunner {
	
	public static void main(String[] args) throws Exception {
		MbJavaComputeNode nodo = (MbJavaComputeNode) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		Hashtable<String, String> variables = new Hashtable<String, String>();
		for (int i = 1; i < args.length; i++) {
			String nombre = args[i].substring(0, args[i].indexOf('='));
			String valor = args[i].substring(args[i].indexOf('=') + 1);
			if (nombre.startsWith("Variables."))
				variables.put(nombre.substring("Variables.".length()), valor);
			else
				nodo.setUserDefinedAttribute(nombre, valor);
		}
		MbMessage localEnvironment = new MbMessage();
		UtilsMB.createVariables(localEnvironment, variables);
		nodo.evaluate(new MbMessageAssembly(new MbMessage(), localEnvironment));
		
		for (String terminal : new String[] {"out", "alternate"}) {
			MbMessageAssembly propagado = nodo.getOutputTerminal(terminal).getPropagado();
			if (propagado != null) {
				System.out.println(terminal);
				imprimir(propagado.getLocalEnvironment().getRootElement().getFirstChild(), "");
			}
		}
	}
	
	/**
	 * Desc: Imprime cada elemento y los que cuelgan de el, uno por linea con su ruta y su valor.
	 */
	private static void imprimir(MbElement elemento, String ruta) throws MbException {
		for (; elemento != null; elemento = elemento.getNextSibling()) {
			String rutaElemento = ruta + "/" + elemento.getName();
			System.out.println(rutaElemento + (elemento.getValue() == null ? "" : " = " + elemento.getValueAsString()));
			imprimir(elemento.getFirstChild(), rutaElemento);
		}
	}
}
