package rma.util;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Static input / output helpers: line writing, "type:param" parsing,
 * number parsing, file names and a few system queries.
 */
public class RMAIO
{
    /**
     * Write a line and a newline.  Errors are reported on
     * <code>System.err</code>, not thrown.
     * @param out The writer.
     * @param line The line to write.
     */
    public static void fout(BufferedWriter out, String line)
    {
        try
        {
            out.write(line);
            out.newLine();
        }
        catch (IOException e)
        {
            // A failed write is only printed; the caller cannot tell that the line was lost.
            System.err.println("RMAIO.fout: " + e);
        }
    }

    /**
     * @return The text before the first <b>delim</b>, trimmed; the whole
     * line, trimmed, when there is no delimiter.
     */
    public static String getType(String line, String delim)
    {
        // Only the first delimiter splits: "a:b:c" with ":" gives type "a" and param "b:c".
        int idx = line.indexOf(delim);
        if (idx < 0)
        {
            return line.trim();
        }
        return line.substring(0, idx).trim();
    }

    /**
     * @return The text after the first <b>delim</b>, trimmed; an empty
     * string when there is no delimiter.
     */
    public static String getParam(String line, String delim)
    {
        int idx = line.indexOf(delim);
        if (idx < 0)
        {
            return "";
        }
        return line.substring(idx + delim.length()).trim();
    }

    /**
     * @return The integer in <b>s</b>, or 0 when it holds none.
     */
    public static int parseInt(String s)
    {
        try
        {
            return Integer.parseInt(s.trim());
        }
        catch (NumberFormatException e)
        {
            // 0 is also a real result, so "0" and unreadable text cannot be told apart.
            return 0;
        }
    }

    /**
     * @return The number in <b>s</b>, or <code>Double.NaN</code> when it
     * holds none.
     */
    public static double parseDouble(String s)
    {
        try
        {
            return Double.parseDouble(s.trim());
        }
        catch (NumberFormatException e)
        {
            // NaN is rejected by RMAConst.isValidValue.
            return Double.NaN;
        }
    }

    /**
     * @return The Java version number: 8 for Java 1.8, 17 for Java 17.
     */
    public static int getJavaVersion()
    {
        String spec = System.getProperty("java.specification.version");
        // Older versions read "1.8", which gives 8; newer ones read "17", which stays 17.
        if (spec.startsWith("1."))
        {
            spec = spec.substring(2);
        }
        return parseInt(spec);
    }

    /**
     * @return Multi-line text as HTML for a tooltip.
     */
    public static String toHtmlString(String text)
    {
        // "a\nb" gives "<html>a<br>b</html>". The text is not escaped, so '<' and '&' in it are
        // read as HTML.
        return "<html>" + text.replace("\n", "<br>") + "</html>";
    }

    /**
     * Show a warning message.
     */
    public static void postWarning(Component parent, String message)
    {
        JOptionPane.showMessageDialog(parent, message, "Warning",
                                      JOptionPane.WARNING_MESSAGE);
    }

    /**
     * @return 0 on Windows, 2 on the others (Unix).
     */
    public static int getOSType()
    {
        // Any name not starting with "windows" counts as Unix.
        if (System.getProperty("os.name").toLowerCase().startsWith("windows"))
        {
            return 0;
        }
        return 2;
    }

    /**
     * @return The file name at the end of <b>path</b>.
     */
    public static String getFileFromPath(String path)
    {
        // Both separators are accepted: "C:\dir/x.txt" gives "x.txt". With neither, idx is -1 and
        // the whole path is returned.
        int idx = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(idx + 1);
    }

    /**
     * @return The extension of <b>fileName</b> with its dot (".dbf"),
     * or null when it has none.
     */
    public static String getFileExtension(String fileName)
    {
        // The last dot wins: "a.tar.gz" gives ".gz", and ".profile" gives the whole name.
        int idx = fileName.lastIndexOf('.');
        if (idx < 0)
        {
            return null;
        }
        return fileName.substring(idx);
    }

    /**
     * @return <b>value</b> rounded to <b>places</b> decimal places.
     */
    public static double round(double value, int places)
    {
        double factor = Math.pow(10.0, places);
        // round(1.25, 1): 12.5 rounds half up to 13, which gives 1.3. Negative places work too:
        // round(1234, -2) gives 1200.
        return Math.round(value * factor) / factor;
    }
}
