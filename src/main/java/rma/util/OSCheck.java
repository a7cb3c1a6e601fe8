/*
 * Prints five system properties describing the operating system and Java runtime to standard
 * output, one labelled line each.
 */
package rma.util;

public class OSCheck {
    
    public static void main (String[] args) {
        // A property the runtime lacks prints as the text null.
        System.out.println("os.name is " + System.getProperty("os.name"));
        System.out.println("os.arch is " + System.getProperty("os.arch"));
        System.out.println("os.version is " + System.getProperty("os.version"));
        System.out.println("java.vendor is " + System.getProperty("java.vendor"));
        System.out.println("file.separator is " + System.getProperty("file.separator"));
    }

}
