// Stand-in for the school's API server (api.php), which is not served here. It sends no SMS: its
// SMS stand-in prints each code as "SMS to <mobile>: <code>". Start: java stubs/SchoolApi.java 8089
// serves http://127.0.0.1:8089/api.php (port 0 takes a free one; the first line printed names it).

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SchoolApi {
    static final Map<String, String> codes = new HashMap<>();
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/api.php", exchange -> {
            byte[] body = answer(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Serving http://127.0.0.1:" + server.getAddress().getPort() + "/api.php");
    }

    static Map<String, String> form(String body) {
        Map<String, String> fields = new TreeMap<>();
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static synchronized String answer(Map<String, String> fields) {
        String mobile = fields.get("mobile");
        if ("send_otp".equals(fields.get("action")) && mobile != null) {
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": " + code);
            return "{\"status\":\"success\"}";
        }
        if ("register".equals(fields.get("action")) && mobile != null) {
            if (!codes.containsKey(mobile) || !codes.get(mobile).equals(fields.get("otp"))) {
                return "{\"status\":\"error\",\"message\":\"Invalid OTP\"}";
            }
            codes.remove(mobile);
            fields.remove("otp");
            fields.remove("action");
            System.out.println("Registered student: " + fields);
            return "{\"status\":\"success\"}";
        }
        return "{\"status\":\"error\",\"message\":\"Unknown action\"}";
    }
}
