package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.chat.sdk.activity.goods.GoodsActivity;
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Goods and orders: picked from the chat's menu, as the game's chat entry opens the chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsTest {

    /** The game logs in and opens the live chat entry with those parameters. */
    private static GameRun chat(String parameters) throws Exception {
        GameRun run = GameRun.initialised();
        run.activity.requestLogin("en", "tourist", 1);
        run.await("onStarLoginSuccess", 20);
        run.activity.updateUserInfo("en", "100001", "cp-100001", "p-1", "s1", "Hero", "");
        GameRun.idle(2000);
        run.activity.jumpToEntry("service", parameters);
        GameRun.idle(500);
        run.launchStarted();
        GameRun.idle(6000);
        GameRun.scroll("rv_btnMenu");
        return run;
    }

    @Test
    public void anOrderPickedFromTheChatMenuIsSentToTheChatAsACard() throws Exception {
        try (GameRun run = chat("[]")) {
            Activity goods = run.tapText("My orders");
            assertTrue(goods instanceof GoodsActivity);
            GameRun.idle(2000);
            run.tapText("All orders");
            GameRun.idle(2000);
            assertNotNull(GameRun.shown("ord2"));
            run.tap("tv_btnSed");
            GameRun.idle(3000);
            run.launchStarted();
            assertTrue(goods.isDestroyed());
            // the stand-in took the card for this chat and the chat shows it: the order with its goods
            assertNotNull(GameRun.shown("ord1"));
            assertNotNull(GameRun.shown("Gem pack"));
        }
    }

    @Test
    public void anOrderTheGameNamesOpensTheGoodsPageOnTheOrders() throws Exception {
        try (GameRun run = chat("[{\"type\": 4, \"orderId\": \"ord2\"}]")) {
            run.tapText("My orders");
            GameRun.idle(2000);
            // tabs run from type 6 (viewed goods) down to 5 (orders)
            assertEquals(1, ((ViewPager2) GameRun.view("view_pager")).getCurrentItem());
        }
    }

    @Test
    public void theGameCanHideTheGoodsFromTheChatMenu() throws Exception {
        try (GameRun run = chat("[{\"isHideGoods\": true}]")) {
            RecyclerView menu = (RecyclerView) GameRun.view("rv_btnMenu");
            BaseQuickAdapter<?, ?> entries = (BaseQuickAdapter<?, ?>) menu.getAdapter();
            assertFalse(entries.getData().isEmpty());
            for (Object entry : entries.getData()) assertFalse(Integer.valueOf(10).equals(((CustomerBtnMenuBean) entry).getClick_type()));
        }
    }
}
