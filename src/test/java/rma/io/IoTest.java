/*
 * Exercises fixed-width text columns and regular-expression file filtering against real files in a
 * temporary folder, which JUnit creates before each test and deletes after it. The fixed-width
 * test writes a line through the parser, reads it back with a plain reader and then parses it, so
 * output and parsing are checked against the same column widths.
 */
package rma.io;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fixedWidthWriteThenParse() throws Exception
    {
        TextFieldParser parser = new TextFieldParser();
        parser.setColumnWidths(new int[] { 5, 4, 6 });
        parser.setColumnJustifacation(new int[] { TextFieldParser.JUSTIFY_LEFT,
            TextFieldParser.JUSTIFY_RIGHT, TextFieldParser.JUSTIFY_RIGHT });
        File out = folder.newFile("table.txt");
        parser.setOutputFile(out);
        // With widths 5, 4 and 6, "ab" is padded on the right to five characters and "12" is
        // padded on the left to four. The twelve-character value keeps only its last six
        // characters, "gvalue".
        parser.writeLine(new String[] { "ab", "12", "toolongvalue" });
        parser.closeFile();
        BufferedReader reader = new BufferedReader(new FileReader(out));
        String line = reader.readLine();
        reader.close();
        assertEquals("ab     12gvalue", line);
        assertArrayEquals(new String[] { "ab", "12", "gvalue" }, parser.parseString(line));
        assertArrayEquals(new String[] { "ab", "12", "g" }, parser.parseString("ab     12g     "));
    }

    @Test
    public void lastPartialFieldIsNotRepeated()
    {
        TextFieldParser parser = new TextFieldParser();
        parser.setColumnWidths(new int[] { 5, 5, 5 });
        // Seven characters fill the first five-character field and two of the second. The third
        // field lies wholly past the end and is expected as null.
        assertArrayEquals(new String[] { "abcde", "fg", null }, parser.parseString("abcdefg"));
    }

    @Test
    public void regExpFilterMatchesAndInverts() throws Exception
    {
        folder.newFile("a.log");
        folder.newFile("b.txt");
        folder.newFolder("logs");
        String[] found = folder.getRoot().list(new RegExpFileFilter(Arrays.asList(".*\\.log")));
        assertArrayEquals(new String[] { "a.log" }, found);

        RegExpFileFilter inverted = new RegExpFileFilter(Arrays.asList(".*\\.log"), true);
        inverted.setAcceptDirectories(true);
        String[] others = folder.getRoot().list(inverted);
        // File.list returns names in no set order, so they are sorted before comparing.
        Arrays.sort(others);
        assertArrayEquals(new String[] { "b.txt", "logs" }, others);
        // An empty pattern list is expected to accept any name.
        assertTrue(new RegExpFileFilter(Collections.emptyList()).accept(new File("x")));
    }
}
