/*
 * A toggle button built from RmaGlyphButtonInfo. The off icon is the normal icon and the on icon
 * is the selected icon. If only the on icon exists, it is also used as the normal icon. With no
 * icons at all, the button shows the attribute set name as text. changeIcon later swaps the normal
 * icon between the two.
 */
package rma.swing;

import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class RmaJToolbarButton extends JToggleButton{

    RmaGlyphButtonInfo _btnInfo=null;
    ImageIcon _selectIcon=null;
    ImageIcon _unSelectIcon=null;
    public RmaJToolbarButton(RmaGlyphButtonInfo btnInfo){
        super();

        this.setContentAreaFilled(false);

        _btnInfo=btnInfo;
        if(_btnInfo.getOffIcon()!=null){
            _unSelectIcon= RmaImage.getImageIcon(_btnInfo.getOffIcon());
            this.setIcon(_unSelectIcon);
        }
        if(_btnInfo.getOnIcon()!=null){
            _selectIcon= RmaImage.getImageIcon(_btnInfo.getOnIcon());
            this.setSelectedIcon(_selectIcon);
            if(_unSelectIcon==null)
                this.setIcon(_selectIcon);
        }
        // The border is dropped only when an icon is present and the info reports that no border
        // is needed.
        if(_unSelectIcon==null && _selectIcon==null)
            this.setText(btnInfo.getAttributeSetName());
        else if(!_btnInfo.needsBorder())
            this.setBorder(null);
        this.setMargin(new Insets(0,0,0,0));

        this.setToolTipText(_btnInfo.getToolTip());
        this.setSelected(_btnInfo.isSelected());
    }

    public RmaGlyphButtonInfo getGlyphButtonInfo(){
        return _btnInfo;
    }


    public void changeIcon(boolean highlightOn){
        if(highlightOn){
            this.setIcon(_selectIcon);
        } else {
            this.setIcon(_unSelectIcon);
        }
    }

}
