/*
 * Adds find support to RmaJTextArea through a TextSearcher that is created on the first
 * displayFindDialog call; until then search, searchNext and searchPrevious return without doing
 * anything.
 */
package rma.swing;

import javax.swing.text.Document;

/**
 * Allow the RmaJTextArea to be search ale
 *
 */
public class SearchableJTextArea extends RmaJTextArea
{
    // instance vars
    private TextSearcher _searcher;
    
    public SearchableJTextArea(String text)
    {
        super(text);
    }

    public SearchableJTextArea()
    {
        super();
    }

    public SearchableJTextArea(int rows, int columns)
    {
        super(rows, columns);
    }

    public SearchableJTextArea(String text, int rows, int columns)
    {
        super(text, rows, columns);
    }

    public SearchableJTextArea(Document doc, String text, int rows, int columns)
    {
        super(doc, text, rows, columns);
    }
    
    public void displayFindDialog()
    {
        if( _searcher == null)
        {
            // The same searcher instance is then reused by every later search call on this area.
            _searcher = new TextSearcher(this);
        }
        _searcher.displayFindDialog();
    }
    
    public void search()
    {
        if (_searcher == null)
        {
            return;
        }
        _searcher.search();
    }
    
    public void searchNext()
    {
        if (_searcher == null)
        {
            return;
        }
        _searcher.searchNext();
    }
    
    public void searchPrevious()
    {
        if (_searcher == null)
        {
            return;
        }
        _searcher.searchPrevious();
    }
}
