/*
 * Tests RunCommandLine through an anonymous subclass that records every argument array passed to
 * runCommand before delegating to the real method. Each test calls the helpers and compares their
 * results with fixed outputs or round trips: checksum length handling, MD5 of a string and of a
 * file, encryption of strings and files, base64, the refused licence request, and the text printed
 * by main.
 */
import static org.junit.Assert.*;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;

public class RunCommandLineTest
{
  /**
   * Collects the arguments of every runCommand call on this instance, so encryption tests can
   * assert that the key never appears in a command's arguments.
   */
  List<String> args = new ArrayList<>();
  RunCommandLine r = new RunCommandLine() {
    protected String runCommand (String[] commandArray, byte[] inputBytes, boolean stripLF)
        throws Exception {
      args.addAll (Arrays.asList (commandArray));
      return super.runCommand (commandArray,inputBytes,stripLF);
    }
  };

  File temp (String content)
      throws Exception {
    // Each call makes a new file holding the given text, deleted when the JVM exits.
    File f = File.createTempFile ("sec",null);
    f.deleteOnExit ();
    Files.writeString (f.toPath(),content);
    return f;
  }

  @Test
  public void checkSumPadsAndCuts ()
      throws Exception {
    // For "abc", length 10 gives 1219131554, 13 pads it with "030", and 4 keeps only "1219".
    assertEquals ("1219131554", r.getCheckSum ("abc",10));
    assertEquals ("1219131554030", r.getCheckSum ("abc",13));
    assertEquals ("1219", r.getCheckSum ("abc",4));
  }

  @Test
  public void md5OfStringAndFile ()
      throws Exception {
    assertEquals ("900150983cd24fb0d6963f7d28e17f72", r.md5 ("abc"));
    assertEquals (r.md5 ("abc"), r.md5File (temp ("abc").getPath()));
  }

  @Test
  public void desOfStrings ()
      throws Exception {
    String s = "x".repeat (100);
    assertEquals ("abc", r.decrypt ("k",r.enc ("k","abc")));
    assertEquals (s, r.decrypt ("k",r.enc ("k",s)));
    // A wrong key may either throw or return other text; both outcomes pass.
    try {
      assertNotEquals ("abc", r.decrypt ("j",r.enc ("k","abc")));
    } catch (Exception e) {}
    assertThrows (Exception.class, () -> r.decrypt ("k","abc"));
    assertFalse (args.contains ("k"));
  }

  @Test
  public void desOfFiles ()
      throws Exception {
    File in = temp ("a file\n"), enc = temp (""), out = temp ("");
    r.encryptFile ("k",in.getPath(),enc.getPath());
    r.decryptFile ("k",enc.getPath(),out.getPath());
    assertNotEquals (Files.readString (in.toPath()), Files.readString (enc.toPath()));
    assertEquals (Files.readString (in.toPath()), Files.readString (out.toPath()));
    assertFalse (args.contains ("k"));
  }

  @Test
  public void base64RoundTrip ()
      throws Exception {
    String s = "y".repeat (60);
    assertEquals ("aGVsbG8=", r.base64Encode ("hello"));
    assertEquals ("hello", r.base64Decode ("aGVsbG8="));
    assertEquals (s, r.base64Decode (r.base64Encode (s)));
  }

  @Test
  public void licenceRequestIsRefused ()
      throws Exception {
    assertEquals ("Licence request refused", r.httpCurl ("a b&c","test"));
  }

  @Test
  public void mainPrintsFiveLines ()
      throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut (new PrintStream (out));
    try {
      RunCommandLine.main (new String[] {"abc"});
    } finally {
      // Restored in finally so a failure in main still leaves the real stdout for later tests.
      System.setOut (old);
    }
    String s = out.toString();
    // The encrypted line is matched only up to its fixed prefix.
    assertTrue (s, s.matches ("abc\n'1219131554'\n->U2FsdGVkX1.*\n->900150983cd24fb0d6963f7d28e17f72\n->Licence request refused\n"));
  }
}
