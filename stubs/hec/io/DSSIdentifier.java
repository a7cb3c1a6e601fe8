// Stand-in for the maker's hec.io.DSSIdentifier (HEC-DSS), which cannot be
// had: names one DSS record (file name and pathname) with its type and units.
package hec.io;

/**
 * Names a record of a DSS file: the file name, the DSS pathname
 * ("/A/B/C/D/E/F/"), and the data type and units of the record.
 */
public class DSSIdentifier
{
    private String _fileName = "";
    private String _dssPath = "";
    private String _type = "";
    private String _units = "";

    public DSSIdentifier()
    {
    }

    /**
     * Copy constructor: file name, pathname, type and units.
     */
    public DSSIdentifier(DSSIdentifier id)
    {
        _fileName = id.getFileName();
        _dssPath = id.getDSSPath();
        _type = id.getType();
        _units = id.getUnits();
    }

    public String getFileName()
    {
        return _fileName;
    }

    /**
     * @param fileName The DSS file that holds the record.
     */
    public void setFileName(String fileName)
    {
        _fileName = fileName;
    }

    public String getDSSPath()
    {
        return _dssPath;
    }

    public void setDSSPath(String dssPath)
    {
        _dssPath = dssPath;
    }

    public String getType()
    {
        return _type;
    }

    public void setType(String type)
    {
        _type = type;
    }

    public String getUnits()
    {
        return _units;
    }

    public void setUnits(String units)
    {
        _units = units;
    }
}
