package rma.swing;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * For tests: finds the components of a type in a window or panel.
 */
public class ComponentFinder
{
    /** The components of the type under c, in the order they were added. */
    public static <T> List<T> all(Component c, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        // c itself counts too. The search is depth first, parent before children.
        if (type.isInstance(c))
            found.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container)c).getComponents())
                found.addAll(all(child, type));
        return found;
    }

    /** The first component of the type under c; a button only with the text, unless the text is null. */
    public static <T> T first(Component c, Class<T> type, String text)
    {
        for (T found : all(c, type))
            if (text == null || text.equals(((AbstractButton)found).getText()))
                return found;
        return null;
    }
}
