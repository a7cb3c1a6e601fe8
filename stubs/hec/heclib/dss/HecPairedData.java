// Stand-in for the maker's hec.heclib.dss.HecPairedData (HEC-DSS), which
// cannot be had. Each record is kept in a plain text file beside the DSS file
// name, "<DSS file>.<URL-encoded pathname>", so what one run writes the next
// one reads back.
package hec.heclib.dss;

import hec.io.PairedDataContainer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * Writes and reads paired data records of a DSS file. A record file holds a
 * line "count curves", a line of the x type, y type, x units and y units, a
 * line of the curve labels and then one line "x y1 y2 ..." per ordinate,
 * separated by tabs.
 */
public class HecPairedData
{
    private String _dssFileName = "";
    private String _pathname = "";
    private String _xType = "";
    private String _yType = "";
    private String _xUnits = "";
    private String _yUnits = "";
    private Vector _labels = new Vector();
    private boolean _storeDoubles;

    public void setDSSFileName(String dssFileName)
    {
        _dssFileName = dssFileName;
    }

    public void setPathname(String pathname)
    {
        _pathname = pathname;
    }

    public void setXType(String xType)
    {
        _xType = xType;
    }

    public void setYType(String yType)
    {
        _yType = yType;
    }

    public void setXUnits(String xUnits)
    {
        _xUnits = xUnits;
    }

    public void setYUnits(String yUnits)
    {
        _yUnits = yUnits;
    }

    public void setLabels(Vector labels)
    {
        _labels = labels;
    }

    /**
     * @param storeDoubles false stores the ordinates as floats.
     */
    public void setStoreDoubles(boolean storeDoubles)
    {
        _storeDoubles = storeDoubles;
    }

    /**
     * Writes the record named by the file name and the pathname.
     * @param xOrdinates The x ordinates.
     * @param yOrdinates The curves, <code>yOrdinates[curve][ordinate]</code>.
     * @param count The number of ordinates to write.
     * @param curves The number of curves to write.
     * @param replace Replace the record; the stand-in always does.
     */
    public void write(double[] xOrdinates, double[][] yOrdinates, int count,
        int curves, boolean replace)
    {
        try (BufferedWriter out = new BufferedWriter(new FileWriter(recordFile())))
        {
            out.write(count + "\t" + curves);
            out.newLine();
            out.write(_xType + "\t" + _yType + "\t" + _xUnits + "\t" + _yUnits);
            out.newLine();
            StringBuilder sb = new StringBuilder();
            for (int c = 0; _labels != null && c < _labels.size(); c++)
            {
                sb.append(c > 0 ? "\t" : "").append(_labels.get(c));
            }
            out.write(sb.toString());
            out.newLine();
            for (int i = 0; i < count; i++)
            {
                sb.setLength(0);
                sb.append(value(xOrdinates[i]));
                for (int c = 0; c < curves; c++)
                {
                    sb.append('\t').append(value(yOrdinates[c][i]));
                }
                out.write(sb.toString());
                out.newLine();
            }
        }
        catch (IOException e)
        {
            System.out.println("Failed to write " + _pathname + " to " + _dssFileName + ": " + e);
        }
    }

    /**
     * Reads the record named by the file name and the pathname into
     * <b>container</b>; a record never written leaves it empty.
     */
    public void read(PairedDataContainer container)
    {
        try (BufferedReader in = new BufferedReader(new FileReader(recordFile())))
        {
            String[] sizes = in.readLine().split("\t");
            int count = Integer.parseInt(sizes[0]);
            int curves = Integer.parseInt(sizes[1]);
            in.readLine();
            in.readLine();
            double[] x = new double[count];
            double[][] y = new double[curves][count];
            for (int i = 0; i < count; i++)
            {
                String[] values = in.readLine().split("\t");
                x[i] = Double.parseDouble(values[0]);
                for (int c = 0; c < curves; c++)
                {
                    y[c][i] = Double.parseDouble(values[c + 1]);
                }
            }
            container.xOrdinates = x;
            container.yOrdinates = y;
        }
        catch (FileNotFoundException e)
        {
            // no such record
        }
        catch (IOException | RuntimeException e)
        {
            System.out.println("Failed to read " + _pathname + " from " + _dssFileName + ": " + e);
        }
    }

    /**
     * Releases the DSS file; the stand-in holds nothing open between calls.
     */
    public void done()
    {
    }

    private File recordFile() throws IOException
    {
        return new File(_dssFileName + "." + URLEncoder.encode(_pathname, "UTF-8"));
    }

    private double value(double v)
    {
        return _storeDoubles ? v : (float) v;
    }
}
