package rma.swing;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A value field with up and down arrow buttons beside it.  The subclass
 * makes the field (createTextField) and sets the next value in spinUp and
 * spinDown before calling these, which mark the field modified.
 */
public abstract class RmaJSpinBox extends JPanel
{
    protected RmaJTextField _valueField;

    public RmaJSpinBox()
    {
        super(new BorderLayout());
        // Called from this constructor, before the subclass's own fields are set, so
        // createTextField cannot rely on them.
        _valueField = createTextField();
        add(_valueField, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new GridLayout(2, 1));
        BasicArrowButton up = new BasicArrowButton(SwingConstants.NORTH);
        up.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                spinUp();
            }
        });
        buttons.add(up);
        BasicArrowButton down = new BasicArrowButton(SwingConstants.SOUTH);
        down.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                spinDown();
            }
        });
        buttons.add(down);
        add(buttons, BorderLayout.EAST);
    }

    /**
     * @return the field that shows the value.
     */
    protected abstract RmaJTextField createTextField();

    /**
     * Subclasses set the next value and then call this, which marks the field modified.
     */
    protected void spinUp()
    {
        _valueField.setModified(true);
    }

    protected void spinDown()
    {
        _valueField.setModified(true);
    }

    /**
     * @return true when the field shows no value.
     */
    public boolean isUndefined()
    {
        // Only empty text is undefined; spaces count as a value.
        return _valueField.getText().length() == 0;
    }
}
