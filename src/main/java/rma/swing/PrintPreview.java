package rma.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import rma.swing.table.TablePrintManager;

/**
 * A window that shows the pages a TablePrintManager prints, one at a time,
 * as they fall on the paper: Previous and Next turn the pages, Title...
 * sets up the title page, Print... prints and Close closes the window.
 */
public class PrintPreview extends JDialog
{
    TablePrintManager _manager;
    int _page;
    JLabel _pageLabel = new JLabel();
    JButton _previous = new JButton("Previous");
    JButton _next = new JButton("Next");
    JPanel _pagePanel = new JPanel()
    {
        @Override
        protected void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            paintPage(g);
        }
    };

    /**
     * Shows the first page.
     * @param owner the frame the window belongs to, or null.
     */
    public PrintPreview(Frame owner, TablePrintManager manager, String title)
    {
        super(owner, title, false);
        _manager = manager;
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ActionListener listener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                String command = e.getActionCommand();
                // The action commands are the button texts.
                if ("Previous".equals(command))
                    showPage(_page - 1);
                else if ("Next".equals(command))
                    showPage(_page + 1);
                else if ("Title...".equals(command) && _manager.editTitle(PrintPreview.this))
                    showPage(0);
                else if ("Print...".equals(command))
                    print();
                else if ("Close".equals(command))
                    dispose();
            }
        };
        // The buttons appear left to right in this order.
        JButton[] all = {new JButton("Print..."), _previous, _next, new JButton("Title..."), new JButton("Close")};
        for (JButton button : all)
        {
            button.addActionListener(listener);
            buttons.add(button);
        }
        buttons.add(_pageLabel);
        _pagePanel.setBackground(Color.gray);
        _pagePanel.setPreferredSize(new Dimension(640, 820));
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(_pagePanel, BorderLayout.CENTER);
        // Closing the window disposes it, like the Close button.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The first page is set before pack, so the panel shows it at its preferred size.
        showPage(0);
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    /**
     * Lays the pages out again and shows the page (the first or last if
     * it is past either end).
     */
    void showPage(int page)
    {
        int count = _manager.getNumberOfPages();
        // Clamps the page to the pages there are. With 3 pages, 5 gives 2 and -1 gives 0. With no
        // pages it gives 0, "Page 1 of 0", and both buttons disabled.
        _page = Math.max(0, Math.min(page, count - 1));
        _pageLabel.setText("Page " + (_page + 1) + " of " + count);
        _previous.setEnabled(_page > 0);
        _next.setEnabled(_page < count - 1);
        _pagePanel.repaint();
    }

    /**
     * Draws the page on a sheet of its paper, scaled to fit the panel.
     */
    void paintPage(Graphics g)
    {
        PageFormat pf = _manager.getPageFormat(_page);
        // 20 pixels are left as margin, and the smaller ratio fits the whole sheet. For a 612 x
        // 792 page on the 640 x 820 panel: min(620/612, 800/792) is about 1.01.
        double scale = Math.min((_pagePanel.getWidth() - 20) / pf.getWidth(),
                (_pagePanel.getHeight() - 20) / pf.getHeight());
        // A copy of the Graphics is used, so its translate, scale and clip do not carry over to
        // the panel.
        Graphics2D g2 = (Graphics2D)g.create();
        // Centers the scaled sheet in the panel.
        g2.translate((_pagePanel.getWidth() - pf.getWidth() * scale) / 2,
                (_pagePanel.getHeight() - pf.getHeight() * scale) / 2);
        g2.scale(scale, scale);
        Rectangle2D paper = new Rectangle2D.Double(0, 0, pf.getWidth(), pf.getHeight());
        g2.setColor(Color.white);
        g2.fill(paper);
        // Clipped to the sheet, so nothing the manager draws falls on the gray.
        g2.clip(paper);
        _manager.print(g2, pf, _page);
        g2.dispose();
    }

    void print()
    {
        try
        {
            _manager.print();
        }
        catch (PrinterException e)
        {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
        }
        // The page count is fetched afresh and the current page clamped to it.
        showPage(_page);
    }
}
