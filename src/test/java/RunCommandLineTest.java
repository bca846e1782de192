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
}
