/*
 * Holds a string value alongside a key; toString returns the value and getKey the key. The copy
 * constructor copies the value and shares the key, and the no-argument constructor leaves the
 * value empty and the key null.
 */
package rma.util;

public class EncryptedString
{
String value;
String key;



public EncryptedString()
{	
	value= new String();
}

public EncryptedString(String passwd, String key)
{
	value= copyString(passwd);
	this.key= key;
}

public EncryptedString(EncryptedString clone)
{
	value= new String(clone.toString());
	key= clone.getKey();
}

String copyString(String old)
{
	String clone= new String(old);

	return clone;
}



/**
 returns the stored passwd
*/
public String toString()
{
	return value;	
}//end toString()

public String decode()
{		
	return null; 
}



public String getKey()
{
	return key;
}


}//end class EncryptedString
