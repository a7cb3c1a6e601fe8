package rma.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

import rma.lang.Modifiable;
import rma.lang.ModifiedEventControl;
import rma.swing.text.RmaDocument;
import rma.util.RMAIO;
import rma.util.RMAUtil;

/**
 * Text field that tracks a modified flag, can recolor its text on edits, validates on focus loss
 * through validateData, and adds a right-click edit menu and an optional F2 tooltip window.
 */
public class RmaJTextField extends JTextField implements DocumentListener,RmaValidComponent,FocusListener,MouseMotionListener,FormManagementListener, Modifiable, ModifiedEventControl,EditableComponent {
    private boolean _modified=false;
    private boolean _ignoreModifiedEvents;
    Color _changeColor=null;
    boolean _emptyOk=true;
    boolean _showError=true;
    protected RmaJTable _minMaxTable=null;
    protected int _minMaxTableCol=-1;
    protected JTextComponent _statusLine=null;
    protected String _statusText=null;
    protected String _name=null;
    protected Window _parentWindow=null;
    protected boolean _modifiable=true;
    protected boolean _trimTxt=false;
    /**
     * Looked up once, when the class loads, so a later look-and-feel change does not update it.
     */
    private static final Color DISABLED_COLOR = UIManager.getColor("TextField.disabledBackground");

    private boolean _showingErrorMessage=false;

    // entering and leaving the field come to mouseMoved through this listener
    private final MouseAdapter _statusMouseListener=new MouseAdapter() {
        public void mouseEntered(MouseEvent me) { RmaJTextField.this.mouseMoved(me); }
        public void mouseExited(MouseEvent me) { RmaJTextField.this.mouseMoved(me); }
    };

    static {
        // Defines NumericField.font only if the look and feel has not, as a monospaced font at the
        // TextField font's size.
        if(UIManager.getFont("NumericField.font") == null) {
            Font f = UIManager.getFont("TextField.font");
            if(f != null)
                UIManager.put("NumericField.font", new Font("monospaced", Font.PLAIN, f.getSize()));
        }
    }

    /**
     * A throwaway field is built only to reach its keymap, and the plain Enter binding is removed
     * from that keymap. Setting the TextField.KeepEnterKey system property to true skips this.
     */
    public static void removeAWTEnterKeyCompatibility()
    {
        if(!Boolean.getBoolean("TextField.KeepEnterKey")){
            RmaJTextField field = new RmaJTextField();
            KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
            Keymap map = field.getKeymap();
            map.removeKeyStrokeBinding(key);
        }
    }

    public RmaJTextField(String text,int columns)
    {
        super(text,columns);
        // A non-null tip, even an empty one, registers the field with the tooltip manager, so the
        // getToolTipText overrides are asked for a tip on hover.
        setToolTipText("");
        initListeners();
    }

    public RmaJTextField(Document doc,String text,int columns)
    {
        super(doc,text,columns);
        setToolTipText("");
        initListeners();
    }

    public RmaJTextField(int columns)
    {
        super(columns);
        setToolTipText("");
        initListeners();
    }

    public RmaJTextField()
    {
        super();
        setToolTipText("");
        initListeners();
    }

    public RmaJTextField(String text)
    {
        super(text);
        setToolTipText("");
        initListeners();
    }

