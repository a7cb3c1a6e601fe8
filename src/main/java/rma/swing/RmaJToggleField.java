/*
 * Holds a single character that switches between two values. The ToggleDocument made by
 * createDefaultModel enforces those values and the toggle key. _keys mirrors the two values so
 * that the index methods can map the text to 0 or 1.
 */
package rma.swing;

import javax.swing.text.Document;

public class RmaJToggleField extends RmaJTextField
{
    char[] _keys=new char[2];

    public RmaJToggleField(char initVal,char secondVal,char toggleKey)
    {
        super();
        _keys[0]=initVal;
        _keys[1]=secondVal;
        // The cast holds because the superclass constructor builds its document through
        // createDefaultModel.
        ToggleDocument doc=(ToggleDocument)getDocument();
        doc.setToggleValues(initVal,secondVal);
        doc.setToggleKey(toggleKey);
        setText(""+initVal);
    }

    public void setAllowOtherCase(boolean allow)
    {
    	((ToggleDocument)getDocument()).setAllowOtherCase(allow);
    }

    protected Document createDefaultModel()
    {
        return new ToggleDocument();
    }

    public void setToggleKeyIndex(int index)
    {
        if(index<0 || index>(_keys.length-1))
        {
            System.out.println("setToggleKeyIndex: invalid index "+index);
            return;
        }
        setText(""+_keys[index]);
    }

    public int getToggleKeyIndex()
    {
        String text=getText();
        // Only the first character is compared. Text matching neither value gives -1.
        char txt=text.charAt(0);
        for(int i=0;i<_keys.length;i++)
        {
            if(_keys[i]==txt)
                return i;
        }
        return -1;
    }

}
