package rma.swing;

/**
 * An AbstractJPanel whose fill, save and undo do nothing; a panel
 * overrides those it needs.
 */
public class DefaultJPanel extends AbstractJPanel
{
	/**
	 * Nothing to fill or undo. Subclasses override the methods they need.
	 */
	@Override
	public void fillPanel() {}

	/**
	 * @return true: there is nothing to save.
	 */
	@Override
	public boolean savePanel() { return true; }

	@Override
	public void undoEdits() {}
}
