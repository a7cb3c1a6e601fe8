/*
 * Starts an RMI registry on a free local port, binds one remote Greeter under the name greeter,
 * and drives RmiPortScannerFrame against it. The frame's Check button lists the bound names for
 * the URL typed into the first text field and reports problems in the last text field. With its
 * first check box selected, it also prints each bound object's interfaces and method signatures
 * into the text area. The object and the registry are unexported in finally so the port is
 * released.
 */
package rma.swing;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class RmiPortScannerFrameTest
{
    /**
     * A remote interface has to be public and extend Remote, and each of its methods must declare
     * RemoteException.
     */
    public interface Greeter extends Remote
    {
        String greet(String name) throws RemoteException;
    }

    static class GreeterImpl implements Greeter
    {
        public String greet(String name) { return "Hello " + name; }
    }

    @Test(timeout = 30000)
    public void listsTheNamesBoundInARegistryAndTheirMethods() throws Exception
    {
        int port;
        // Port 0 asks the system for a free port, which is closed again so the registry can take
        // it.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        Registry registry = LocateRegistry.createRegistry(port);
        GreeterImpl greeter = new GreeterImpl();
        // exportObject with port 0 lets RMI pick the object's port; the registry stores the stub
        // it returns.
        registry.bind("greeter", UnicastRemoteObject.exportObject(greeter, 0));
        final String url = "localhost:" + port;
        try
        {
            SwingUtilities.invokeAndWait(() -> {
                RmiPortScannerFrame frame = new RmiPortScannerFrame();
                List<RmaJTextField> fields = ComponentFinder.all(frame, RmaJTextField.class);
                RmaJTextField urlField = fields.get(0);
                RmaJTextField status = fields.get(fields.size() - 1);
                RmaJTextArea output = ComponentFinder.all(frame, RmaJTextArea.class).get(0);
                JButton check = ComponentFinder.all(frame, JButton.class).get(0);
                assertEquals("Check", check.getText());

                check.doClick();
                // With the URL field empty, Check only reports No URL Entered.
                assertEquals("No URL Entered", status.getText());

                urlField.setText(url);
                check.doClick();
                assertEquals("", status.getText());
                // Each bound name is printed as //host:port/name on its own line, and the empty
                // status shows the lookup worked.
                assertEquals("//" + url + "/greeter\n", output.getText());

                // Selecting the first check box makes Check add each object's interfaces and their
                // methods.
                ComponentFinder.all(frame, RmaJCheckBox.class).get(0).setSelected(true);
                check.doClick();
                String text = output.getText();
                assertTrue(text, text.contains("Info for //" + url + "/greeter\n"));
                assertTrue(text, text.contains("Interfaces implemented are:\n\t" + Greeter.class.getName() + "\n"));
                assertTrue(text, text.contains("\t\tMethods:\n\t\tpublic abstract java.lang.String "
                        + Greeter.class.getName() + ".greet(java.lang.String) throws java.rmi.RemoteException\n"));
                frame.dispose();
            });
        }
        finally
        {
            UnicastRemoteObject.unexportObject(greeter, true);
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }
}
