/*
 * A text area for a description that opens a modal TextEditDlg on double-click and copies the
 * edited text back unless the dialog was canceled. The static block maps the custom UI class ID
 * returned by getUIClassID to a delegate class name in UIManager. setText and append pass changes
 * to the dialog while it is showing. Text with line breaks gets an HTML tooltip from
 * RMAIO.toHtmlString, other text clears it, and getToolTipText returns that cached value.
 */
package rma.swing;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import rma.util.RMAIO;

public class RmaJDescriptionField extends RmaJTextArea {
	
		private static final String uiClassID = "DescFieldUI";
		static {
		    UIManager.put(uiClassID, "rma.swing.plaf.basic.BasicDescFieldUI");
		  }
		
	private Toolkit toolkit;
	String _format;
	TextEditDlg _chooserDialog = null;
	JButton _ellipsesButton = null;
	String _text = "";
	String _toolTipText;
	String _title = "Enter Description";
	
	
	
	
	public RmaJDescriptionField() {
		initialize();
		
	}

	public RmaJDescriptionField(String value) {
		this();
		setText(value);
	}
	public RmaJDescriptionField(String value, int columns) {
		this();
		setColumns(columns);
		setText(value);
	}
	private void initialize() {
		toolkit = Toolkit.getDefaultToolkit();
		installMouseListener();
		setAutoscrolls(true);
		setToolTipText("");
		LookAndFeel.installProperty(this, "focusTraversalKeysForward", null);
		LookAndFeel.installProperty(this, "focusTraversalKeysBackward", null);
	}

	private void installMouseListener(){
		this.addMouseListener(new MouseAdapter()
        {
        public void mouseClicked(MouseEvent event)
          {
          if (event.getClickCount()==2) {
        	  displayChooserDialog();
          }
        }
        });
	}
	public void setChooserDialogTitle(String title){
		// A null title is stored as an empty string.
		this._title = title!= null? title : "";
	}
	public void setText(String text) {
		super.setText(text);
		// For null text the superclass still runs, but the dialog and tooltip are left as they
		// were.
		if(text == null){
			return;
		}
		
		if(_chooserDialog != null && _chooserDialog.isVisible()){
			_chooserDialog.setText(text);
		}
		
		if(!text.isEmpty()){
			this.setCaretPosition(0);

			// Example: "a\nb" gets an HTML tooltip; "ab" or "" clears it.
			if (text.indexOf("\n") > -1) {
				_toolTipText = RMAIO.toHtmlString(text);
				setToolTipText(_toolTipText);
			}
			else {
				_toolTipText = null;
				setToolTipText(_toolTipText);
			}
		}
		else {
			_toolTipText = null;
			setToolTipText(_toolTipText);
		}
		
	}
	public String getToolTipText(MouseEvent event){
		return _toolTipText;
	}
	public void append(String value) {
		super.append(value);
		if(_chooserDialog != null && _chooserDialog.isVisible()){
			_chooserDialog.appendText(value);
		}
		// After appending, the caret goes back to offset 0, as setText does for non-empty text.
		this.setCaretPosition(0);
	}
	public void setRows(int value) {
		
	}
	public void displayChooserDialog() {
		// The dialog is built once and reused; any owner window that is not a Frame is cast to
		// Dialog.
		if(_chooserDialog == null){
			Window window = SwingUtilities.windowForComponent(this);
			if(window instanceof Frame){
				_chooserDialog = new TextEditDlg((Frame)window, true);
			}
			else {
				_chooserDialog = new TextEditDlg((Dialog)window, true);
			}
		}
		_chooserDialog.setTitle(_title);
		_chooserDialog.setText(getText());
		// Non-short-circuit & evaluates both calls; the dialog allows editing only if the field is
		// both enabled and editable.
		_chooserDialog.setEditable(this.isEnabled()&this.isEditable());
		// Because the dialog is modal, this call blocks until it closes, so isCanceled reads the
		// final choice.
		_chooserDialog.setVisible(true);
		if (_chooserDialog.isCanceled()) {
			return;
		}
		setText(_chooserDialog.getText());
		this.setModified(true);
	}

	public String getUIClassID() {
		return uiClassID;
	}

	public boolean isManagingFocus() {
		return false;
	}

	public void paste() {
		String value = getText();
		super.paste();
		// Paste marks the field modified only when the text actually changed, so an empty
		// clipboard leaves the flag alone.
		if(!value.equals(getText())){
			this.setModified(true);
		}
	}

	
}
