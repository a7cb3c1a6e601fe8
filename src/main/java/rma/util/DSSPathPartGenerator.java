package rma.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
    A utility to generate unique DSS pathname parts from a list of strings.
*/
public class DSSPathPartGenerator
{
protected final int MAX_DSS_PART_LENGTH= 64;
/**
 * Holds every part handed out so far, mapped to itself. A repeated input gets a suffixed name
 * until clearPartsMap is called.
 */
protected Map _pathPartsMap= new HashMap();

public void clearPartsMap()
{
	_pathPartsMap.clear();
}

/**
 * Given a list of strings, delimit the strings with {@code delimit} The
 * generator ensures a max part length of 64 characters.
 * 
 * @return An empty string if the list contains no values otherwise the
 *         pathname part.
 */
public String generatePathnamePart(List list, String delimit)
{
	if ( (list == null) || (list.size() == 0) )
	{
	    return "";
	}
		
	StringBuffer sb= new StringBuffer();
	int i;
	
	for(i=0;i < list.size(); i++)
	{
	    Object temp= list.get(i);
	    if ( temp != null)
	    {
	        sb.append(temp.toString());
	        sb.append(delimit);
	    }
	}
	
	// Only reached when every item was null, so the buffer is empty. "" is returned and not
	// recorded.
	if (sb.length() < delimit.length())
	{
	    return sb.toString();
	}
	String part= sb.substring(0, sb.length() - delimit.length());
	
	// The first use of a part of 64 characters or fewer is returned unchanged.
	if ( (part.length() <= MAX_DSS_PART_LENGTH) && (_pathPartsMap.get(part) == null) )
	{
		_pathPartsMap.put(part, part);
		return part;
	}
	
	// Generate unique name
	int diff= part.length() - MAX_DSS_PART_LENGTH;	
	// Cut the excess plus two characters to make room for "~N". For example, a 70-char part gives
	// diff 6 and i 8, keeping 62 chars, so "~1" brings it to 64. A 10-char duplicate keeps 8.
	i= (diff < 0) ? 0: diff;
	i= i  + 2;
	
	// A repeated empty or one-character part is returned unchanged rather than suffixed.
	if (part.length() < 2)
	{
		_pathPartsMap.put(part, part);
		return part;
	}
	
	part= part.substring(0, part.length() - i);
	int version= 1;
	
	// Find the first unused "~N" suffix
	while(_pathPartsMap.get(part + "~" + version) != null)
	{
		version++;
	}
	
	String uniqueStr= part + "~" + version;
	_pathPartsMap.put(uniqueStr, uniqueStr);
	return uniqueStr;

}//end generatePathnamePart(List list, String delimit)

public static void main(String[] args)
{


    List c= new ArrayList();
    c.add("IRW VIRTICAL LIFT GATEELEV-FLOW1234");
    c.add("DAM AT IRWAHIA IRRIGATION CHANNEL");
    c.add("IRW VIRTICAL LIFT GATEELEV-FLOW5678");
        
    DSSPathPartGenerator gg= new DSSPathPartGenerator();
    c.clear();
    c.add("AL FALLUJAH BARRAGE");
    c.add("UNITY CANAL");
    c.add("UC DIVERSION GATES");
    c.add("ADJUSTABLEFLOW");
    System.out.println( gg.generatePathnamePart(c, "-"));


    c.clear();
    c.add("DERBENDI KHAN RESERVOIR");
    c.add("DAM AT DIYALA");
    c.add("POWER INTAKE");
    c.add("ADJUSTABLEFLOW");
    System.out.println( gg.generatePathnamePart(c, "-"));


    c.clear();
    c.add("DOKAN RESERVOIR");
    c.add("DAM AT LESSER ZAB");
    c.add("MORNING GLORY SPILLWAY");
    c.add("SPILLWAY");
    System.out.println( gg.generatePathnamePart(c, "-"));

    c.clear();
    c.add("DAM AT DIYALA");
    c.add("IRRIGATION OUTLETS");
    c.add("ADJUSTABLEFLOW");
    System.out.println( gg.generatePathnamePart(c, "-"));

    // Repeating a call with the same list shows the "~N" suffix being assigned.
    System.out.println( gg.generatePathnamePart(c, "-"));
    
    c.clear();
    c.add("AL FALLUJAH BARRAGE");
    c.add("SAQLAWUIYAH-SAQ DIVERSION GATES");
    c.add("ADJUSTABLEFLEL");
    System.out.println( gg.generatePathnamePart(c, "-"));
 
    System.out.println( gg.generatePathnamePart(c, "-"));

    System.out.println( gg.generatePathnamePart(c, "-"));
        	
	
	
	
}


}//end class DSSPathPartGenerator
