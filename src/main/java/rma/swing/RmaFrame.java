/*
 * Frame with an absolute-layout content pane, a plain modified flag, and an optional minimum size.
 * setDefaultSize stores the minimum and registers the frame as its own component listener;
 * componentResized then grows the frame back to the minimum in any dimension that fell below it,
 * and repaint is skipped while the frame is still smaller. Until setDefaultSize is called both
 * minimums are 0, so nothing is enforced.
 */
package rma.swing;

/**
 * Default RmaFrame that keeps a modified flag and can enforce
 * a minimum size set through setDefaultSize.
 * 
 * 
 */
public class RmaFrame extends javax.swing.JFrame 
							implements java.awt.event.ComponentListener
{
    protected boolean _isModified;

	public RmaFrame() 
	{
		// With a null layout, child components appear only where their bounds are set explicitly.
		getContentPane().setLayout(null);
		// The initial size is 430 by 270 plus the current insets on each axis.
		setSize(getInsets().left + getInsets().right + 430, getInsets().top + getInsets().bottom + 270);
		setTitle("Untitled");
	}
    
    public void rebuildChoices() {}
    
    public void setModified(boolean val) {
        _isModified = val;
    }
    
    public boolean isModified() {
        return _isModified;    
    }

    private int defaultX = 0;
    private int defaultY = 0;

    public void setDefaultSize(int x, int y) {
        defaultX = x;
        defaultY = y;
        // Removing first means repeated calls leave exactly one registration instead of stacking
        // duplicate listeners.
        removeComponentListener(this);
        addComponentListener(this);
    }

    private boolean printLocation = false;

    public void setPrintLocations(boolean print) {
        printLocation = print;
    }

    @Override
    public void componentHidden(java.awt.event.ComponentEvent e) {}

    @Override
    public void componentMoved(java.awt.event.ComponentEvent e) {}

    @Override
    public void componentResized(java.awt.event.ComponentEvent e) {
        boolean needresize = false;
        java.awt.Dimension requestedsize = getSize();
        java.awt.Dimension prefsize = getSize();
        if ( printLocation ) {
        }
        int x = prefsize.width;
        int y = prefsize.height;
        // With a default of 600 by 400, a resize to 500 by 450 becomes 600 by 450; only the
        // undersized dimension changes.
        if ( requestedsize.width < defaultX ) {
            x = defaultX;
            needresize = true;
        }
        if ( requestedsize.height < defaultY ) {
            y = defaultY;
            needresize = true;
        }
        if ( needresize ) {
            super.resize( x, y );
        }
    }

    @Override
    public void componentShown(java.awt.event.ComponentEvent e) {}

    @Override
    public void repaint() {
        boolean needresize = false;
        java.awt.Dimension requestedsize = getSize();
        java.awt.Dimension prefsize = getSize();
        if ( printLocation ) {
        }
        int x = prefsize.width;
        int y = prefsize.height;
        // Same check as componentResized, but here it only decides whether to paint, not the size.
        if ( requestedsize.width < defaultX ) {
            x = defaultX;
            needresize = true;
        }
        if ( requestedsize.height < defaultY ) {
            y = defaultY;
            needresize = true;
        }
        // skip painting while the frame is below its default size
        if ( needresize ) {
	    return;
        }
        super.repaint();
    }

    /**
     * Delegates to the static unit system held by RmaJFrame, so every frame reports the same
     * value.
     */
    public int getDisplayUnitSystem() {
        return rma.swing.RmaJFrame.getUnitSystem();
    }
}