    private void initListeners()
    {

        // A blink rate of 0 keeps the caret steadily visible.
        Caret c = getCaret();
        if(c != null)
            c.setBlinkRate(0);
        // This listener is the only path from focus loss to validateData, and it is registered
        // only when RMAIO.getJavaVersion() is below 2.
        if(RMAIO.getJavaVersion() < 2)
            addFocusListener(this);
        this.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                if(e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
                    popupMenuAction(e.getPoint());
                }
            }
        });

        // With TextFieldUseRemoveListener set, deletions also mark the field modified, deferred to
        // a later event so the document change finishes first.
        if(Boolean.getBoolean("TextFieldUseRemoveListener"))
            getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) { }
                public void removeUpdate(DocumentEvent e) {
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            setModified(true);
                        }
                    });
                }
                public void changedUpdate(DocumentEvent e) { }
            });

        /*
            If turned on, pressing F2 will bring up an information popup window
            displaying the value of the getToolTipText() method. This allows
            long strings to be displayed.
         */
        if(Boolean.getBoolean("TextField.additionalInfo")) {
            final AbstractAction action = new AbstractAction("ToolTipWindow") {
                public void actionPerformed(ActionEvent ae) {
                    showToolTipWindow();
                }
            };
            InputMap inMap = getInputMap(JComponent.WHEN_FOCUSED);
            inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0),
                    "tooltipwindow");
            getActionMap().put("tooltipwindow", action);
            
            FocusListener listener = new FocusListener() {

                public void focusGained(FocusEvent e) {

                }

                // A temporary focus loss is ignored. A permanent one hides the tooltip window
                // unless focus moved into that window.
                public void focusLost(FocusEvent e) {
                    if(e.isTemporary())
                        return;
                    if(RmaJTextField.getTooltipWindow(RmaJTextField.this) == null)
                        return;

                    Component c = e.getOppositeComponent();
                    if(c == null)
                        return;
                    Window w = SwingUtilities.windowForComponent(c);
                    if(w != RmaJTextField.getTooltipWindow(RmaJTextField.this)) {
                        RmaJTextField.getTooltipWindow(RmaJTextField.this).setVisible(false);
                    }
                }
            };
            addFocusListener(listener);
        }
    }

    /**
     * Does nothing when the field has no tip of its own. While a window exists no new one is made;
     * hiding it clears the slot, so the next F2 builds a fresh one.
     */
    protected void showToolTipWindow() {
        String tip = super.getToolTipText();
        if(tip == null || tip.length() == 0)
            return;
        if(_tooltipwindow == null) {
            _tooltipwindow = new ToolTipWindow(this, tip) {
                public void setVisible(boolean v) {
                    super.setVisible(v);
                    if(!v)
                        setTooltipWindow(RmaJTextField.this, null);
                }
            };
        }
    }

    /**
     * Cut appears only for an editable, enabled field with a selection, Copy only with a
     * selection, and Paste only when editable. Select All is always present, followed by any added
     * actions.
     */
    protected void popupMenuAction(Point p) {
        JPopupMenu popup = new JPopupMenu();
        JMenuItem item;

        boolean isEditable=(this.isEditable() && this.isEnabled());
        boolean isSelected=(getSelectedText() != null);
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                Object o=ae.getSource();
                if(!(o instanceof JMenuItem))
                    return;
                String name=((JMenuItem)o).getName();
                if("cut".equals(name))
                    cut();
                else if("copy".equals(name))
                    copy();
                else if("paste".equals(name))
                    paste();
                else if("selectall".equals(name))
                    selectAll();
            }
        };
        if(isEditable) {
            if(isSelected) {
                item=new JMenuItem("Cut");
                item.setName("cut");
                item.addActionListener(listener);
                popup.add(item);
            }
        }
        if(isSelected) {
            item=new JMenuItem("Copy");
            item.setName("copy");
            item.addActionListener(listener);
            popup.add(item);
        }
        if(isEditable) {
            item=new JMenuItem("Paste");
            item.setName("paste");
            item.addActionListener(listener);
            popup.add(item);
        }
        popup.addSeparator();
        item=new JMenuItem("Select All");
        item.setName("selectall");
        item.addActionListener(listener);
        popup.add(item);

        if(_popupActions != null) {
            popup.addSeparator();
            for(int i=0;i<_popupActions.size();i++)
                popup.add(_popupActions.get(i));
        }
        popup.show(this, p.x, p.y);
    }

    private List<Action> _popupActions;
    /**
     * Null actions are ignored. The rest appear in every later popup, in the order they were
     * added.
     */
    public void addPopupAction(Action action) {
        if (action != null) {
            if (_popupActions == null)
                _popupActions = new ArrayList<Action>();
            _popupActions.add(action);
        }
    }

    public void replaceSelection(String str) {
        // Marks the field modified even when the ignore flag blocks document-listener updates
        // elsewhere, unless setIgnoreModifiedEvents(true) is in effect.
        super.replaceSelection(str);
        setModified(true);
    }

    /**
     * Override if you need an easy way to change the background color
     * when the component is disabled or made not editable.  Be sure to
     * call <code>super.setEnabled(true)</code> in the first line.
     */
    public void setEnabled(boolean v) {
        super.setEnabled(v);
        // The normal background is used only while the field is both enabled and editable.
        // Disabled or read-only fields get DISABLED_COLOR.
        if(v && this.isEditable())
            setBackground(UIManager.getColor("TextField.background"));
        else
            setBackground(DISABLED_COLOR);
    }

    public void setEditable(boolean v) {
        super.setEditable(v);
        if(v && isEnabled())
            setBackground(UIManager.getColor("TextField.background"));
        else
            setBackground(DISABLED_COLOR);
    }

    public void setChangeColor(Color changeColor)
    {
        if(changeColor==null)
        {
            getDocument().removeDocumentListener(this);
            _changeColor=null;
        }
        else
        {
            // The field registers itself as a document listener only on the change from no color
            // to a color, so it is never added twice. A null color unregisters it.
            if(_changeColor==null)
                getDocument().addDocumentListener(this);
            _changeColor=changeColor;
        }
    }

    public void setDocument(Document doc)
    {
        // A null document is ignored, so the current one stays in place.
        if(doc==null)return;
        super.setDocument(doc);
    }

    public void changedUpdate(DocumentEvent de)
    {
    }

    public void insertUpdate(DocumentEvent de)
    {
        if(_changeColor!=null)
            setForeground(_changeColor);
        setModified(true);
    }

    public void removeUpdate(DocumentEvent de)
    {
        if(_changeColor!=null)
            setForeground(_changeColor);
        setModified(true);
    }


    public void setEmptyOk(boolean emptyOk)
    {
        boolean old=_emptyOk;
        _emptyOk=emptyOk;
        firePropertyChange("emptyOk",old,_emptyOk);
    }

    public boolean isEmptyOk()
    {
        return _emptyOk;
    }

    public void errorMsg(String msg)
    {
        // With errors turned off, a beep replaces the dialog and the showing flag is not touched.
        if(!_showError)
        {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        // only one error dialog is shown at a time
        synchronized(this) {
            if (_showingErrorMessage)
                return;

            _showingErrorMessage = true;
            this.notify();
        }

        
        if (_parentWindow == null) {
            _parentWindow = (Window)SwingUtilities.getAncestorOfClass(Window.class, this);
        }
        // The dialog is shown on the event thread, and only if the field is still enabled and on
        // screen when that runs. The flag is cleared either way.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (isEnabled() && isShowing()) {
                    InputVerifier verifier = getInputVerifier();
                    // The input verifier is detached while the modal dialog holds focus so the
                    // move to the dialog does not run verification again. It is restored
                    // afterwards.
                    setInputVerifier(null);
                    JOptionPane.showMessageDialog(RmaJTextField.this, msg, "", JOptionPane.ERROR_MESSAGE);
                    setInputVerifier(verifier);
                }
                synchronized(RmaJTextField.this) {
                    _showingErrorMessage = false;
                    RmaJTextField.this.notify();
                }
            }
        });
    }

    public void takeFocus()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                requestFocus();
            }
        });
    }

    /**
     * Checks the component's data by calling <code>validateData</code>.
     *
     * @return      true if the component's data is valid.
     * @param showErrors    When set to false no error will be displayed even if bad data is present.
     */
    public boolean isValid(boolean showErrors)
    {
        return validateData(showErrors);
    }



    public void focusGained(FocusEvent e)
    {
    }

    public void focusLost(FocusEvent e)
    {
        // Skips temporary focus loss, table cell editors, and fields without a visible parent, so
        // validation with messages runs only for a real focus loss in a shown form.
        if(e.isTemporary())return;
        if(getParent() instanceof JTable)return;
        Container container = getParent();
        if(container==null)
        	return;
        if(container.isVisible())
            validateData(true);
    }

    public void setTrimWhiteSpace(boolean trimWhiteSpace)
    {
        _trimTxt=trimWhiteSpace;
    }

    /**
     * This allows you to quit showing the error messages; a beep is given instead.
     *
     * @param showErrorMsg Set to false if you don't want to show error messages when they occur.
     */
    public void setShowErrorMsg(boolean showErrorMsg) {
        _showError = showErrorMsg;
    }

    /**
     * This method should be overriden by sub-classes. It is called
     * from focusLost(FocusEvent) and isValid(boolean).
     *
     * if the showErrors parameter is true the method <code>errorMsg(String)</code>
     * should be called to inform the user of the error.
     *
     * @param showErrors    - Set to true if error messages should be displayed (if the text is invalid value at the time)
     * @return              - set to true if the field contents are valid
     */
    protected boolean validateData(boolean showErrors)
    {
        return true;
    }

    public void setMinMaxTable(RmaJTable table,int statColumn)
    {
        _minMaxTable=table;
        _minMaxTableCol=statColumn;
        if(_minMaxTable!=null)
            _minMaxTable.addTableMinMaxTracker(_minMaxTableCol);
    }

    public void setStatusLineField(JTextComponent statusLine,String statusText)
    {
        // The statusLine argument is only assigned locally here, so _statusLine and _statusText
        // keep their old values. Attaching a status line requires non-empty text.
        if(statusLine==null)
        {
            removeMouseMotionListener(this);
            removeMouseListener(_statusMouseListener);
            statusLine=null;
        }
        else if(statusText!=null && statusText.length()>0)
        {
            addMouseMotionListener(this);
            addMouseListener(_statusMouseListener);
            _statusLine=statusLine;
            _statusText=statusText;
        }
    }

    public void mouseDragged(MouseEvent me)
    {
    }

    /**
     * Only enter and exit events change the status line. These reach this method through
     * _statusMouseListener, while real motion events do nothing.
     */
    public void mouseMoved(MouseEvent me)
    {
        if(me.getID()==MouseEvent.MOUSE_ENTERED)
            _statusLine.setText(_statusText);
        else if(me.getID()==MouseEvent.MOUSE_EXITED)
            _statusLine.setText("");
    }

    /**
     * Uses its own field rather than Component's name, so names set here are not visible through
     * the AWT name property.
     */
    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name=name;
    }

    public String getToolTipText(MouseEvent event) {
        // Holding Ctrl+Alt+Shift while hovering shows class, state, name and text instead of the
        // normal tip.
        if(event.isAltDown() && event.isControlDown() && event.isShiftDown()) {
            return "<html><b>Class:</b>"+getClass().getName()+"<br><b>Enabled:</b>"+isEnabled()+
                    "<br><b>Editable:</b>"+isEditable()+"<br><b>Name:</b>"+getName()+"<br><b>Text:</b>"+
                    getText()+"</html>";
        }
        return super.getToolTipText(event);
    }

    public String getToolTipText() {
        String tip = super.getToolTipText();
        // With no tip set, the field's full text becomes the tip only when it is wider than the
        // field. Otherwise the empty tip passes through unchanged.
        if (tip == null || tip.length() == 0) {
            String text = getText();
            if (getFontMetrics(getFont()).stringWidth(text) > getWidth())
                return text;
        }
        return fixToolTip(tip);
    }

    /**
        Override for customized text.  Adds information about pressing the
        F2 key for more information on the field.
     */
    protected String fixToolTip(String tip) {
        if(tip == null || tip.length() == 0)
            return tip;
        if(Boolean.getBoolean("TextField.additionalInfo")) {
            // An HTML tip loses its last 7 characters, the length of "</html>", before the F2 hint
            // and a new closing tag are appended.
            if(tip.startsWith("<")) {
                if(tip.endsWith(">"))
                    tip = tip.substring(0, tip.length()-7);
                tip += "<br><br><hr><br><center>Press F2 for more info</center></html>";
            } else
                tip = "<html>"+tip+"<br><br><hr><br>Press F2 for more info</html>";
        }
        return tip;
    }

    /**
     *  Removes all the text from the TextField.
     */
    public void clearPerformed()
    {
        setText("");
    }

    public String getText() {
        String txt = super.getText();
        // Trimming affects every caller of getText, including validation and the tooltip width
        // check.
        if (_trimTxt)
            return txt.trim();
        return txt;
    }

    /**
     * Returns <code>true</code> if this <code>RmaJTextField</code> is modified otherwise <code>false</code>
     * After the content has been saved by an external method
     * it can be set to <code>false</code> by a call to setModified(false).
     *
     * return <code>true</code> if this <code>RmaJTextField</code> is modified otherwise <code>false</code>
     *
     * @see RmaJTextField#setModified
     */
     public boolean isModified() {
       return _modified;
    }

    /**
     * Set the underlying modified flag to a new value.
     * Reset the foreground color if the new value is false and the current foreground is set to _changeColor.
     * This method is called from inside the component and also usually from the external application that handles the data.
     *
     * param modified  if true this <code>RmaJTextField</code> will be declared as "modified".
     *
     * @see RmaJTextField#isModified
     */
    public void setModified(boolean modified)
    {
        // While modified events are ignored, both setting and clearing the flag are skipped, and
        // the color is left as it is.
        if(_ignoreModifiedEvents)
            return;

        _modified = modified;
        // The foreground goes back to the default only if it still equals the change color. A null
        // change color never matches.
        if(!_modified && getForeground().equals(_changeColor)) {
          setForeground(UIManager.getColor("TextField.foreground"));
        }
        // Only a change to true is sent up to parent components, and only while forwarding is on.
        if (_modified && forwardModifiedEvents()) {
          RMAUtil.setParentModified(this);
        }
    }

    /**
     * Returns the value of getForwardModifiedEvents().
     *
     * @return true if modified events are forwarded to the parent components
     */
    public boolean forwardModifiedEvents() {
        return getForwardModifiedEvents();
    }

    /**
     * Returns true if modified events get forwarded up the component hierarchy.
     *
     * @return true if modified events are forwarded to the parent components
     */
    public boolean getForwardModifiedEvents() {
        return _forwardModifiedEvents;
    }

    /**
     * A boolean that determines if modified events get forwarded up the component hierarchy when changes
     * are made to the underlying fields.  This value is set to true by default.
     * <p>
     * This is need because the RmaJTable edit and cell renders components must set
     * the modified flag when ever a value changes, but they need to keep this
     * hidden from the outside worl.
     * <p>
     * Set to false in the editable RmaJTable field renderers.
     *
     * @param v set to true to forward modified events up the Swing Component hierarchy.
     */
    public void setFowardModifiedEvents(boolean v) {
        _forwardModifiedEvents = v;
    }

    private boolean _forwardModifiedEvents = true;

    /**
     * Convenience method for determining if a key code is a cursor,
     * paging or modifier key.
     * @param ch the key code
     * @return true if the key is one of these keys
     */
    public static final boolean isCursorKey(int ch){
        return (ch==KeyEvent.VK_RIGHT||
        ch==KeyEvent.VK_LEFT ||
        ch == KeyEvent.VK_UP ||
        ch==KeyEvent.VK_DOWN ||
        ch==KeyEvent.VK_END ||
        ch==KeyEvent.VK_HOME ||
        ch==KeyEvent.VK_ALT ||
        ch==KeyEvent.VK_CAPS_LOCK ||
        ch==KeyEvent.VK_CONTROL ||
        ch==KeyEvent.VK_SHIFT ||
        ch==KeyEvent.VK_NUM_LOCK ||
        ch==KeyEvent.VK_PAGE_DOWN ||
        ch==KeyEvent.VK_PAGE_UP);
      }

 /**
     * setIsEditable will use setEditable unless setModifiable(false) has been called previously
     * If setModifiable(false) has been called previously, this method will not work
     * @see RmaJTextField#setModifiable
     * @param value - the editable value, a false value will put it in read-only mode
     * @see JTextField#setEditable
     */
 public void setIsEditable(boolean value){
        // Once setModifiable(false) has been called, this method does nothing until
        // setModifiable(true).
        if(_modifiable)
          this.setEditable(value);
 }

    /**
     * Use this method to set a temporary state of editable or un-editable.
     * after setModifieable(false) setIsEditable wont do anything.
     * @param modifiable
     */
