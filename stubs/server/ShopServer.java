// Stand-in for the shop's HTTP server, which no registry serves (see SERVER.md).
// JDK only: `java stubs/server/ShopServer.java [dataDir]` (run from the repo root) listens on
// 127.0.0.1:8360 and answers /api.php?act=NAME from shop-data.txt beside it and from what was posted.
// Orders and saved addresses live in memory. Tests can call ShopServer.start(dataDir) in-process.

package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
  static final String BASE = "http://127.0.0.1:8360";

  String version = "";
  final List<Object> cates = new ArrayList<>();
  final List<Object> provinces = new ArrayList<>();
  final List<String[]> products = new ArrayList<>(); // id cateid childid hot price name intro
  final List<String[]> notices = new ArrayList<>(); // id classid uptatetime title text info
  final Map<String, List<Object>> orders = new HashMap<>();
  final Map<String, String> addresses = new HashMap<>();

  public static void main(String[] args) throws IOException {
    start(Path.of(args.length > 0 ? args[0] : System.getProperty("shop.data", "stubs/server")));
    System.out.println("ShopServer listening on " + BASE);
  }

  /** Loads dataDir/shop-data.txt and starts the server on 127.0.0.1:8360; stop it with stop(0). */
  public static HttpServer start(Path dataDir) throws IOException {
    ShopServer shop = new ShopServer(dataDir.resolve("shop-data.txt"));
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8360), 0);
    server.createContext("/", shop::handle);
    server.setExecutor(Executors.newFixedThreadPool(4, r -> {
      Thread t = new Thread(r, "shop-server");
      t.setDaemon(true);
      return t;
    }));
    server.start();
    return server;
  }

  ShopServer(Path file) throws IOException {
    Map<String, Object> cate = null, province = null, city = null;
    for (String line : Files.readAllLines(file, UTF_8)) {
      if (line.isBlank() || line.startsWith("#")) continue;
      String[] f = line.split("\t", -1);
      String[] rest = Arrays.copyOfRange(f, 1, f.length);
      switch (f[0]) {
        case "version" -> version = f[1];
        case "cate" -> cates.add(cate = obj("id", f[1], "name", f[2], "children", new ArrayList<>()));
        case "child" -> children(cate).add(obj("id", f[1], "name", f[2]));
        case "product" -> products.add(rest);
        case "notice" -> notices.add(rest);
        case "province" -> provinces.add(province = obj("id", f[1], "name", f[2], "children", new ArrayList<>()));
        case "city" -> children(province).add(city = obj("id", f[1], "name", f[2], "children", new ArrayList<>()));
        case "district" -> children(city).add(obj("id", f[1], "name", f[2]));
        default -> throw new IOException("unknown record: " + line);
      }
    }
  }

  @SuppressWarnings("unchecked")
  static List<Object> children(Map<String, Object> parent) {
    return (List<Object>) parent.get("children");
  }

  void handle(HttpExchange ex) throws IOException {
    try (ex) {
      String path = ex.getRequestURI().getPath();
      try {
        if (path.equals("/update.apk")) {
          send(ex, 200, "application/vnd.android.package-archive", apk());
        } else if (path.startsWith("/img/") && path.endsWith(".png")
            && product(path.substring(5, path.length() - 4)) != null) {
          send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
        } else if (path.equals("/api.php")) {
          Map<String, String> q = form(ex.getRequestURI().getRawQuery());
          if ("POST".equals(ex.getRequestMethod())) {
            q.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
          }
          Object answer = act(q.getOrDefault("act", ""), q);
          if (answer == null) send(ex, 404, "text/plain; charset=utf-8", "unknown act".getBytes(UTF_8));
          else send(ex, 200, "application/json; charset=utf-8", json(answer).getBytes(UTF_8));
        } else {
          send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
        }
      } catch (RuntimeException e) {
        send(ex, 400, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
      }
    }
  }

  static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, body.length);
    ex.getResponseBody().write(body);
  }

  synchronized Object act(String act, Map<String, String> q) {
    switch (act) {
      case "version":
        return obj("versionCode", version, "url", BASE + "/update.apk");
      case "hot":
        return page(filter(products, p -> p[3].equals("1")), 4, q, ShopServer::brief);
      case "products": {
        String cate = q.getOrDefault("cateid", ""), child = q.getOrDefault("childid", "");
        String key = q.getOrDefault("keyword", "");
        return page(filter(products, p -> (cate.isEmpty() || p[1].equals(cate))
            && (child.isEmpty() || p[2].equals(child)) && p[5].contains(key)), 4, q, ShopServer::brief);
      }
      case "product": {
        String[] p = product(q.getOrDefault("id", ""));
        if (p == null) return obj();
        Map<String, Object> m = brief(p);
        m.put("intro", p[6]);
        return m;
      }
      case "categories":
        return cates;
      case "notices": {
        String cls = q.getOrDefault("classid", "");
        return page(filter(notices, n -> cls.isEmpty() || n[1].equals(cls)), 5, q,
            n -> obj("id", n[0], "title", n[3], "uptatetime", n[2], "text", n[4]));
      }
      case "notice":
        for (String[] n : notices) {
          if (n[0].equals(q.get("id"))) return obj("title", n[3], "uptatetime", n[2], "info", n[5]);
        }
        return obj();
      case "address":
        return provinces;
      case "orders":
        return page(orders.getOrDefault(q.getOrDefault("imei", ""), List.of()), 5, q, o -> o);
      case "save_user":
        addresses.put(q.getOrDefault("imei", ""), q.getOrDefault("address", ""));
        return obj("status", "1");
      case "submit_order":
      case "save_order":
        return order(q);
      default:
        return null;
    }
  }

  @SuppressWarnings("unchecked")
  Map<String, Object> order(Map<String, String> q) {
    if (q.getOrDefault("address", "").isBlank()) return obj("status", "0", "info", "收货地址不能为空");
    if (q.getOrDefault("tel", "").isBlank()) return obj("status", "0", "info", "联系电话不能为空");
    String info = URLDecoder.decode(q.getOrDefault("info", ""), UTF_8); // the app encoded it once more
    List<Object> cart = info.isBlank() ? List.of() : (List<Object>) new Json(info).value();
    if (cart.isEmpty()) return obj("status", "0", "info", "购物车是空的");
    BigDecimal total = BigDecimal.ZERO;
    List<Object> children = new ArrayList<>();
    for (Object o : cart) {
      Map<String, Object> item = (Map<String, Object>) o;
      String quantity = String.valueOf(item.get("quantity")), price = String.valueOf(item.get("price"));
      children.add(obj("name", item.get("name"), "quantity", quantity, "price", price));
      total = total.add(new BigDecimal(price).multiply(new BigDecimal(quantity)));
    }
    orders.computeIfAbsent(q.getOrDefault("imei", ""), k -> new ArrayList<>()).add(0, obj(
        "time", String.valueOf(System.currentTimeMillis() / 1000), "price", total.toPlainString(),
        "children", children));
    return obj("status", "1");
  }

  String[] product(String id) {
    for (String[] p : products) if (p[0].equals(id)) return p;
    return null;
  }

  static Map<String, Object> brief(String[] p) {
    return obj("id", p[0], "name", p[5], "price", p[4], "logourl", BASE + "/img/" + p[0] + ".png");
  }

  static List<String[]> filter(List<String[]> rows, Predicate<String[]> keep) {
    return rows.stream().filter(keep).toList();
  }

  static <T> Map<String, Object> page(List<T> all, int size, Map<String, String> q, Function<T, Object> f) {
    int p;
    try {
      p = Integer.parseInt(q.getOrDefault("p", "1").trim());
    } catch (NumberFormatException e) {
      p = 1;
    }
    List<Object> list = new ArrayList<>();
    for (int i = 0; i < all.size(); i++) if (i / size == p - 1) list.add(f.apply(all.get(i)));
    return obj("total_page", (all.size() + size - 1) / size, "list", list);
  }

  static Map<String, Object> obj(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  static Map<String, String> form(String s) {
    Map<String, String> m = new HashMap<>();
    if (s == null) return m;
    for (String kv : s.split("&")) {
      if (kv.isEmpty()) continue;
      int i = kv.indexOf('=');
      m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
          i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
    }
    return m;
  }

  /**
   * Unlike the real update package, this download is 4096 bytes generated by a fixed formula
   * rather than an installable package, so the app's update path can fetch it and check its
   * length, but installing it cannot succeed.
   */
  static byte[] apk() {
    byte[] b = new byte[4096];
    for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + 7);
    return b;
  }

  /**
   * In place of a product photo, every image is a 60 by 60 square of one flat colour computed from
   * the id's hash, so the same id always yields the same picture and different ids usually differ.
   */
  static byte[] png(String id) throws IOException {
    BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
    int[] pixels = new int[60 * 60];
    Arrays.fill(pixels, (id.hashCode() * 0x9E3779B1) & 0xFFFFFF);
    img.setRGB(0, 0, 60, 60, pixels, 0, 60);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return out.toByteArray();
  }

  static String json(Object v) {
    StringBuilder b = new StringBuilder();
    write(b, v);
    return b.toString();
  }

  static void write(StringBuilder b, Object v) {
    String sep = "";
    if (v instanceof Map<?, ?> m) {
      b.append('{');
      for (Map.Entry<?, ?> e : m.entrySet()) {
        b.append(sep);
        write(b, String.valueOf(e.getKey()));
        b.append(':');
        write(b, e.getValue());
        sep = ",";
      }
      b.append('}');
    } else if (v instanceof List<?> l) {
      b.append('[');
      for (Object o : l) {
        b.append(sep);
        write(b, o);
        sep = ",";
      }
      b.append(']');
    } else if (v instanceof Number) {
      b.append(v);
    } else {
      b.append('"');
      for (char c : String.valueOf(v).toCharArray()) {
        if (c == '"' || c == '\\') b.append('\\').append(c);
        else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
        else b.append(c);
      }
      b.append('"');
    }
  }

  /** Minimal JSON reader for the posted cart; numbers and literals come back as their text. */
  static final class Json {
    final String s;
    int i;

    Json(String s) {
      this.s = s;
    }

    Object value() {
      ws();
      char c = s.charAt(i);
      if (c == '{' || c == '[') {
        Map<String, Object> m = new LinkedHashMap<>();
        List<Object> l = new ArrayList<>();
        i++;
        ws();
        if (s.charAt(i) == (c == '{' ? '}' : ']')) i++;
        else do {
          if (c == '{') {
            String k = (String) value();
            ws();
            i++; // ':'
            m.put(k, value());
          } else {
            l.add(value());
          }
          ws();
        } while (s.charAt(i++) == ',');
        return c == '{' ? m : l;
      }
      if (c == '"') {
        StringBuilder b = new StringBuilder();
        i++;
        while ((c = s.charAt(i++)) != '"') {
          if (c == '\\') {
            c = s.charAt(i++);
            if (c == 'u') {
              c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
              i += 4;
            } else {
              c = switch (c) {
                case 'n' -> '\n';
                case 't' -> '\t';
                case 'r' -> '\r';
                case 'b' -> '\b';
                case 'f' -> '\f';
                default -> c;
              };
            }
          }
          b.append(c);
        }
        return b.toString();
      }
      int start = i;
      while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
      return s.substring(start, i);
    }

    void ws() {
      while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
    }
  }
}
