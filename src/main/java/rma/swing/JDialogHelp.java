package rma.swing;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A help window: shows the page <i>mapID</i> of the help documents under
 * <i>docroot</i> (a folder or a URL) and follows its links.
 */
public class JDialogHelp extends JDialog
{
	private final JEditorPane _page = new JEditorPane();

	/**
	 * @param parent the frame the help is for.
	 * @param docroot the folder or URL holding the help documents.
	 * @param mapID the page to show, relative to docroot (the root itself if null).
	 */
	public JDialogHelp(Frame parent, String docroot, String mapID)
	{
		super(parent, "Help", false);
		_page.setEditable(false);
		_page.addHyperlinkListener(new HyperlinkListener()
		{
			public void hyperlinkUpdate(HyperlinkEvent e)
			{
				// Only a click on a link follows it; moving over a link does not.
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
					showPage(e.getURL(), e.getDescription());
			}
		});
		URL root = null;
		try
		{
			File dir = new File(docroot);
			// An existing path becomes a file URL, and anything else is parsed as a URL. For a
			// folder, toURI adds the trailing slash, so mapID resolves inside it.
			root = dir.exists() ? dir.toURI().toURL() : new URL(docroot);
			root = mapID == null ? root : new URL(root, mapID);
		}
		catch (IOException e)
		{
		}
		// If a URL could not be made, root stays null. setPage then throws IOException, and the
		// not-found text is shown.
		showPage(root, mapID);
		getContentPane().add(new JScrollPane(_page));
		setSize(600, 500);
		setLocationRelativeTo(parent);
	}

	private void showPage(URL url, String name)
	{
		try
		{
			_page.setPage(url);
		}
		catch (IOException e)
		{
			// The content type is set to plain so the message is not read as HTML.
			_page.setContentType("text/plain");
			_page.setText("No help page " + name + " found.");
		}
	}
}
