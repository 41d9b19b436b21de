/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): the user's orders (ORDER_LIST
 * filtered by status and paged by 10, ORDER_DETAIL), seeded from backend/orders.json, and a doctor's
 * QR code (GETDOCTOR_CODE), drawn with ZXing as a Base64 PNG.
 */
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class OrderApi {

    static final int PAGE_SIZE = 10;

    /** Every order, answered in this order: user_id, order_no, status, total_amount, goods. */
    public final List<Map<String, Object>> list;

    @SuppressWarnings({"unchecked", "rawtypes"})
    OrderApi(BackendServer server) {
        list = new ArrayList(Arrays.asList(BackendServer.seed("orders.json", Map[].class)));
        server.on("order/list", call -> {
            Object userId = call.user().get("user_id");
            List<String> statuses = Arrays.asList(call.param("status").split(","));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> order : list) {
                if (userId.equals(order.get("user_id")) && statuses.contains(String.valueOf(order.get("status")))) {
                    mine.add(order);
                }
            }
            int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
            int from = (page - 1) * PAGE_SIZE;
            if (from >= mine.size()) {
                throw new ApiError(1003, "无记录");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("list", mine.subList(from, Math.min(from + PAGE_SIZE, mine.size())));
            data.put("total", mine.size());
            return data;
        });
        server.on("order/detail", call -> {
            Object userId = call.user().get("user_id");
            for (Map<String, Object> order : list) {
                if (userId.equals(order.get("user_id")) && call.param("order_no").equals(order.get("order_no"))) {
                    return order;
                }
            }
            throw new ApiError(1004, "订单不存在");
        });
        server.on("doctor/get-code", call -> {
            call.user();
            Map<String, Object> user = server.accounts.users.get(call.param("user_id"));
            if (user == null || !"8".equals(((Map<String, Object>) user.get("addition_info")).get("identity"))) {
                throw new ApiError(1004, "医生不存在");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("content", qrCode("https://m.healthapp.example/share?type=doctor&uid=" + user.get("user_id")));
            return data;
        });
    }

    /** text as a QR code, a Base64 PNG. */
    static String qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
