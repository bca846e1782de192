/*
 * Wraps the command-line tools cksum, openssl, md5 and curl so that callers get checksums, DES
 * encryption and decryption, base64, MD5 digests and HTTP fetches as strings. Every public
 * operation builds an argument array and hands it to runCommand, which starts the process,
 * optionally feeds it stdin, collects stdout and throws on a nonzero exit. Each encryption method
 * sends the key as the first stdin line.
 */
import java.io.*;
import java.net.URLEncoder;

public class RunCommandLine
{
  private static final boolean debug = false;

  /**-----------------------------------------------------------------------
   Main 
   -----------------------------------------------------------------------*/
  public static void main (String[] args)
      throws Exception {
    // Needs at least one argument, or this throws ArrayIndexOutOfBoundsException.
    System.out.println(args[0]);
    System.out.println("'"+new RunCommandLine().getCheckSum(args[0],10)+"'");
    System.out.println("->"+new RunCommandLine().enc("ENCRYPTION_KEY_PLACEHOLDER",args[0]));
    System.out.println("->"+new RunCommandLine().md5(args[0]));
    System.out.println("->"+new RunCommandLine().httpCurl("","test"));
  } 

  /** Get the checksum of the specified string - trims or pads to specified length with 0 */
  public String getCheckSum (String inputString, int length)
    throws Exception
  {
    // For a length of 10, output "1234567 5" is padded to "1234567 5 " and becomes "1234567050".
    String s = runCommand (new String[] {"cksum"},inputString.getBytes(),true);
    while (s.length() < length) s += " ";
    // cksum output contains embedded spaces, replace with 0
    return s.substring(0,length).replace(' ','0');
  }

  public String enc (String key, String inputString)
    throws Exception
  {
    // With -pass stdin, openssl takes the passphrase from the first input line and reads the rest
    // as data. The -a flag makes the output base64.
    return runCommand (new String[] {"openssl","des","-a","-salt","-pass","stdin"},(key+"\n"+inputString).getBytes(),true);
  }

  public void encryptFile (String key, String inputFileName, String outputFileName)
    throws Exception
  {
    // The data comes from and goes to files, so stdout carries no result and nothing is stripped.
    runCommand (new String[] {"openssl","des","-a","-salt","-in",inputFileName,"-out",outputFileName,"-pass","stdin"},(key+"\n").getBytes(),false);
  }

  public String decrypt (String key, String inputString)
    throws Exception
  {
    // stripLF is false, so the decrypted text comes back unchanged, including any final character.
    return runCommand (new String[] {"openssl","des","-a","-d","-salt","-pass","stdin"},(key+"\n"+inputString+"\n").getBytes(),false);
  }

  public void decryptFile (String key, String inputFileName, String outputFileName)
    throws Exception
  {
    runCommand (new String[] {"openssl","des","-a","-d","-salt","-in",inputFileName,"-out",outputFileName,"-pass","stdin"},(key+"\n").getBytes(),false);
  }

  public String base64Encode (String inputString)
    throws Exception
  {
    return runCommand (new String[] {"openssl","base64"},inputString.getBytes(),true);
  }

  public String base64Decode (String inputString)
    throws Exception
  {
    return runCommand (new String[] {"openssl","base64","-d"},(inputString+"\n").getBytes(),false);
  }

  public String md5 (String inputString)
    throws Exception
  {
    // The text is passed as an argument rather than on stdin, and -q limits the output to the bare
    // digest.
    return runCommand (new String[] {"md5","-q","-s",inputString},null,true);
  }

  public String md5File (String inputFileName)
    throws Exception
  {
    return runCommand (new String[] {"md5","-q",inputFileName},null,true);
  }

  public String httpCurl (String request, String page)
    throws Exception
  {
    // Encoded so that the request stays a single query parameter value.
    String enc = URLEncoder.encode (request);
    String url = "http://www.vendor.example/Licensing/"+page+".jsp?licReq="+enc+"&auto=YES";
    // curl stops after 30 seconds and exits nonzero, which makes runCommand throw.
    return runCommand (new String[] {"curl","--max-time","30",url},null,true);
  }

  /** Runs the command, optionally feeding it input, and returns its output (optionally without the last character) */
  protected String runCommand (String[] commandArray, byte[] inputBytes, boolean stripLF)
    throws Exception
  {
    StringBuffer output = new StringBuffer();
    int size;
    char[] chars = new char[128];
    // The array form runs no shell, so arguments are not split or expanded.
    Process proc = Runtime.getRuntime().exec (commandArray);
    if (inputBytes != null) {
      // written beside the reading, so that a full output pipe can't block both sides
      new Thread (() -> {
        try {
          proc.getOutputStream().write (inputBytes);
          proc.getOutputStream().close();
        } catch (IOException e) {}
      }).start();
    }
    Reader reader = new InputStreamReader (proc.getInputStream());
    // Reads until the process closes stdout.
    while ((size = reader.read(chars)) != -1) {
      output.append(new String (chars,0,size));
    }
    proc.getInputStream().close();
    if (proc.waitFor() != 0) {
      // The exception message is whatever the command wrote to stderr.
      throw new Exception (new String (proc.getErrorStream().readAllBytes()));
    }
    if (stripLF && output.length() != 0) {
      // Removes exactly one final character, whatever it is.
      output = new StringBuffer (output.substring(0,output.length()-1));
    }
    return output.toString();
  }

}
