package rma.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Properties;

public class Env extends java.util.Properties
{

/**
 * The single shared map, filled once by the static block when the class loads.
 */
static public Env env= new Env();

/**
 Open an process and capture the std output as stream. This stream
 is parsed to obtain the key and value pair; which is put into the Env
 map.
*/
static
{
	loadEnvironment();	
}//end static

/**
 Load the environment variables into the allways existing Env map
*/
private static void loadEnvironment()
{
String cmd=null;

	try
	{
		InputStreamReader in= null;
		int osType= rma.util.RMAIO.getOSType();
		
		switch(osType)
		{
			case 0:
			case 1:
			{
				// OS types 0 and 1 write env.bat into the working directory. It dumps "set" output
				// to a file named "environment", which is read after the process ends.
				cmd= "env.bat";
				BufferedWriter writer= new BufferedWriter(new FileWriter(cmd));
				String line= "set > environment";
				writer.write(line, 0, line.length());
				writer.newLine();
				writer.flush();
				writer.close();
			}
			break;
			
			case 2:
			cmd= "/usr/bin/sh -c /usr/bin/env";			
			break;
						
			default:
			cmd= null;
		}//end switch()
		
		if (cmd == null)
		{
			return;
		}
		
		Process process=null;

		process= Runtime.getRuntime().exec(cmd);
		
		switch(osType)
		{
			case 0:
			case 1:
			{
				// the file is complete once the command has ended
				process.waitFor();
				in= new FileReader("environment");
			}
			break;
			
			case 2:
			{
				// Type 2 reads the env output directly from the process's standard output. Other
				// OS types leave the map empty.
				in= new InputStreamReader(process.getInputStream());
			}
			break;
			
			default:
			in= null;
		}//end switch()
		
		if (in == null)
		{
			return;
		}
		
		BufferedReader buffRead= new BufferedReader(in);
		String type;
		String param;
		
		String line= buffRead.readLine();
		while(line != null)
		{
			// Each line is split at "=" into a key and a value.
			type= rma.util.RMAIO.getType(line, "=");
			param= rma.util.RMAIO.getParam(line, "=");
			
			Env.env.put(type, param);
			
			line= buffRead.readLine();
		}//end while()
		
		buffRead.close();
		
	}//end try
	catch(Exception e)
	{
		System.out.println("Unable to exec cmd -> " + cmd);
		System.out.println("Exception: " + e.getMessage());
		e.printStackTrace();
	}
}//end loadEnvironment()



public static void main(String[] args)
{

}

}//end class Env
