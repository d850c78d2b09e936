package parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import app.ads.AdManager;
import app.ads.loader.AdCodeProvider;
import app.util.DataCache;
import testing.AppTest;
import testing.ShadowSupport;

import static org.junit.Assert.assertEquals;

/**
 * The ad code of each ad type comes from the loaded config.
 */
public class AdCodeProviderTest extends AppTest {

    @Test
    public void eachTypeGetsItsFirstCodeAndUnknownTypesTheRewardCode() {
        // Edits the stock config: a second reward code is appended so that only the first is
        // expected back.
        JsonObject config = JsonParser.parseString(DataCache.readDecodedData("config")).getAsJsonObject();
        JsonArray reward = config.getAsJsonObject("data").getAsJsonObject("ad_code_config").getAsJsonArray("ad_reward");
        JsonObject second = new JsonObject();
        second.addProperty("ad_code", "b_reward_002");
        reward.add(second);
        ShadowSupport.replace("config", config.toString());
        // Reloaded after the replacement so that the provider reads the edited config.
        loadConfig();

        AdCodeProvider codes = AdCodeProvider.getInstance();
        assertEquals("b_stream_001", codes.getAdCode(AdManager.TYPE_STREAM));
        assertEquals("b_insert_001", codes.getAdCode(AdManager.TYPE_INSERT));
        assertEquals("b_reward_001", codes.getAdCode(AdManager.TYPE_REWARD));
        assertEquals("b_splash_001", codes.getAdCode(AdManager.TYPE_SPLASH));
        // The show action and unknown types such as banner fall back to the first reward code.
        assertEquals("b_reward_001", codes.getAdCode(AdManager.ACTION_SHOW));
        assertEquals("b_reward_001", codes.getAdCode("banner"));
    }

    @Test
    public void withoutAConfigOrWithAnEmptyListTheCodeIsEmpty() {
        AdCodeProvider codes = AdCodeProvider.getInstance();
        // Before any config is loaded, every type gives an empty string rather than null.
        assertEquals("", codes.getAdCode(AdManager.TYPE_STREAM));
        assertEquals("", codes.getAdCode(AdManager.TYPE_INSERT));
        assertEquals("", codes.getAdCode(AdManager.TYPE_REWARD));
        assertEquals("", codes.getAdCode(AdManager.TYPE_SPLASH));

        JsonObject config = JsonParser.parseString(DataCache.readDecodedData("config")).getAsJsonObject();
        // An empty insert list empties only the insert code; splash keeps its own.
        config.getAsJsonObject("data").getAsJsonObject("ad_code_config").add("ad_insert", new JsonArray());
        ShadowSupport.replace("config", config.toString());
        loadConfig();
        assertEquals("", codes.getInsertAdCode());
        assertEquals("b_splash_001", codes.getSplashAdCode());
    }
}
