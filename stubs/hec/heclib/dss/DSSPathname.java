// Stand-in for the maker's hec.heclib.dss.DSSPathname (HEC-DSS), which cannot
// be had: splits a DSS pathname "/A/B/C/D/E/F/" into its six parts.
package hec.heclib.dss;

/**
 * A DSS pathname "/A/B/C/D/E/F/". The F part of a record of a collection
 * starts with its collection sequence, "C:000001|".
 */
public class DSSPathname
{
    private static final String COLLECTION_START = "C:";
    private static final String COLLECTION_END = "|";

    private String[] _parts = { "", "", "", "", "", "" };

    /**
     * @param pathname "/A/B/C/D/E/F/"; missing parts are left empty.
     */
    public DSSPathname(String pathname)
    {
        if (pathname == null)
        {
            return;
        }
        String path = pathname.trim();
        if (path.startsWith("/"))
        {
            path = path.substring(1);
        }
        String[] parts = path.split("/", -1);
        for (int i = 0; i < _parts.length && i < parts.length; i++)
        {
            _parts[i] = parts[i];
        }
    }

    public String getAPart()
    {
        return _parts[0];
    }

    public String getBPart()
    {
        return _parts[1];
    }

    public String getCPart()
    {
        return _parts[2];
    }

    public String getEPart()
    {
        return _parts[4];
    }

    public void setEPart(String ePart)
    {
        _parts[4] = ePart;
    }

    public String getFPart()
    {
        return _parts[5];
    }

    /**
     * Sets the collection sequence at the start of the F part.
     * @param sequence The sequence, such as "000001"; null or empty
     * takes the F part out of its collection.
     */
    public void setCollectionSequence(String sequence)
    {
        String fPart = _parts[5];
        int end = fPart.indexOf(COLLECTION_END);
        if (fPart.startsWith(COLLECTION_START) && end > 0)
        {
            fPart = fPart.substring(end + 1);
        }
        if (sequence != null && sequence.length() > 0)
        {
            fPart = COLLECTION_START + sequence + COLLECTION_END + fPart;
        }
        _parts[5] = fPart;
    }

    /**
     * @return "/A/B/C/D/E/F/"
     */
    public String getPathname()
    {
        StringBuilder sb = new StringBuilder("/");
        for (int i = 0; i < _parts.length; i++)
        {
            sb.append(_parts[i]).append('/');
        }
        return sb.toString();
    }
}
