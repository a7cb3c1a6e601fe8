/*
 * Draws a title label with an etched horizontal line on each side of it, in the style of a menu
 * separator. The label sits alone in a GridBagLayout cell, and the alignment only chooses its
 * anchor and insets. After layout, paintComponent reads the label's bounds and draws the lines
 * from the panel's left edge to 5 pixels before the label, and from 5 pixels after it to the right
 * edge. setBackground keeps the opaque label the same colour as the panel.
 */
package rma.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class RmaJTitledSeparator extends JPanel
{
    protected JLabel _title;

    public RmaJTitledSeparator( String t)
    {
        this(t,SwingConstants.CENTER);
    }

    public RmaJTitledSeparator( String t,int align)
    {
        super();
        setLayout(new GridBagLayout());
        setBackground(UIManager.getColor("MenuItem.background"));
        // The text is always centred inside the label's own bounds; the align argument moves the
        // whole label instead.
        _title=new JLabel(t,SwingConstants.CENTER);
        _title.setOpaque(true);
        _title.setBackground(UIManager.getColor("MenuItem.background"));
        Insets ins=new Insets(0,0,0,0);
        GridBagConstraints gbc=new GridBagConstraints();
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.weightx=1;

        // LEFT anchors west with a 15-pixel left inset, so a short stub of line shows before the
        // title, and RIGHT mirrors this. Any other value keeps the default centre anchor and zero
        // insets.
        if(align==SwingConstants.LEFT)
        {
            ins=new Insets(0,15,0,0);
            gbc.anchor=GridBagConstraints.WEST;
        }
        else if(align==SwingConstants.RIGHT)
        {
            ins=new Insets(0,0,0,15);
            gbc.anchor=GridBagConstraints.EAST;
        }
        gbc.fill=GridBagConstraints.NONE;

        gbc.insets=ins;
        add(_title,gbc);
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Rectangle r=_title.getBounds();
        int height=getHeight();
        Color shadow=UIManager.getColor("Separator.shadow");
        Color highlight=UIManager.getColor("Separator.highlight");
        getSize();
        g.setColor(shadow);
        // With a height of 20, the shadow line is drawn at y=10 and the highlight at y=11, which
        // gives the etched look.
        g.drawLine(0,height/2,r.x-5,height/2);
        g.setColor(highlight);
        g.drawLine(0,height/2+1,r.x-5,height/2+1);

        int width=getWidth()+getBounds().x;
        g.setColor(shadow);
        g.drawLine(r.x+5+r.width,height/2,width,height/2);
        g.setColor(highlight);
        g.drawLine(r.x+5+r.width,height/2+1,width,height/2+1);
    }

    /**
     *  set the background components to be the same or it wont look the same.
     * @param c Color
     */
public void setBackground(Color c){
    super.setBackground(c);
    // The constructor calls setBackground before _title is created, so this guard is needed.
    if(_title!=null)
        _title.setBackground(c);
}

  public JLabel getTitle(){
    return _title;

  }

   public void paint(Graphics g){
        super.paint(g);
    }
}
