package parts;

import com.android.car.user.bean.AppConfig;
import com.android.car.user.bean.StringJson;
import com.android.car.user.bean.TaskConfig;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

import app.util.DataCache;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Every bundled data set parses into its bean; texts come from the plain asset.
 */
public class DataCacheTest extends AppTest {

    @Test
    public void eachBundledDataSetParsesWithItsEntries() {
        // The expected counts and values below are those of the bundled data sets, so editing a
        // data set means updating these numbers.
        AppConfig config = DataCache.getAppConfig();
        assertEquals("b_reward_001", config.getAd_code_config().getAd_reward().get(0).getAd_code());
        assertEquals(5, config.getIndex_category_config().size());

        assertEquals(3, DataCache.getCartoonIndex().getBanners().getBanners().size());
        assertEquals(4, DataCache.getCartoonIndex().getBook_list().size());
        assertEquals(4, DataCache.getChanged().getList().size());
        assertEquals(4, DataCache.getCategoryIndex().getList().size());
        // The flag picks a different data set: true gives 18 entries with a count of "36", false
        // gives 5 entries.
        assertEquals(18, DataCache.getCategory(true).getList().size());
        assertEquals("36", DataCache.getCategory(true).getCount());
        assertEquals(5, DataCache.getCategory(false).getList().size());
        assertEquals(6, DataCache.getCartoonDetail().getChapters().size());
        assertEquals(3, DataCache.getChapter(false).getList().size());
        // The two chapter data sets differ in their next chapter id, "c2" against "c3".
        assertEquals("c2", DataCache.getChapter(false).getNext_chapter_id());
        assertEquals("c3", DataCache.getChapter(true).getNext_chapter_id());
        assertEquals(6, DataCache.getRecommend().getList().size());
        assertEquals(20, DataCache.getBookshelf().getList().size());
        assertEquals(15, DataCache.getMoreBookshelf().getList().size());

        TaskConfig taskConfig = DataCache.getTaskConfig();
        assertEquals(List.of("app_group"), taskConfig.getCheck_site());
        assertEquals(List.of(3), taskConfig.getNum());
        assertEquals(List.of(5), taskConfig.getCpa_num());
        assertEquals(2, DataCache.getTaskList().getList().size());
    }

    @Test
    public void theTextsAssetIsReadAsUtf8AndAMissingFileOrDataSetGivesNull() {
        // readAssetFile gives the raw text, which the test parses itself with Gson.
        StringJson texts = new Gson().fromJson(DataCache.readAssetFile("texts.json"), StringJson.class);
        assertEquals("免费领会员", texts.getTaskTitle());
        assertEquals(10, texts.getNickname().size());

        // A missing asset file and a missing data set name both give null rather than throwing.
        assertNull(DataCache.readAssetFile("missing.json"));
        assertNull(DataCache.readDecodedData("missing"));
    }
}
