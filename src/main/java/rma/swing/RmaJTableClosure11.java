package rma.swing;

final class RmaJTableClosure11 extends RmaJFrame {
    RmaJTableClosure11(String str) {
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