public void setModifiable(boolean modifiable) {
  this._modifiable = modifiable;
}

    /**
     * Sets the maximum text length if the document is an RmaDocument.
     * @param l the maximum length
     */
    public void setMaxLength(int l){
      Document d =getDocument();
      if(d instanceof RmaDocument)
        ((RmaDocument) d).setLength(l);
    }

    /**
     * Returns the maximum text length of an RmaDocument, otherwise -1.
     */
    public  int getMaxLength(){
      // Returns -1 when the document is not an RmaDocument.
      Document d =getDocument();
      if(d instanceof RmaDocument)
        return ((RmaDocument) d).getLength(0);
      return -1;
    }
public void setUppercaseOnly(boolean mode){
  Document d =getDocument();
  if(d instanceof RmaDocument)
    ((RmaDocument) d).setUppercase();
}

    public void setLowercaseOnly(boolean mode){
      Document d =getDocument();
      if(d instanceof RmaDocument)
        ((RmaDocument) d).setLowercase();
    }

    public void setIgnoreModifiedEvents(boolean ignore) {
        _ignoreModifiedEvents = ignore;
    }
    
    /**
     *  Get a value indicating if setModified calls are being ignored.
     * @return ignore modified events
     */
    public boolean isIgnoringModifiedEvents() {
        return getIgnoreModifiedEvents();
    }

    public boolean getIgnoreModifiedEvents() {
        return _ignoreModifiedEvents;
    }

    /**
     * Every constructor without a document argument gets an RmaDocument, which the length and case
     * setters depend on.
     */
    protected Document createDefaultModel() {
        return new RmaDocument();
    }

    private ToolTipWindow _tooltipwindow;

    /**
     * Package-level access so anonymous listeners and other classes can read and clear a field's
     * tooltip window and error flag.
     */
    static ToolTipWindow getTooltipWindow(RmaJTextField field) {
        return field._tooltipwindow;
    }
    static ToolTipWindow setTooltipWindow(RmaJTextField field, ToolTipWindow window) {
        return (field._tooltipwindow = window);
    }
    static boolean setShowingErrorMessage(RmaJTextField field,boolean showing){
        return field._showingErrorMessage=showing;
    }
}
