package rma.swing;

import java.awt.Color;

/**
 * Holds text, its color and an optional image URL. It does no drawing itself.
 */
public class TextColorIcon
{
    private String text;
    private String imageUrl;
    private Color textColor;
   
    /**
     * Defaults: no image (null), empty text, black text.
     */
    public TextColorIcon()
    {
        this(null,"",Color.black);
    }
    
    /**
     * Empty text and no image, in the given color.
     */
    public TextColorIcon(Color textColor)
    {
        this(null,"",textColor);
    }
    
    /**
     * This class is to facilitate displaying some text in a color
    and optionally in the form of an icon
     * @param imageUrl -- optional background for the text
     * @param text -- text
     * @param color -- color of text
     */
    public TextColorIcon(String imageUrl, String text, Color color)
    {
        // Values are stored as given. A null text or color is not replaced.
        this.text = text;
        this.imageUrl = imageUrl;
        this.textColor = color;
    }

    public Color getTextColor()
    {
        return textColor;
    }

    public void setTextColor(Color color)
    {
        textColor = color;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
}
