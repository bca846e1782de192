import static org.junit.Assert.*;
import org.junit.Test;

public class RunCommandLineTest
{
  RunCommandLine r = new RunCommandLine();

  @Test
  public void checkSumPadsAndCuts ()
      throws Exception {
    assertEquals ("1219131554", r.getCheckSum ("abc",10));
    assertEquals ("1219131554030", r.getCheckSum ("abc",13));
    assertEquals ("1219", r.getCheckSum ("abc",4));
  }

  @Test
  public void md5OfStringAndFile ()
      throws Exception {
    java.io.File f = java.io.File.createTempFile ("md5",null);
    f.deleteOnExit ();
    java.nio.file.Files.writeString (f.toPath(),"abc");
    assertEquals ("900150983cd24fb0d6963f7d28e17f72", r.md5 ("abc"));
    assertEquals (r.md5 ("abc"), r.md5File (f.getPath()));
  }
}
