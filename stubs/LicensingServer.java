// Stand-in for the vendor's licensing server: refuses every licence request.
// Start: java stubs/LicensingServer.java PORT
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

public class LicensingServer
{
  public static void main (String[] args)
      throws Exception {
    HttpServer server = HttpServer.create (new InetSocketAddress ("127.0.0.1",Integer.parseInt (args[0])),0);
    server.createContext ("/Licensing/",exchange -> {
      byte[] body = "Licence request refused\n".getBytes();
      exchange.sendResponseHeaders (403,body.length);
      exchange.getResponseBody().write (body);
      exchange.close();
    });
    server.start();
  }
}
