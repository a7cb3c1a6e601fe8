/*
 * Frame that shows its modified flag in the title, adding a trailing asterisk while the flag is
 * set, and then passes the flag on.
 */
package rma.swing;

final class RmaJTableExampleFrame extends RmaJFrame {
    RmaJTableExampleFrame(String str) {
        super(str);
    }

    @Override
    public void setModified(boolean m) {
        if (m) {
            setTitle("RmaJTable Example*");
        } else {
            setTitle("RmaJTable Example");
        }
        super.setModified(m);
    }
}
