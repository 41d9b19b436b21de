/*
 * Checks the order list screen against orders seeded straight into the test backend's order list
 * for a fresh user. userWithOrders clones the backend's first order into finished and cancelled
 * copies with unique order numbers. openMyOrders starts the screen as the app does, tab finds the
 * list inside a pager page, and rows counts its order rows. The tests check that lists load ten at
 * a time, that the cancelled and finished tabs filter by status, and that tapping a row opens the
 * detail for its order number.
 */
package com.midelin.healthmanager.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.TestBackend;

import com.google.android.material.tabs.TabLayout;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.TestLogin;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Logs a new user in with just finished orders of status "6" and then cancelled ones of status "5", copies of the
     * first seed order (3 goods, ¥168), and returns its id.
     */
    private static String userWithOrders(String phone, int finished, int cancelled) throws Exception {
        String userId = (String) TestLogin.as(phone).get("user_id");
        List<Map<String, Object>> orders = TestBackend.start().orders.list;
        Map<String, Object> seed = orders.get(0);
        // Orders that an earlier run left for this user are dropped first, so the counts below are
        // exact.
        orders.removeIf(order -> userId.equals(order.get("user_id")));
        for (int i = 0; i < finished + cancelled; i++) {
            // Each order is a shallow copy of the seed, so setting its user, status and number
            // leaves the seed's own map unchanged.
            Map<String, Object> order = new HashMap<>(seed);
            order.put("user_id", userId);
            // Indexes below finished get status 6 and the rest get 5, so 12 and 1 give twelve
            // finished orders, then one cancelled.
            order.put("status", i < finished ? "6" : "5");
            // The user id plus the index keeps order numbers unique and lets a test predict one,
            // such as userId + "-0" for the first.
            order.put("order_no", userId + "-" + i);
            orders.add(order);
        }
        return userId;
    }

    private MyOrderActivity openMyOrders() {
        // MineFragment starts it with no extras.
        return Robolectric.buildActivity(MyOrderActivity.class, new Intent(app, MyOrderActivity.class)).setup().get();
    }

    /**
     * Pages are found by the tag FragmentPagerAdapter gives them, "android:switcher:" plus the
     * pager id and position; for a page not yet created findFragmentByTag gives null and this
     * throws.
     */
    private static SwipeRecyclerView tab(MyOrderActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + position)
                .getView().findViewById(R.id.rlv_order_data);
    }

    /**
     * getOriginAdapter is the adapter the screen set, not the wrapper SwipeRecyclerView puts
     * around it, so the count holds order rows only.
     */
    private static int rows(SwipeRecyclerView list) {
        return list.getOriginAdapter().getItemCount();
    }

    @Test
    public void listsOrdersPerStatusTabPagedByTen() throws Exception {
        // Twelve finished and one cancelled make 13 orders, so the first page holds 10 and the
        // second the other 3.
        userWithOrders("13700000011", 12, 1);
        MyOrderActivity activity = openMyOrders();
        SwipeRecyclerView all = tab(activity, 0);
        TestBackend.await(() -> rows(all) == 10);
        assertEquals(10, rows(all));

        // Scrolling to the end asks for page 2.
        all.smoothScrollToPosition(all.getAdapter().getItemCount() - 1);
        // Two seconds of looper time let the smooth scroll reach the end and the list ask for its
        // next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.await(() -> rows(all) == 13);
        assertEquals(13, rows(all));

        TabLayout tabs = activity.findViewById(R.id.tab_order);
        // Position 2 is the cancelled tab, and its page is looked up only after the click and an
        // idle, so that it exists.
        tabs.getTabAt(2).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRecyclerView cancelled = tab(activity, 2);
        TestBackend.await(() -> rows(cancelled) == 1);
        assertEquals(1, rows(cancelled));
        View row = cancelled.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已取消", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        // Count and total come from the seed order's goods, copied unchanged.
        assertEquals("共3件商品 合计：¥168", ((TextView) row.findViewById(R.id.tv_order_total)).getText().toString());

        // The finished tab has 12 orders, so its first page again stops at 10.
        tabs.getTabAt(1).view.performClick();
        SwipeRecyclerView finished = tab(activity, 1);
        TestBackend.await(() -> rows(finished) == 10);
        assertEquals(10, rows(finished));
    }

    @Test
    public void rowOpensTheOrderDetail() throws Exception {
        // One finished order, numbered userId + "-0", is all the list holds.
        String userId = userWithOrders("13700000012", 1, 0);
        MyOrderActivity activity = openMyOrders();
        SwipeRecyclerView all = tab(activity, 0);
        TestBackend.await(() -> rows(all) == 1);

        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started detail screen is read from the application's shadow, then built from that
        // same intent.
        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(userId + "-0", detailIntent.getStringExtra("orderNo"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        TextView total = detail.findViewById(R.id.tv_order_total);
        TestBackend.await(() -> total.getText().length() > 0);
        assertEquals("共3件商品 合计：¥168", total.getText().toString());
        assertEquals("订单号：" + userId + "-0", ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
        // The goods money also comes from the seed order unchanged.
        assertEquals("¥98", ((TextView) detail.findViewById(R.id.tv_goods_money)).getText().toString());
    }
}
