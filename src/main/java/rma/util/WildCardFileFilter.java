/*
 * Turns the wild card into a case-insensitive regular expression once, in the constructor, and
 * tests each file's name against it in accept.
 */
package rma.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the files whose names match a wild card pattern such as
 * "*.jar" ('*' any characters, '?' one character).
 */
public class WildCardFileFilter implements FileFilter
{
    private Pattern _pattern;

    public WildCardFileFilter(String wildCard)
    {
        StringBuilder regex = new StringBuilder();
        for (char c : wildCard.toCharArray())
        {
            if (c == '*')
            {
                regex.append(".*");
            }
            else if (c == '?')
            {
                regex.append('.');
            }
            else
            {
                // Every other character is quoted so that characters such as '.' or '+' match only
                // themselves.
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        // Case is ignored, so "*.jar" also accepts "LIB.JAR".
        _pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }

    @Override
    public boolean accept(File file)
    {
        // matches() needs the whole name to fit the pattern, so "*.jar" rejects "a.jar.bak".
        return _pattern.matcher(file.getName()).matches();
    }
}
