package com.star.union.ad.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.star.union.ad.bean.AdData;
import com.star.union.ad.bean.AdResDetail;
import com.star.union.ad.bean.ClientConfigBean;
import com.star.union.ad.util.ClientConfigUtils;
import com.star.union.ad.util.MConstant;
import com.star.union.ad.util.SignUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** Ad slot config: the slot ids the game asks for come back mapped to the ad network's ids. */
@RunWith(RobolectricTestRunner.class)
public class AdHttpUtilsTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start(18080, 18443);
        // As AdControl.initAdSDK does: the asset config gives the keys and the gateways.
        ClientConfigUtils.INSTANCE.initConfig(RuntimeEnvironment.getApplication());
        assertTrue(ClientConfigUtils.INSTANCE.isInitClientSuccess());
        ClientConfigBean config = ClientConfigUtils.appConfig;
        MConstant.INSTANCE.setSIGN_KEY(config.getSign_key());
        SignUtil.INSTANCE.setPublicKey(config.getSign_pub_key());
        AdHttpUtils.setOperation(config.getOpen_gateway());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void slotIdsMapToTheAggregatedAdIds() {
        BaseAdResponse<AdResDetail> response = AdHttpUtils.loadAdsData(7, Arrays.asList("reward_a", "reward_b"));

        assertEquals(20000, response.getCode());
        Map<String, String> aggIds = new HashMap<>();
        for (AdData slot : response.getObject().getSlot_confs()) aggIds.put(slot.getSlot_id(), slot.getAgg_ad_id());
        Map<String, String> expected = new HashMap<>();
        expected.put("reward_a", "agg_reward_a");
        expected.put("reward_b", "agg_reward_b");
        assertEquals(expected, aggIds);
    }
}
