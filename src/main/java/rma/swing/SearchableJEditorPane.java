package rma.swing;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

/**
 * An EditorPane which provides a Search capability via TextSearcher
 *
 */
public class SearchableJEditorPane extends JEditorPane
{
    //instance variables
    private TextSearcher _searcher;
    
    public SearchableJEditorPane(String type,String text)
    {
        super(type,text);
    }
    
    public SearchableJEditorPane()
    {
        super();
    }

    /**
     * Loads the page at this URL string and throws IOException if it cannot be read.
     */
    public SearchableJEditorPane(String url)
        throws IOException
    {
        super(url);
    }
    
    public SearchableJEditorPane(URL initialPage)
        throws IOException
    {
        super(initialPage);
    }
    
    /**
     * Display the Find Dialog box to assist in searching
     */
    public void displayFindDialog()
    {
        // The searcher is created on the first call only and then reused, so search state is kept
        // between dialogs.
        if( _searcher == null)
        {
            _searcher = new TextSearcher(this);
        }
        _searcher.displayFindDialog();
    }
    
    /**
     * perform the search
     */
    public void search()
    {
        // Does nothing until displayFindDialog has created the searcher; the same holds for
        // searchNext and searchPrevious.
        if (_searcher == null)
        {
            return;
        }
        _searcher.search();
    }
    
    /**
     * serach for the next occurence the text being searched for 
     */
    public void searchNext()
    {
        if (_searcher == null)
        {
            return;
        }
        _searcher.searchNext();
    }
    
    /**
     * search for the previous occurance of the seach text
     */
    public void searchPrevious()
    {
        if (_searcher == null)
        {
            return;
        }
        _searcher.searchPrevious();
    }
}
