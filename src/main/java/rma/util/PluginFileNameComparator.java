package rma.util;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Compares file name of pattern sNumberPluginName.jar.<p>
 *  Used by PlugInLoader so that multiple plugins can be executed 
 *  in preference order.<p>
 *  
 *  Comparator order is based on the number following the leading s or S.
 *
 */

public class PluginFileNameComparator implements Comparator<File> {
    
    /**
     * Compare two fileNames sorting on nNumber for S(.*).jar cases.
     * Names not starting with s or S sort before all S(.*).jar names.
     */
    public int compare(File a, File b) {
        String aName = a.getName();
        String bName = b.getName();
        
        // Names not starting with s or S get -1 and sort before every S name, whose numbers are
        // never below 0.
        int aOrder = -1;
        int bOrder = -1;
        
        if (aName.startsWith("S") || aName.startsWith("s")) { 
            aOrder = parseLeadingNumber(aName);
        } 
        
        if (bName.startsWith("S") || bName.startsWith("s")) {
            bOrder = parseLeadingNumber(bName);
        }
        
        // Equal numbers compare equal, and Arrays.sort on objects is stable, so ties keep listing
        // order. E.g. "s2b.jar" sorts before "s10a.jar" since 2 < 10.
        return aOrder - bOrder;        
    }
      
    /**
     * Return integer found after the first character and before any
     * non-digit characters.<p>
     * The int from name s11ti is 11. The int from name sSt is 0. 
     * @param fileName
     * @return the number, or 0 when no digits follow the first character
     */
    private int parseLeadingNumber(String fileName) {
        
        int i = 1;
        int len = fileName.length();
        
        // i ends at the first non-digit after index 0, or at the length.
        for (i=1; i < len; i++) {
            if (Character.isDigit(fileName.charAt(i))) {
                continue;
            } else {
                break;
            }
        }
        
        if (i > 1) {
            // E.g. "S05x.jar" gives 5. A digit run beyond int range throws NumberFormatException.
            return Integer.parseInt(fileName.substring(1, i));
        } else {
            return 0;
        }
    }
    
    /**
     *  Test driver for comparator.
     */
    public static void main(String args[]) {
        
        // None of these names starts with s, so all compare equal and the input order is printed
        // unchanged.
        File files[] = {new File("d"),
                        new File("a"),
                        new File("b"),
                        new File("x"),
                        new File("c"),
                        new File("foo")};
        
        Arrays.sort(files, new PluginFileNameComparator());
        
        for (int i=0; i<files.length; i++) {
            System.out.println("main:" + files[i]);
        }
        
    }
    
}
